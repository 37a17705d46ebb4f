/*
 * Shows one subject by building a fresh SubjectDetailLayout for its id inside the page's
 * container, and the fragment acts as that layout's listener. The layout reports loading, content
 * or error, which the fragment turns into the page's loading, data or error state; on content it
 * takes the subject's title into the breadcrumb. When the layout asks for the next or previous
 * page, showSubject runs again with the id the layout hands back, replacing the old layout. The id
 * and title start from the arguments written by newInstance.
 */
package me.bolo.android.client.home;

import android.os.Bundle;
import android.view.ViewGroup;

import me.bolo.android.client.R;
import me.bolo.android.client.home.view.SubjectDetailLayout;
import me.bolo.android.client.model.home.SubjectDetailList;
import me.bolo.android.client.utils.ErrorStrings;

/**
 * The page of one subject: its cover, description and catalogs. Pulling past the top or the end
 * of the list moves the page on to the previous or next subject.
 */
public class SubjectDetailFragment extends me.bolo.android.client.fragments.PageFragment
        implements SubjectDetailLayout.SubjectDetailListener {
    /**
     * Keys under which newInstance stores the id and title in the arguments bundle.
     */
    private static final String KEY_SUBJECT_ID = "subject.id";
    private static final String KEY_TITLE = "subject.title";

    private String mSubjectId;
    private String mTitle;
    private SubjectDetailLayout mSubjectDetailLayout;

    public static SubjectDetailFragment newInstance(String subjectId, String title) {
        SubjectDetailFragment fragment = new SubjectDetailFragment();
        fragment.getArguments().putString(KEY_SUBJECT_ID, subjectId);
        fragment.getArguments().putString(KEY_TITLE, title);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.subject_detail_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the arguments only while no id is held, so an id reached by paging is kept when
        // onActivityCreated runs again on the same instance.
        if (mSubjectId == null) {
            mSubjectId = getArguments().getString(KEY_SUBJECT_ID);
            mTitle = getArguments().getString(KEY_TITLE);
        }
        rebindActionBar();
        showSubject(mSubjectId);
    }

    /**
     * Every call clears the container and throws away the previous layout. The fragment registers
     * itself as the new layout's listener, so its reports land here.
     */
    private void showSubject(String subjectId) {
        mSubjectId = subjectId;
        ViewGroup container = (ViewGroup) mDataView.findViewById(R.id.subject_detail_container);
        container.removeAllViews();
        mSubjectDetailLayout = new SubjectDetailLayout(mContext, mNavigationManager, subjectId);
        mSubjectDetailLayout.setSubjectDetailListener(this);
        container.addView(mSubjectDetailLayout);
    }

    @Override
    public void rebindActionBar() {
        mPageFragmentHost.updateCurrentBackendId(0);
        mPageFragmentHost.toggleActionBar(true);
        mPageFragmentHost.showCustomView(false);
        mPageFragmentHost.updateBreadcrumb(mTitle);
    }

    @Override
    protected void requestData() {
        showSubject(mSubjectId);
    }

    @Override
    protected void rebindViews() {
    }

    /**
     * Always true: the data is fetched by the layout, not by the fragment.
     */
    @Override
    protected boolean isDataReady() {
        return true;
    }

    @Override
    public void showLoading() {
        switchToLoading();
    }

    @Override
    public void showContent(SubjectDetailList data) {
        switchToData();
        // Content without a subject leaves the title as it was.
        if (data != null && data.mSubject != null) {
            mTitle = data.mSubject.title;
            rebindActionBar();
        }
    }

    @Override
    public void showError(Throwable e) {
        switchToError(ErrorStrings.get(mContext, e));
    }

    @Override
    public void toggleNextPage(SubjectDetailList data) {
        showSubject(data.mSubjectId);
    }

    @Override
    public void togglePreviousPage(SubjectDetailList data) {
        showSubject(data.mSubjectId);
    }

    @Override
    public void onDestroyView() {
        // Drops the layout along with the view it lives in; mSubjectId and mTitle stay for the
        // next view.
        mSubjectDetailLayout = null;
        super.onDestroyView();
    }
}
