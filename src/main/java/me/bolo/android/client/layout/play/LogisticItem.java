/*
 * Displays one entry of a logistics tracking timeline: its info text, timestamp and a track icon
 * with connector lines above and below. bindData fills the views and keeps the logistics record
 * and navigation manager. onClick then uses them to open the record's h5Html page, so it depends
 * on bindData having run first.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.model.order.PlatformLogistics;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.common.layout.IdentifiableRelativeLayout;
import me.bolo.android.utils.Utils;

public class LogisticItem extends IdentifiableRelativeLayout implements View.OnClickListener {
    private ImageView mIcon;
    private TextView mInfo;
    private TextView mTimeLine;
    private View mUpper;
    private View mLower;

    private PlatformLogistics mPlatformLogistic;
    private NavigationManager mNavigationManager;

    public LogisticItem(Context context) {
        super(context);
    }

    public LogisticItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIcon = (ImageView) findViewById(R.id.order_logistical_icon);
        mInfo = (TextView) findViewById(R.id.order_logistical_info);
        mTimeLine = (TextView) findViewById(R.id.order_logistical_timeline);
        mUpper = findViewById(R.id.upper_icon);
        mLower = findViewById(R.id.lower_icon);
    }

    public void bindData(NavigationManager navigationManager, PlatformLogistics platformLogistic, int index) {
        mPlatformLogistic = platformLogistic;
        mNavigationManager = navigationManager;
        // Uses logisticsShowInfo when it is non-empty and falls back to logisticsInfo when it is
        // null or empty.
        if (TextUtils.isEmpty(platformLogistic.logisticsShowInfo)){
            mInfo.setText(platformLogistic.logisticsInfo);
        } else{
            mInfo.setText(platformLogistic.logisticsShowInfo);
        }
        // A non-zero createDate is in seconds and is converted to milliseconds for formatting. A
        // createDate of 0 falls back to the preformatted date string.
        mTimeLine.setText(platformLogistic.createDate != 0 ? Utils.timeFormat(platformLogistic.createDate * 1000L): platformLogistic.formattedDate);
        // Index 0 is the top entry. It gets the red icon and no connector above it. Other entries
        // get the grey icon, and mLower keeps whatever visibility it already had.
        if (index == 0) {
            mIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.track_red));
            mUpper.setVisibility(View.INVISIBLE);
            mLower.setVisibility(View.VISIBLE);
        } else {
            mIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.track_grey));
            mUpper.setVisibility(View.VISIBLE);
        }
        // Lets the user select and copy the tracking text.
        mInfo.setTextIsSelectable(true);
    }

    @Override
    public void onClick(View v) {
        mNavigationManager.goToLogistics(mPlatformLogistic.h5Html);
    }
}
