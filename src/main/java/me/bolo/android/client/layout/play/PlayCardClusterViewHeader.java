/*
 * Header row for a card cluster, with a main title, an optional secondary line shown as HTML, and
 * an optional "more" label, each hidden when its text is empty. The whole header is the click
 * target. onFinishInflate must run before setContent, which fills all three text views and sets
 * whether the header takes clicks.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.common.layout.IdentifiableRelativeLayout;

public class PlayCardClusterViewHeader extends IdentifiableRelativeLayout {

    private TextView mTitleMain;
    private TextView mTitleSecondary;
    private TextView mMoreView;

    public PlayCardClusterViewHeader(Context context) {
        this(context, null /* attrs */);
    }

    public PlayCardClusterViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTitleMain = (TextView) findViewById(R.id.header_title_main);
        mTitleSecondary = (TextView) findViewById(R.id.header_title_secondary);
        mMoreView = (TextView) findViewById(R.id.header_more);
    }

    public void setContent(String titleMain, String titleSecondary) {
        // Passes no "more" text and no listener, so the label hides and the header stops taking
        // clicks.
        setContent(titleMain, titleSecondary, null, null);
    }

    public void setContent(String titleMain, String titleSecondary,
                           String more, OnClickListener clickListener) {
        mTitleMain.setText(titleMain);
        // A TextView only runs a marquee while selected, if its layout turns marquee on.
        mTitleMain.setSelected(true);

        // Null and empty strings both hide the line.
        if (TextUtils.isEmpty(titleSecondary)) {
            mTitleSecondary.setVisibility(GONE);
        } else {
            // The text is parsed as HTML, so markup in it is shown styled, not as literal tags.
            mTitleSecondary.setText(Html.fromHtml(titleSecondary));
            mTitleSecondary.setVisibility(VISIBLE);
        }

        if (TextUtils.isEmpty(more)) {
            mMoreView.setVisibility(GONE);
        } else {
            mMoreView.setText(more);
            mMoreView.setVisibility(VISIBLE);
        }

        // Passing null to setOnClickListener does not clear the clickable flag, so the flag is set
        // to match the listener.
        setOnClickListener(clickListener);
        setClickable(clickListener != null);
    }
}
