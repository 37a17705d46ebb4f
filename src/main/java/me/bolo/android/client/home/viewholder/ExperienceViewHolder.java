/*
 * Binds a review cell model through data binding, then sets up the text's collapse toggle and the
 * three action views. Collapse state lives in a SparseBooleanArray owned outside the holder and
 * keyed by adapter position, so it outlives recycled holders; a position never toggled counts as
 * collapsed. Clicks pass the tapped view to the event handler, which reads the tag set here.
 */
package me.bolo.android.client.home.viewholder;

import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;

import me.bolo.android.bms.analytics.Tracker;
import me.bolo.android.client.databinding.ExperienceExchangeCellBinding;
import me.bolo.android.client.home.event.HomeTabEventHandler;
import me.bolo.android.client.model.home.Review;
import me.bolo.android.client.model.home.ReviewCellModel;
import me.bolo.android.client.navigationmanager.NavigationManager;

/**
 * A review card. Its text starts collapsed to three lines and a tap on it opens it; the state is
 * kept per position in the array the adapter shares. The catalog, share and like views carry in
 * their tags what the event handler reads: the catalog id, the review, the review and position.
 */
public class ExperienceViewHolder extends RecyclerView.ViewHolder {
    /**
     * Line limit while collapsed; open text uses Integer.MAX_VALUE, which means no limit.
     */
    private static final int COLLAPSED_LINES = 3;

    private final ExperienceExchangeCellBinding binding;
    private final SparseBooleanArray mCollapsedStatus;
    private final HomeTabEventHandler mEventHandler;

    public ExperienceViewHolder(Context context, NavigationManager navigationManager,
                                ExperienceExchangeCellBinding binding, SparseBooleanArray collapsedStatus,
                                HomeTabEventHandler eventHandler, Tracker tracker) {
        super(binding.getRoot());
        this.binding = binding;
        this.mCollapsedStatus = collapsedStatus;
        this.mEventHandler = eventHandler;
    }

    public void bind(ReviewCellModel cellModel, final int position) {
        Review review = cellModel.getData();
        binding.setCellModel(cellModel);
        // Bindings run at once, so the views hold this review before the line limit, tags and
        // listeners below are set.
        binding.executePendingBindings();

        // Default true: a position absent from the array starts collapsed.
        boolean collapsed = mCollapsedStatus.get(position, true);
        binding.reviewContent.setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        binding.reviewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the array again at click time instead of the bound value, so the toggle
                // follows the current state. Example: an untouched position 4 reads true, stores
                // false and shows all lines; a second tap stores true and goes back to three
                // lines.
                boolean nowCollapsed = !mCollapsedStatus.get(position, true);
                mCollapsedStatus.put(position, nowCollapsed);
                binding.reviewContent.setMaxLines(nowCollapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
            }
        });

        // A review without a catalog gets a null tag, which the handler receives as is.
        binding.reviewCatalog.setTag(review.catalog != null ? review.catalog.catalogId : null);
        binding.reviewShare.setTag(review);
        // The like view carries the review together with its position, so the handler gets both
        // from one tag.
        binding.reviewLike.setTag(new Pair<>(review, position));
        binding.reviewCatalog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three listeners skip the call when no handler was given.
                if (mEventHandler != null) {
                    mEventHandler.onClickReviewCatalog(v);
                }
            }
        });
        binding.reviewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventHandler != null) {
                    mEventHandler.onClickReviewShare(v);
                }
            }
        });
        binding.reviewLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventHandler != null) {
                    mEventHandler.onClickReviewLike(v);
                }
            }
        });
    }
}
