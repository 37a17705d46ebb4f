/*
 * Binds the subject search list to its view, answering false to needsToRefresh and true to
 * needsClearState, with no loading logic of its own.
 */
package me.bolo.android.client.search.model;

import me.bolo.android.client.model.home.SubjectList;
import me.bolo.android.client.search.view.SearchSubjectView;
import me.bolo.android.mvvm.viewmodel.MvvmListBindingViewModel;

public class SearchSubjectViewModel extends MvvmListBindingViewModel<SubjectList, SearchSubjectView>{

    @Override
    public boolean needsToRefresh() {
        return false;
    }

    @Override
    public boolean needsClearState() {
        return true;
    }
}
