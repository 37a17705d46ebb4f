/*
 * Builds a HorizontalScrollView holding a horizontal row, and setText fills the row with one
 * bordered TextView per word of the query. Tapping a word removes its view, and the listener gets
 * the remaining words rebuilt by getContent. The row is the only state: the query is never stored
 * apart from the views, so removing a view is how a word leaves it. removeAllContent empties the
 * row without telling the listener.
 */
package me.bolo.android.client.search.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.utils.PlayUtils;

/**
 * The query of a search shown as words in a row that scrolls sideways: a tap on a word removes
 * it, and the listener gets the query that is left (empty when none is).
 */
public class SearchHorizontalScrollLayout extends FrameLayout {

    public interface OnSearchContentChangeListener {
        void onSearchContentChanged(String searchContent);
    }

    private final HorizontalScrollView mScrollView;
    private final LinearLayout mContentPanel;
    private OnSearchContentChangeListener mListener;

    public SearchHorizontalScrollLayout(Context context) {
        this(context, null);
    }

    public SearchHorizontalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mContentPanel = new LinearLayout(context);
        mContentPanel.setOrientation(LinearLayout.HORIZONTAL);
        mContentPanel.setGravity(Gravity.CENTER_VERTICAL);
        // The panel is WRAP_CONTENT wide so it can grow past the scroll view's width and be
        // scrolled.
        mScrollView.addView(mContentPanel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public HorizontalScrollView getSearchScrollView() {
        return mScrollView;
    }

    public void setOnSearchContentChangeListener(OnSearchContentChangeListener listener) {
        mListener = listener;
    }

    /** Shows the words of content, one per space-separated part. */
    public void setText(String content) {
        // Old words are always cleared first; a null or empty content leaves the row empty.
        mContentPanel.removeAllViews();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        int margin = PlayUtils.dipToPixels(getContext(), 3);
        int padding = PlayUtils.dipToPixels(getContext(), 8);
        // Trimming before splitting keeps a leading space from making an empty first word: "  red
        // shoes " gives "red" and "shoes".
        for (String word : content.trim().split("\\s+")) {
            TextView tv = new TextView(getContext());
            tv.setSingleLine();
            tv.setText(word);
            tv.setPadding(padding, margin, padding, margin);
            tv.setBackgroundResource(R.drawable.btn_bg_screen_normal);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The word's view is removed before the query is rebuilt, so for "red big
                    // shoes" a tap on "big" reports "red shoes", and removing the last word
                    // reports "".
                    mContentPanel.removeView(v);
                    if (mListener != null) {
                        mListener.onSearchContentChanged(getContent());
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            mContentPanel.addView(tv, lp);
        }
    }

    /**
     * Unlike a word tap, this does not call the listener.
     */
    public void removeAllContent() {
        mContentPanel.removeAllViews();
    }

    /** The words shown, joined by spaces. */
    private String getContent() {
        // The cast holds because setText adds only TextViews to the panel.
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < mContentPanel.getChildCount(); i++) {
            if (i > 0) {
                content.append(' ');
            }
            content.append(((TextView) mContentPanel.getChildAt(i)).getText());
        }
        return content.toString();
    }
}
