/*
 * Shows a review cell with several parts. An image pager fills the screen width at 4:3 and has
 * slider dots beneath it. The review text expands and collapses, with its collapsed state kept in
 * a per-position SparseBooleanArray supplied by the caller. Share, catalog and like buttons carry
 * their data in view tags. bind creates the image adapter on first use and afterwards only swaps
 * its images. This holder also listens for page changes and lights the dot matching the selected
 * image.
 */
package me.bolo.android.client.home.viewholder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import me.bolo.android.bms.analytics.HitBootBuilders;
import me.bolo.android.bms.analytics.Tracker;
import me.bolo.android.client.R;
import me.bolo.android.client.catalog.ImagePagerAdapter;
import me.bolo.android.client.databinding.ReviewCellShowBinding;
import me.bolo.android.client.home.event.HomeTabEventHandler;
import me.bolo.android.client.model.home.Review;
import me.bolo.android.client.model.home.ReviewCellModel;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.reuse.FlexibleCellHeap;
import me.bolo.android.utils.PlayUtils;

public class ReviewViewHolder extends RecyclerView.ViewHolder implements ViewPager.OnPageChangeListener{
    private ReviewCellShowBinding binding;
    private ImagePagerAdapter adapter;
    // collapsedStatus - if collapsedStatus.get(position) is true, the review is collapsed, else the review is expanded
    private SparseBooleanArray collapsedStatus;

    /**
     * collapsedStatus comes from the caller and is keyed by row position, so a review's expanded
     * state is held outside this holder.
     */
    public ReviewViewHolder(View itemView, SparseBooleanArray collapsedStatus) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        int width = PlayUtils.getDisplayWidth(itemView.getContext());
        ViewGroup.LayoutParams vlp = binding.reviewPagerFrame.getLayoutParams();
        vlp.width = width;
        // Example: a 1080px-wide screen gives a 1080 x 810 image frame.
        vlp.height = width * 3 / 4;
        
        this.collapsedStatus = collapsedStatus;
    }
    public void bind(Context context, final ReviewCellModel cellModel, HomeTabEventHandler eventHandler, FlexibleCellHeap cellHeap, final NavigationManager nav, int position, final Tracker tracker) {
        // The adapter is built once per holder. Later binds give it the new images and a fresh
        // click listener so the listener refers to the current review. Tapping an image opens the
        // picture browser at the pager's current item and sends a review_image event with the
        // review id.
        if (adapter == null) {
            adapter = new ImagePagerAdapter(context, cellModel.getData().images, false, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nav.goToCatalogPictureBrowse(null, binding.reviewPager.getCurrentItem(), cellModel.getData().images);
                    tracker.send(new HitBootBuilders.EventBuilder()
                            .setAction("review_image")
                            .setReviewId(String.valueOf(cellModel.getData().reviewId))
                            .build());
                }
            });
        } else {
            adapter.updateImageData(cellModel.getData().images, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nav.goToCatalogPictureBrowse(null, binding.reviewPager.getCurrentItem(), cellModel.getData().images);
                    tracker.send(new HitBootBuilders.EventBuilder()
                            .setAction("review_image")
                            .setReviewId(String.valueOf(cellModel.getData().reviewId))
                            .build());
                }
            });
        }

        binding.expandTextView.setText(cellModel.getData().content, collapsedStatus, position);
        binding.reviewPager.setAdapter(adapter);
        binding.reviewPager.addOnPageChangeListener(this);
        // The dot count uses the adapter's real image count, which can differ from pager
        // positions. onPageSelected therefore maps positions back with toRealPosition.
        binding.sliderDotContainer.createContent(R.layout.slider_dot, adapter.getRealCount(), cellHeap);
        
        // The tags give click handling the review for sharing, its catalog id, and the review
        // paired with its row position for liking.
        binding.reviewShare.setTag(cellModel.getData());
        binding.reviewCatalog.setTag(cellModel.getData().catalog.catalogId);
        binding.reviewLike.setTag(new Pair<Review, Integer>(cellModel.getData(), position));
        binding.setCellModel(cellModel);
        binding.setEventHandler(eventHandler);
        binding.executePendingBindings();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Exactly one dot is lit. Example: with three dots and a page that maps to real index 1,
        // dot 1 is on and dots 0 and 2 are off. Each child is cast to ImageView, so the dot layout
        // must inflate one.
        int count = binding.sliderDotContainer.getChildCount();
        for(int i = 0; i < count; i++){
            ImageView indicator = (ImageView) binding.sliderDotContainer.getChildAt(i);
            indicator.setImageResource(i == adapter.toRealPosition(position) ? R.drawable.slider_dot_on : R.drawable.slider_dot_off);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
