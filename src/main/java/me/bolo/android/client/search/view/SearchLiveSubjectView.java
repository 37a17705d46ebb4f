package me.bolo.android.client.search.view;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.model.serach.LiveSubjectList;

/**
 * The live show and subject results of a search, as SearchLiveSubjectViewModel drives them.
 */
public interface SearchLiveSubjectView extends MvvmLceView<LiveSubjectList> {
}
