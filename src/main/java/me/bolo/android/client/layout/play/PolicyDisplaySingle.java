/*
 * A row that shows one postage policy's title and label. Its child views are looked up in
 * onFinishInflate, so setContent works only after inflation.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.model.postage.PolicyDisplay;
import me.bolo.android.common.layout.IdentifiableRelativeLayout;

public class PolicyDisplaySingle extends IdentifiableRelativeLayout {
    protected TextView mTitle;
    protected TextView mPrice;
    private View mSeparatorLine;

    public PolicyDisplaySingle(Context context) {
        this(context, null);
    }

    public PolicyDisplaySingle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitle = (TextView) findViewById(R.id.policy_display_title);
        mPrice = (TextView) findViewById(R.id.policy_display_label);
        mSeparatorLine = findViewById(R.id.separator_line);
    }

    /**
     * When appendColor is true the label is dark grey and the separator is shown; when false the
     * label is red and the separator is hidden.
     */
    public void setContent(PolicyDisplay policyDisplay, boolean appendColor) {
        mTitle.setText(policyDisplay.title);
        mPrice.setText(policyDisplay.label);
        mPrice.setTextColor(getResources().getColor(appendColor ? R.color.darkgrey : R.color.bolo_red));
        mSeparatorLine.setVisibility(appendColor ? VISIBLE : GONE);
    }

}
