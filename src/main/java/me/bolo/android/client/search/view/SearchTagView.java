/*
 * Builds a horizontally scrolling row of bordered TextView buttons, one per tag, and routes each
 * tap to the listener with the tag text.
 */
package me.bolo.android.client.search.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.utils.PlayUtils;

/**
 * The row of tags over a search result list: one button per tag; a tap hands the tag to the
 * listener, which adds it to the query.
 */
public class SearchTagView extends HorizontalScrollView {

    public interface OnTagClickListener {
        void onTagClick(View view, String tag);
    }

    private final LinearLayout mTagPanel;
    private OnTagClickListener mOnTagClickListener;

    public SearchTagView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        mTagPanel = new LinearLayout(context);
        mTagPanel.setOrientation(LinearLayout.HORIZONTAL);
        int padding = PlayUtils.dipToPixels(context, 6);
        mTagPanel.setPadding(padding, padding, padding, padding);
        addView(mTagPanel);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    /** Shows the tags, replacing those shown before. */
    public void setTag(List<String> tags) {
        // Every call replaces all buttons.
        mTagPanel.removeAllViews();
        int margin = PlayUtils.dipToPixels(getContext(), 4);
        int padding = PlayUtils.dipToPixels(getContext(), 10);
        // The tag is final so each button's listener reports its own tag rather than the view's
        // text.
        for (final String tag : tags) {
            TextView tv = new TextView(getContext());
            tv.setSingleLine();
            tv.setGravity(Gravity.CENTER);
            tv.setText(tag);
            tv.setPadding(padding, margin, padding, margin);
            tv.setBackgroundResource(R.drawable.btn_bg_screen_normal);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps do nothing.
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, tag);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            mTagPanel.addView(tv, lp);
        }
    }
}
