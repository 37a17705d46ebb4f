/*
 * Makes sure a SubjectList exists before the shared list loading runs, so the base class always
 * has a list to fill.
 */
package me.bolo.android.client.home.viewmodel;

import me.bolo.android.client.home.iview.SubjectBlockView;
import me.bolo.android.client.model.home.SubjectList;
import me.bolo.android.mvvm.viewmodel.MvvmListBindingViewModel;

/**
 * The subject list page's model: the list of all subjects, made on the first load when the view
 * has handed none in.
 */
public class SubjectListViewModel extends MvvmListBindingViewModel<SubjectList, SubjectBlockView> {

    @Override
    public void loadListData(boolean pullToRefresh) {
        // The list is created only when missing, so a pull to refresh reloads the same list
        // instead of replacing it.
        if (mList == null) {
            setBucketedList(new SubjectList(mBolomeApi, true));
        }
        super.loadListData(pullToRefresh);
    }
}
