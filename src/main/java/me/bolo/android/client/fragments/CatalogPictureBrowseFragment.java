/*
 * Shows a list of picture URLs in a swipeable pager, starting at a given index. A row of dot
 * indicators and an "n/total" counter in the action bar track the current page. isDataReady is
 * always true, so onActivityCreated goes straight to rebindViews, which shows the data view, sets
 * up the action bar and builds the pager and dots once per view. onPageSelected moves the lit dot
 * and updates the counter. recordState and restoreState keep the current page and the URL list,
 * and a restored page takes precedence over the starting index. onDestroyView detaches the pager
 * so the next view builds it again.
 */
package me.bolo.android.client.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.layout.ScreenshotView;

public class CatalogPictureBrowseFragment extends PageFragment
        implements ViewPager.OnPageChangeListener {
    private LayoutInflater mInflater;

    /**
     * Zero-based page shown first when no restored page is pending.
     */
    private int mPicIndex;
    private ArrayList<String> mPictureUrls;

    private String mBreadcrumb;
    private LinearLayout mContent;
    private TextView mRecodeView;
    private ViewPager mViewPager;

    private ImagePagerAdapter mPagerAdapter;

    /**
     * Page index restored from saved state; -1 means none is pending.
     */
    private int mRestoreSelectedPanel = -1;

    public static CatalogPictureBrowseFragment newInstance(int picIndex, ArrayList<String> pictureUrls) {
        CatalogPictureBrowseFragment instance = new CatalogPictureBrowseFragment();
        instance.mPicIndex = picIndex;
        instance.mPictureUrls = pictureUrls;
        return instance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so fields set in newInstance survive
        // without being put in arguments.
        setRetainInstance(true);
    }

    @SuppressLint("InflateParams")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mInflater = LayoutInflater.from(mContext);
        mBreadcrumb = mContext.getString(R.string.catalog_pictures);
        // Counter text view handed to the host as the action-bar button and updated on every page
        // change.
        mRecodeView = (TextView) mInflater.inflate(R.layout.action_bar_text, null, false);
        mContent = (LinearLayout) mDataView.findViewById(R.id.indicator_content);
        mPageFragmentHost.setActionBarButton(mRecodeView);

        // Because isDataReady always returns true, requestData is never reached here.
        if (!isDataReady()) {
            requestData();
        } else {
            rebindViews();
        }
    }

    @Override
    protected void onInitViewBinders() {
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.screenshots_frame;
    }

    @Override
    protected boolean isDataReady() {
        return true;
    }

    @Override
    public void rebindActionBar() {
        mPageFragmentHost.updateCurrentBackendId(0);
        mPageFragmentHost.toggleActionBar(true);
        mPageFragmentHost.updateBreadcrumb(mBreadcrumb);
        mPageFragmentHost.showCustomView(true);
    }

    @Override
    protected void rebindViews() {
        switchToData();
        rebindActionBar();
        rebindData();
    }

    private void rebindData() {
        // Builds the pager only when it is absent, which is on first bind or after clearState has
        // nulled it.
        if (mViewPager == null || mPagerAdapter == null) {
            mViewPager = (ViewPager) mDataView.findViewById(R.id.viewpager);
            mPagerAdapter = new ImagePagerAdapter(mPictureUrls, mContext);
            mViewPager.setAdapter(mPagerAdapter);
            int position = mPicIndex;
            // A restored page is used once and then cleared, so a later rebuild falls back to
            // mPicIndex.
            if (mRestoreSelectedPanel != -1) {
                position = mRestoreSelectedPanel;
                mRestoreSelectedPanel = -1;
            }

            mViewPager.setOnPageChangeListener(this);
            onPageScrolled(position, 0, 0);

            // false jumps to the page without a scroll animation.
            mViewPager.setCurrentItem(position, false);
            // For position 2 of 5 URLs the counter reads "3/5".
            mRecodeView.setText(updateRecord(position, mPictureUrls.size()));
            mContent.removeAllViews();
            // One dot per adapter page; only the dot at the starting position is lit.
            for(int i = 0; i < mPagerAdapter.getCount(); i++) {

                ImageView indicView = (ImageView) mInflater.inflate(R.layout.screenshots_indicator,
                        mContent, false);
                if(i == position) {
                    indicView.setImageResource(R.drawable.label_circle_on);
                } else {
                    indicView.setImageResource(R.drawable.label_circle_off);
                }
                mContent.addView(indicView);
            }
        }
    }

    /**
     * Converts the zero-based index to a one-based "index/size" label.
     */
    private String updateRecord(int index, int size) {
        StringBuilder builder = new StringBuilder();
        builder.append(index + 1).append("/").append(size);
        return builder.toString();
    }

    private void clearState() {
        if (mViewPager != null) {
            // Removes the listener and adapter before dropping the pager, so the destroyed view no
            // longer calls back into this fragment.
            mViewPager.setOnPageChangeListener(null);
            mViewPager.setAdapter(null);
            mViewPager = null;
        }
        mPagerAdapter = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void restoreState() {
        if (mSavedInstanceState.containsKey("CatalogPictureFragment.CurrentIndex")) {
            mRestoreSelectedPanel = mSavedInstanceState.getInt("CatalogPictureFragment.CurrentIndex");
        }

        if (mSavedInstanceState.containsKey("CatalogPictureFragment.PicList")) {
            mPictureUrls = mSavedInstanceState.getStringArrayList("CatalogPictureFragment.PicList");
        }
    }

    @Override
    protected void recordState() {
        // isDataReady is always true here. The page index is saved only while a pager exists.
        if (isDataReady()) {
            if (mViewPager != null) {
                mSavedInstanceState.putInt("CatalogPictureFragment.CurrentIndex", mViewPager.getCurrentItem());
            }

            mSavedInstanceState.putStringArrayList("CatalogPictureFragment.PicList", mPictureUrls);
        }
    }

    @Override
    protected void requestData() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The dot count equals the page count because rebindData adds one dot per page, so it
        // doubles as the total in the counter.
        int size = mContent.getChildCount();
        for(int j = 0; j < size; j++) {
            ImageView view = (ImageView) mContent.getChildAt(j);
            if(j == position) {
                view.setImageResource(R.drawable.label_circle_on);
            } else {
                view.setImageResource(R.drawable.label_circle_off);
            }
        }
        mRecodeView.setText(updateRecord(position, size));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroyView() {
        clearState();
        // Hides the counter view that onActivityCreated handed to the host.
        mPageFragmentHost.showCustomView(false);
        super.onDestroyView();
    }

    /**
     * Creates one ScreenshotView per page on demand. The view itself is the page key, and
     * destroyItem removes it again.
     */
    final class ImagePagerAdapter extends PagerAdapter {

        private final List<String> mImages;
        private final LayoutInflater mInflater;

        /**
         * One Glide request builder shared by every page. Its RESULT disk strategy caches the
         * transformed bitmap rather than the source.
         */
        private BitmapRequestBuilder<String, Bitmap> mBlurRequest;

        public ImagePagerAdapter(List<String> images, Context context) {
            mImages = images;
            mInflater = LayoutInflater.from(context);

            mBlurRequest = Glide.with(context).fromString()
                    .asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ScreenshotView view = (ScreenshotView) object;
            container.removeView(view);
        }

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ScreenshotView view =
                    (ScreenshotView) mInflater.inflate(R.layout.screenshot, container, false);

            view.setImage(mImages.get(position), mBlurRequest);

            container.addView(view);

            return view;
        }

        @Override
        public boolean isViewFromObject(View v, Object object) {
            // instantiateItem returns the view itself, so identity comparison is enough.
            return (v == object);
        }
    }
}
