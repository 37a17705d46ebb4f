/*
 * Shows a static about page: once the activity is created it sets the action-bar breadcrumb, fills
 * in the app version and sizes the bottom image to the screen. Nothing is fetched and the state
 * hooks are empty, so the page needs no loading step.
 */
package me.bolo.android.client.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.utils.VendingUtils;

public class AboutUsfragment extends PageFragment {

	public static AboutUsfragment newInstance() {
		AboutUsfragment fragment = new AboutUsfragment();
		return fragment;
	}

	@Override
	protected void restoreState() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rebindActionBar();

		rebindViews();
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.about_us;
	}

	@Override
	protected void recordState() {
	}

	@Override
	protected void requestData() {
	}

	@Override
	protected boolean isDataReady() {
		// No data is requested, so the page always reports itself ready.
		return true;
	}

	@Override
	protected void onInitViewBinders() {

	}

	@Override
	public void rebindActionBar() {
		super.rebindActionBar();
		mPageFragmentHost.updateBreadcrumb(getString(R.string.setting_about_us));
	}

	@Override
	protected void rebindViews() {
		super.rebindActionBar();
        final TextView versionName = (TextView)mDataView.findViewById(R.id.text_version_name);
        // The version name read through VendingUtils is placed into the about_us_version_format
        // string resource.
        versionName.setText(getString(R.string.about_us_version_format, VendingUtils.getVersionName(mContext)));

        final ImageView bottom = (ImageView) mDataView.findViewById(R.id.img_bottom);
        final Drawable drawable = getResources().getDrawable(R.drawable.pic_about_us_bg);
        int screenWidth = VendingUtils.getDisplayMetrics(mContext).widthPixels;
        // Scale the bottom image to the screen width, keeping its aspect ratio
        int viewHeight = (int) ((float)drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth() * screenWidth);
		// The float cast comes before the division, so a wide image does not collapse to a ratio
		// of 0. Example: a 1080x540 drawable on a 720-pixel-wide screen gives 540 / 1080 * 720 =
		// 360 pixels of height.
		bottom.getLayoutParams().height = viewHeight;
	}
}
