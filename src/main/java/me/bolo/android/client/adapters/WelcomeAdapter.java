/*
 * Pages through a list of image resources for a welcome screen, with the last page replaced by a
 * start layout whose button reports to an optional listener. Pages are created on demand, added to
 * the container and returned as their own keys. isViewFromObject and destroyItem therefore work on
 * the page view itself.
 */
package me.bolo.android.client.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import me.bolo.android.client.R;

public class WelcomeAdapter extends PagerAdapter {

    private List<Integer> mResList;
    private OnStartClickListener mOnClickListener;

    public interface OnStartClickListener {
        void onStartClick(View view);
    }

    /**
     * Can be set after pages exist, because the button's click handler reads the listener only
     * when clicked.
     */
    public void setOnStartClickListener(OnStartClickListener l) {
        mOnClickListener = l;
    }

    public WelcomeAdapter(List<Integer> resList) {
        this.mResList = resList;
    }

    @Override
    public int getCount() {
        return mResList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so an identity comparison suffices.
        return view == object;
    }

    private View createImgView(Context context, int picRes) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.welcome_image, null);
        ImageView img = (ImageView) view.findViewById(R.id.welcome_image);
        img.setImageResource(picRes);
        return view;
    }

    private View createStartView(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.welcome_start_page, null);
        view.findViewById(R.id.startbt).setOnClickListener(
                createOnClickListener());
        return view;
    }

    /**
     * <p>
     * 1.最后一页使用welcome_start_page布局，其中有开始按钮
     * 2.其余页面显示对应的图片
     * </p>
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        // With three resources, positions 0 and 1 show images and position 2 shows the start
        // layout instead of an image.
        if (position != getCount() - 1) {
            view = createImgView(container.getContext(),
                    mResList.get(position));
        } else {
            view = createStartView(container.getContext());
        }
        // The page has to be added to the container before the pager can show it.
        container.addView(view);
        return view;
    }

    private View.OnClickListener createOnClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onStartClick(v);
                }
            }
        };
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // The key is the page view, so it is removed directly.
        container.removeView(view);
    }
}
