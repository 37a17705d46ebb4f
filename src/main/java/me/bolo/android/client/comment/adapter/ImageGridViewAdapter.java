/*
 * Backs a grid of review images: each cell is a SimpleDraweeView, created once and then reused,
 * whose thumbnail is loaded from the image's imageUrl through the Fresco image delegate.
 */
package me.bolo.android.client.comment.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import me.bolo.android.client.model.comment.Image;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.image.delegate.FrescoImageDelegate;
import me.bolo.android.utils.PlayUtils;

/**
 * The pictures of a review in a grid of square cells.
 */
public class ImageGridViewAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final NavigationManager mNavigationManager;
    private final List<Image> mImages;
    private final FrescoImageDelegate mImageDelegate;

    public ImageGridViewAdapter(Activity activity, List<Image> images) {
        // Passes a null navigation manager.
        this(activity, null, images);
    }

    public ImageGridViewAdapter(Activity activity, NavigationManager navigationManager, List<Image> images) {
        mActivity = activity;
        mNavigationManager = navigationManager;
        mImages = images;
        mImageDelegate = ImageDelegateFactory.getInstance().getImageDelegate(ImageDelegateFactory.FRESCO);
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public Image getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter makes no other kind of cell.
        SimpleDraweeView cell = (SimpleDraweeView) convertView;
        if (cell == null) {
            cell = new SimpleDraweeView(mActivity);
            // The same size, from PlayUtils.dipToPixels for 80, is used for both width and height,
            // which makes the cells square.
            int size = PlayUtils.dipToPixels(mActivity, 80);
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        // Loaded on every call, so a reused cell gets this position's image.
        mImageDelegate.loadThumbnail(cell, getItem(position).imageUrl, "smallWebp");
        return cell;
    }
}
