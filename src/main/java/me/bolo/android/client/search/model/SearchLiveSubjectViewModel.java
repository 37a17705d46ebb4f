/*
 * View model for the live-subject search list; refreshLiveSubject follows the same steps as
 * SearchCatalogViewModel.reload.
 */
package me.bolo.android.client.search.model;

import me.bolo.android.client.model.serach.LiveSubjectList;
import me.bolo.android.client.search.view.SearchLiveSubjectView;
import me.bolo.android.mvvm.viewmodel.MvvmListBindingViewModel;

public class SearchLiveSubjectViewModel extends MvvmListBindingViewModel<LiveSubjectList, SearchLiveSubjectView>{

    @Override
    public boolean needsToRefresh() {
        return false;
    }

    @Override
    public boolean needsClearState() {
        return true;
    }

    public void refreshLiveSubject(boolean isPullToRefresh) {
        if(mList != null){
            if (isPullToRefresh) {
                // Pull-to-refresh rewinds the offset and fetches again with the existing
                // listeners; a first load registers this model as data and error listener before
                // starting, and a null list does nothing.
                mList.resetCurrentPageOffset();
                mList.pullToRefreshItems();
            } else {
                mList.addDataChangedListener(this);
                mList.addErrorListener(this);
                mList.startLoadItems();
            }

            getView().showLoading(isPullToRefresh);
        }
    }
}
