/*
 * Pages through a list of image URLs in a looping pager. getCount reports 300 copies of the list,
 * and instantiateItem maps each virtual page back to a list index with toRealPosition. It then
 * inflates a ScreenshotView and loads the image through the shared Fresco delegate.
 * updateImageData swaps the list and listener and asks the pager to refresh, while destroyItem
 * detaches the listener and removes the page view.
 */
package me.bolo.android.client.catalog;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.layout.ScreenshotView;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.image.delegate.FrescoImageDelegateImpl;

public class ImagePagerAdapter extends PagerAdapter {

    private List<String> mImages;

    private final FrescoImageDelegateImpl mImageDelegate;

    /**
     * Passed unchanged to ScreenshotView.setImage for every page this adapter builds.
     */
    private final boolean variable;

    private View.OnClickListener clickListener;

    private final LayoutInflater mInflater;

    public ImagePagerAdapter(Context context, List<String> images, boolean variable, View.OnClickListener clickListener) {
        mImages = images;
        mInflater = LayoutInflater.from(context);
        this.variable = variable;
        this.clickListener = clickListener;
        mImageDelegate = (FrescoImageDelegateImpl) ImageDelegateFactory.getInstance()
                .getImageDelegate(ImageDelegateFactory.FRESCO);
    }

    public void updateImageData(List<String> images, View.OnClickListener clickListener) {
        this.mImages = images;
        this.clickListener = clickListener;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ScreenshotView view = (ScreenshotView) object;
        // Clearing the listener stops the removed view from keeping a reference to the caller's
        // listener.
        view.setOnClickListener(null);
        container.removeView(view);
    }

    public int getRealCount() {
        return mImages == null ? 0 : mImages.size();
    }

    /**
     * Folds a virtual page into the list, e.g. with 4 images page 10 becomes 10 % 4 = 2; a null or
     * empty list yields 0.
     */
    public int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        return position % realCount;
    }

    @Override
    public int getCount() {
        // 300 repetitions let the user keep swiping in either direction; with no images the count
        // is 0, so the pager never asks for a page.
        return getRealCount() * 300;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = toRealPosition(position);

        ScreenshotView view = (ScreenshotView) mInflater.inflate(R.layout.screenshot, container, false);
        // The view was inflated without attaching (false above) and is added to the container
        // here, so the pager controls its placement; mImages must be non-empty, which getCount
        // guarantees whenever a page is requested.
        view.setImage(mImages.get(realPosition), mImageDelegate, variable);
        view.setOnClickListener(clickListener);
        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void onDestroy() {

    }
}
