package me.bolo.android.client.home.view;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import me.bolo.android.client.model.home.SubjectDetailList;

/**
 * LCE view for a subject's detail list.
 */
public interface SubjectDetailView extends MvpLceView<SubjectDetailList> {
    /**
     * Opens the catalog detail page for the given id.
     */
    void gotoCatalogDetail(String id);

    /** The next subject's list has loaded. */
    void onNextSubjectDataLoaded(SubjectDetailList data);

    /** The previous subject's list has loaded. */
    void onPrevoiusSubjectDataLoaded(SubjectDetailList data);

    /** A further page of the list failed to load. */
    void onListLoadMoreError();

    SubjectDetailList getSubjectDetailList();
}
