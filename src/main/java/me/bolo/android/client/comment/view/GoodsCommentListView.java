package me.bolo.android.client.comment.view;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.model.comment.Review;

/**
 * The view of a catalog's comment pages.
 */
public interface GoodsCommentListView extends MvvmLceView<Review> {
}
