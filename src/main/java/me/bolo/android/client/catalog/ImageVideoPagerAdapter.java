/*
 * Shows a catalog's images in a looping pager where the last image slot can also host the
 * catalog's video. Pages are 300 repetitions of the image list. instantiateItem folds a page to a
 * list index and takes a ScreenshotVideoView from a per-adapter pool or inflates one. It sets the
 * view up as a video page when the index is the last one and the catalog has a video, and as a
 * plain clickable screenshot otherwise. destroyItem tears down video state for that same slot,
 * removes the view and returns it to the pool. Static helpers find the pager child for the current
 * page or a neighbour by reading each child's layout position.
 */
package me.bolo.android.client.catalog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pools;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;

import me.bolo.android.client.R;
import me.bolo.android.client.layout.ScreenshotVideoView;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.image.delegate.FrescoImageDelegateImpl;
import me.bolo.android.utils.PlayUtils;

public class ImageVideoPagerAdapter extends PagerAdapter {

    private Catalog mCatalog;
    /**
     * The last entry doubles as the video slot when mCatalog.video is set, so list order decides
     * which image hosts the player.
     */
    private ArrayList<String> mImages;

    private View.OnClickListener mClickListener;
    /**
     * Given only to video pages; other pages get null so a reused view stops reporting seek
     * events.
     */
    private ScreenshotVideoView.SeekBarListener seekBarListener;

    private LayoutInflater mInflater;
    private FrescoImageDelegateImpl mImageDelegate;

    /**
     * Owned by this instance, so its views are freed with the adapter. It holds up to 8 released
     * views, and they are reused only by this pager.
     */
    private final Pools.Pool<ScreenshotVideoView> sViewPool = new Pools.SimplePool<>(8);

    public ImageVideoPagerAdapter(Context context, Catalog catalog, ArrayList<String> images,
                                  View.OnClickListener clickListener,
                                  ScreenshotVideoView.SeekBarListener seekBarListener) {
        this.seekBarListener = seekBarListener;

        mCatalog = catalog;
        mImages = images;
        mClickListener = clickListener;

        mInflater = LayoutInflater.from(context);
        mImageDelegate = (FrescoImageDelegateImpl) ImageDelegateFactory.getInstance()
                .getImageDelegate(ImageDelegateFactory.FRESCO);
    }

    public void updateImageData(Catalog catalog, ArrayList<String> images, View.OnClickListener clickListener) {
        mCatalog = catalog;
        mImages = images;
        mClickListener = clickListener;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and recreate all live pages, so
        // updateImageData rebuilds them from the new catalog and list.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Same last-slot test as instantiateItem, so video resources are released only on views
        // that were set up as video pages.
        int realPosition = toRealPosition(position);
        ScreenshotVideoView view = (ScreenshotVideoView) object;
        if (realPosition == getRealCount() - 1 && mCatalog.video != null) {
            view.destroyVideoStuff();
        }
        container.removeView(view);
        // Release comes after removeView so a pooled view has no parent when instantiateItem adds
        // it again; once the pool already holds 8 views, SimplePool.release returns false and this
        // view is simply dropped.
        sViewPool.release(view);
    }

    public int getRealCount() {
        return mImages == null ? 0 : mImages.size();
    }

    public int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        return position % realCount;
    }

    @Override
    public int getCount() {
        // With no images this is 0. Example: 3 images give 900 pages, and page 5 maps to index 5 %
        // 3 = 2, the video slot when the catalog has a video.
        return 300 * getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = toRealPosition(position);

        ScreenshotVideoView view = getVideoView(container, mInflater);

        // Resized on every bind because a pooled view may carry sizing from an earlier use.
        view.resizeVideoPanel(PlayUtils.getDisplayWidth(view.getContext()));

        // Example: with 3 images, pages 2, 5, 8 and so on land on index 2 and become video pages
        // when mCatalog.video is not null; mCatalog must be non-null here.
        if (realPosition == getRealCount() - 1 && mCatalog.video != null) {
            view.setSeekBarListener(seekBarListener);
            view.setPlayEnabled(mCatalog.video.flv, R.color.bolo_black, true);
        } else {
            view.setSeekBarListener(null);
            // A pooled view may have served as a video page before, so its state is reset before
            // the screenshot click listener is attached.
            view.resetViewStatus();
            view.setScreenshotClickListener(mClickListener);
        }

        view.setImage(mImages.get(realPosition), mImageDelegate);
        container.addView(view);

        return view;
    }

    private ScreenshotVideoView getVideoView(ViewGroup container, LayoutInflater inflater){
        // acquire returns null when the pool is empty; the new view is then inflated unattached
        // because the caller adds it.
        ScreenshotVideoView view = sViewPool.acquire();
        if(view == null){
            view = (ScreenshotVideoView) inflater.inflate(R.layout.screenshot_video, container, false);
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 获取当前显示的item的视图,null为显示视图没有找到
     */
    @Nullable
    public static View getActiveView(@NonNull ViewPager viewPager) {
        // Reads the private position field of each non-decor child's LayoutParams by reflection
        // and returns the child whose position equals getCurrentItem; if the field cannot be read
        // the loop stops and null is returned.
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null || adapter.getCount() == 0 || viewPager.getChildCount() == 0) {
            return null;
        }
        int currentItem = viewPager.getCurrentItem();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View childView = viewPager.getChildAt(i);
            ViewPager.LayoutParams layoutParams = (ViewPager.LayoutParams) childView.getLayoutParams();
            if (!layoutParams.isDecor) {
                try {
                    Field positionField = ViewPager.LayoutParams.class.getDeclaredField("position");
                    positionField.setAccessible(true);
                    int position = positionField.getInt(layoutParams);
                    if (position == currentItem) {
                        return childView;
                    }
                } catch (NoSuchFieldException | IllegalAccessException ignored) {
                    break;
                }
            }
        }
        return null;
    }

    /**
     * 获取当前显示的item的视图的左右一个视图,如果左右一个位置没有则返回null
     *
     * @param isLeft    true表示左边，false表示右边
     */
    @Nullable
    public static View getLastActiveView(@NonNull ViewPager viewPager, boolean isLeft) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null || adapter.getCount() == 0 || viewPager.getChildCount() == 0) {
            return null;
        }
        int currentItem = viewPager.getCurrentItem();
        for (int p = 0; p < viewPager.getChildCount(); p++) {
            View childView = viewPager.getChildAt(p);
            ViewPager.LayoutParams layoutParams = (ViewPager.LayoutParams) childView.getLayoutParams();
            if (!layoutParams.isDecor) {
                try {
                    Field positionField = ViewPager.LayoutParams.class.getDeclaredField("position");
                    positionField.setAccessible(true);
                    int position = positionField.getInt(layoutParams);
                    int destPosition;
                    if (isLeft) {
                        // The neighbour is counted in pager pages, not list indexes, so on page 0
                        // the left target is -1, no child matches, and the result is null.
                        destPosition = currentItem - 1;
                    } else {
                        destPosition = currentItem + 1;
                    }
                    if (position == destPosition) {
                        return childView;
                    }
                } catch (NoSuchFieldException | IllegalAccessException ex) {
                    break;
                }
            }
        }
        return null;
    }

    public void onDestroy() {
        // Call only once the pager will request no more pages, since instantiateItem reads the
        // catalog and inflater nulled here.
        this.mCatalog = null;
        this.mInflater = null;
        this.mClickListener = null;
        this.mImageDelegate = null;

        if (null != this.mImages) {
            // mImages is the list object the caller passed in, so clearing it also empties the
            // caller's list.
            this.mImages.clear();
            this.mImages = null;
        }
    }

}
