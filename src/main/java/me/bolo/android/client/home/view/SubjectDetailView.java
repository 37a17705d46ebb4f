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
}
