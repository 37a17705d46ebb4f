/*
 * The subject's own list is built once, kept in mList and reused, so repeated loadSubjectDetail
 * calls start further loads on the same list and its listeners; clearList drops it so the next
 * call builds a fresh one. Neighbour lists are built per call, never stored, and reach the view
 * only through their own listeners.
 */
package me.bolo.android.client.home.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.home.view.SubjectDetailView;
import me.bolo.android.client.model.home.SubjectDetailList;
import me.bolo.android.client.remoting.api.BolomeApi;

/**
 * Loads a subject's catalogs page by page, and on a pull past either end the previous or next
 * subject's first page, which it hands to the view as a list of its own.
 */
public class SubjectDetailPresenterImpl extends MvpBasePresenter<SubjectDetailView> implements SubjectDetailPresenter {
    private final BolomeApi mBolomeApi;
    private final String mUrlSuffix;
    private final String mSubjectId;
    /**
     * Null until the first loadSubjectDetail, and again after clearList.
     */
    private SubjectDetailList mList;

    public SubjectDetailPresenterImpl(BolomeApi bolomeApi, String urlSuffix, String subjectId) {
        mBolomeApi = bolomeApi;
        mUrlSuffix = urlSuffix;
        mSubjectId = subjectId;
    }

    public void loadSubjectDetail(final boolean pullToRefresh) {
        if (mList == null) {
            mList = new SubjectDetailList(mBolomeApi, mUrlSuffix, mSubjectId, null, false);
            mList.addDataChangedListener(new OnDataChangedListener() {
                @Override
                public void onDataChanged() {
                    if (isViewAttached()) {
                        getView().setData(mList);
                        getView().showContent();
                    }
                }
            });
            // pullToRefresh is captured when the list is first built, so later calls do not change
            // it: a first load with false followed by a refresh with true still reports errors
            // with false.
            mList.addErrorListener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isViewAttached()) {
                        return;
                    }
                    // Once items are shown, a failure counts as a failed further page instead of
                    // replacing the content with an error.
                    if (mList != null && mList.getCount() > 0) {
                        getView().onListLoadMoreError();
                    } else {
                        getView().showError(error, pullToRefresh);
                    }
                }
            });
        }
        if (isViewAttached()) {
            getView().showLoading(pullToRefresh);
        }
        // Runs on every call, including on a list that already holds data.
        mList.startLoadItems();
    }

    public void loadNextSubjectDetail(String subjectId) {
        loadNeighbour(subjectId, true);
    }

    public void loadPreviousSubjectDetail(String subjectId) {
        loadNeighbour(subjectId, false);
    }

    /**
     * next picks which view callback receives the finished list; subjectId names the neighbour,
     * not mSubjectId.
     */
    private void loadNeighbour(String subjectId, final boolean next) {
        final SubjectDetailList list = new SubjectDetailList(mBolomeApi, mUrlSuffix, subjectId, null, false);
        list.addDataChangedListener(new OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                if (isViewAttached()) {
                    if (next) {
                        getView().onNextSubjectDataLoaded(list);
                    } else {
                        getView().onPrevoiusSubjectDataLoaded(list);
                    }
                }
            }
        });
        list.addErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isViewAttached()) {
                    // Neighbour failures always report pullToRefresh true, whatever state the main
                    // list is in.
                    getView().showError(error, true);
                }
            }
        });
        list.startLoadItems();
    }

    public void clearList() {
        // The next loadSubjectDetail builds a new list with new listeners.
        mList = null;
    }
}
