/*
 * Fetches a CommentDetail for a reservation line id through the API and, once the response
 * arrives, passes it to the attached view and switches that view to content.
 */
package me.bolo.android.client.comment.viewmodel;

import me.bolo.android.client.comment.view.LookCommentView;
import me.bolo.android.client.model.comment.CommentDetail;
import me.bolo.android.mvvm.viewmodel.MvvmBindingViewModel;

public class LookCommentViewModel extends
        MvvmBindingViewModel<CommentDetail, LookCommentView> {

    @Override
    public boolean isDataReady() {
        return false;
    }

    public void loadComment(String linerId) {
        mBolomeApi.getComment(linerId, this, this);
    }

    @Override
    public void onResponse(CommentDetail response) {
        // The update is skipped when no view is attached, so a response that arrives late changes
        // nothing.
        if(isViewAttached()) {
            getView().setData(response);
            getView().showContent();
        }
    }
}
