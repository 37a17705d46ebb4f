/*
 * Feeds a ViewPager with one page per image url, in list order. Each page is inflated, given its
 * image and close button, and added to the container by instantiateItem; destroyItem removes it
 * again. The page view itself is the key the pager gets back, which isViewFromObject relies on.
 * The close callback is read when the button is clicked, so it can be set after pages exist.
 */
package me.bolo.android.client.live.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.image.ImageDelegateFactory;

/**
 * The pages of the live list's guide: one image each, with a button that closes the dialog.
 */
public class LiveShowRemindAdapter extends PagerAdapter {

    public interface OnCloseDialogClickListener {
        void onCloseClick(View v);
    }

    /**
     * The list is held rather than copied; its size is the page count, so a change to it needs
     * notifyDataSetChanged on the adapter.
     */
    private final List<String> mImageUrls;
    private OnCloseDialogClickListener mOnCloseDialogClickListener;

    public LiveShowRemindAdapter(List<String> imageUrls) {
        mImageUrls = imageUrls;
    }

    public void setOnCloseDialogClickListener(OnCloseDialogClickListener listener) {
        mOnCloseDialogClickListener = listener;
    }

    @Override
    public int getCount() {
        return mImageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false because the adapter must add the page itself below;
        // attaching here too would add it twice.
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.live_show_remind_item, container, false);
        String url = mImageUrls.get(position);
        // A null or empty url leaves the page without a loaded image, and the close button still
        // works.
        if (!TextUtils.isEmpty(url)) {
            ImageDelegateFactory.getImageDelegate().loadThumbnail((SimpleDraweeView) page.findViewById(R.id.sdv_banner), url, "largeWebp");
        }
        page.findViewById(R.id.btn_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCloseDialogClickListener != null) {
                    mOnCloseDialogClickListener.onCloseClick(v);
                }
            }
        });
        // PagerAdapter requires instantiateItem to add its page to the container.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
