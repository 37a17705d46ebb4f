/*
 * Adds only a readiness check to the generic list view model: data is ready once a list is set and
 * that list reports itself ready.
 */
package me.bolo.android.client.comment.viewmodel;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.comment.view.CommentList;
import me.bolo.android.mvvm.viewmodel.MvvmListBindingViewModel;

/**
 * The model of one comment tab: it pages through the tab's CommentList.
 */
public class CommentListViewModel extends MvvmListBindingViewModel<CommentList, MvvmLceView<CommentList>> {

    @Override
    public boolean isDataReady() {
        return mList != null && mList.isReady();
    }
}
