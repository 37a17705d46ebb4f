/*
 * Lays out local photos as square tiles sized so that three fit across the screen width, and sends
 * taps to a PhotoAlbumOnClickListener. The constructor computes one tile edge, each holder forces
 * its image view to that size, and bind loads either the photo file or a camera drawable at that
 * size. An entry with an empty local path acts as the camera tile: tapping it calls onClickCamera,
 * while tapping a photo calls onClickSelectImage with that entry.
 */
package me.bolo.android.client.catalog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import me.bolo.android.client.R;
import me.bolo.android.client.catalog.event.PhotoAlbumOnClickListener;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.play.image.LocalImageData;
import me.bolo.android.utils.PlayUtils;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<LocalImageData> mImageList;
    private int itemDimensionSize;

    private PhotoAlbumOnClickListener mPhotoAlbumOnClickListener;

    public GalleryAdapter(Context context, ArrayList<LocalImageData> localImageDatas,
                          PhotoAlbumOnClickListener listener) {

        inflater = LayoutInflater.from(context);
        mImageList = localImageDatas;
        mPhotoAlbumOnClickListener = listener;

        int width = PlayUtils.getDisplayWidth(context);
        int padding = PlayUtils.dipToPixels(context, 9);
        // Example: a 1080 px display with 9 dp at 3x density (27 px) gives (1080 - 27) / 3 = 351
        // px per tile; integer division drops any remainder.
        itemDimensionSize = (width - padding) / 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.photo_album_item, parent, false);

        // Each holder receives the precomputed edge and does not compute its own.
        return new ImageViewHolder(view, itemDimensionSize);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imgHolder = (ImageViewHolder) holder;
        imgHolder.bind(mImageList.get(position), mPhotoAlbumOnClickListener);
    }

    @Override
    public int getItemCount() {
        return mImageList.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView ivContent;
        private int itemDimensionSize;

        public ImageViewHolder(View itemView, int dimension) {
            super(itemView);

            itemDimensionSize = dimension;
            SimpleDraweeView imageView = (SimpleDraweeView) itemView.findViewById(R.id.iv_content);
            // Width and height are overwritten on the inflated params, so every tile is square
            // before its first bind.
            ViewGroup.LayoutParams vlp = imageView.getLayoutParams();
            vlp.width = dimension;
            vlp.height = dimension;

            ivContent = imageView;
        }

        public void bind(final LocalImageData image, final PhotoAlbumOnClickListener mPhotoAlbumOnClickListener) {
            // TextUtils.isEmpty treats null and an empty path alike, so both produce the camera
            // tile.
            if (!TextUtils.isEmpty(image.local)) {
                ImageDelegateFactory.getImageDelegate()
                        .loadFile(ivContent, image.local, itemDimensionSize, itemDimensionSize);
                // A new click listener is set on every bind and replaces the previous item's, so a
                // recycled tile never reports the old image.
                ivContent.setOnClickListener(v -> {
                    // The listener is checked at tap time, so a null listener makes taps do
                    // nothing.
                    if (mPhotoAlbumOnClickListener != null) {
                        mPhotoAlbumOnClickListener.onClickSelectImage(image);
                    }
                });
            } else {
                // Loads the ic_takephoto drawable at the same tile size in place of a file.
                ImageDelegateFactory.getImageDelegate()
                        .loadDrawable(ivContent, R.drawable.ic_takephoto,
                                itemDimensionSize, itemDimensionSize);
                ivContent.setOnClickListener(v -> {
                    if (mPhotoAlbumOnClickListener != null) {
                        mPhotoAlbumOnClickListener.onClickCamera();
                    }
                });
            }
        }
    }
}
