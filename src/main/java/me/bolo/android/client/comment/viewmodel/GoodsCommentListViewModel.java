package me.bolo.android.client.comment.viewmodel;

import me.bolo.android.client.comment.view.GoodsCommentListView;
import me.bolo.android.client.model.comment.Review;
import me.bolo.android.mvvm.viewmodel.MvvmBindingViewModel;

/**
 * The model of a catalog's comment pages. Each tab loads its own list; the summary reaches the
 * page through ReviewRequestListener, so this model loads nothing itself.
 */
public class GoodsCommentListViewModel extends MvvmBindingViewModel<Review, GoodsCommentListView> {
}
