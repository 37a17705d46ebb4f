/*
 * Frame layout that shows one subject's detail list in a pull-to-refresh RecyclerView. Pulling
 * past either end moves to the neighbouring subject. Attaching asks the presenter to load, and
 * detaching clears the presenter's list. The first setData builds and installs the adapter, picks
 * the pull modes and labels from the previous and next subjects, and registers the refresh
 * listener; later calls only refresh the adapter data. Loading, content, error and
 * neighbour-loaded events go to an optional SubjectDetailListener and are dropped while none is
 * set.
 */
package me.bolo.android.client.home.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.android.volley.VolleyLog;
import com.hannesdorfmann.mosby.mvp.layout.MvpFrameLayout;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.home.SubjectDetailAdapter;
import me.bolo.android.client.home.presenter.SubjectDetailPresenterImpl;
import me.bolo.android.client.model.home.SubjectDetailList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.play.image.FifeImageSize;
import me.bolo.android.play.image.FifeUrlUtils;
import me.bolo.android.ui.pulltorefresh.PullToRefreshBase;
import me.bolo.android.ui.pulltorefresh.PullToRefreshBase.Mode;
import me.bolo.android.ui.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import me.bolo.android.ui.pulltorefresh.PullToRefreshRecycleView;

public class SubjectDetailLayout extends MvpFrameLayout<SubjectDetailView, SubjectDetailPresenterImpl> implements
       SubjectDetailView {
    /**
     * Path passed to the presenter together with the subject id to fetch this subject.
     */
    public String mUrlSuffix = "v1/subjects";
    public String mSubjectId;
    protected SubjectDetailAdapter mAdapter;
    protected NavigationManager mNavigationManager;
   PullToRefreshRecycleView mPullToRefreshRecycleView;
    private SubjectDetailList mSubjectDetailList;
    private SubjectDetailListener mSubjectDetailListener;
    /**
     * Becomes true on the first setData that reaches the adapter step, which separates installing
     * the adapter from updating its data.
     */
    private boolean mIsAdapterSet;

    public SubjectDetailLayout(Context context, NavigationManager navigationManager, String subjectId) {
        super(context);
        mNavigationManager = navigationManager;
        mSubjectId = subjectId;
        initView();
    }

    private void initView() {
       LayoutInflater.from(getContext()).inflate(R.layout.subject_detail_layout, this);
       mPullToRefreshRecycleView = (PullToRefreshRecycleView) findViewById(R.id.subject_pull);
       mPullToRefreshRecycleView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
       // Both directions stay enabled until data arrives and updatePullToRefreshMode narrows them.
       mPullToRefreshRecycleView.setMode(Mode.BOTH);
    }

    /**
     * The listener keeps the list it was built with, and it is built only once, so neighbour ids
     * come from the first installed data even after later updateAdapterData calls.
     */
    private OnRefreshListener<RecyclerView> createPullToRefreshRecycleView(final SubjectDetailList data) {
        // Pulling from the end loads the next subject, otherwise the previous one
        return new OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (refreshView.getCurrentMode() == Mode.PULL_FROM_END) {
                    presenter.loadNextSubjectDetail(data.mNextSubject.id);
                } else {
                    presenter.loadPreviousSubjectDetail(data.mPrevoiusSubject.id);
                }
            }
        };
    }
   
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach reloads the subject as a plain load, not a pull-to-refresh.
        presenter.loadSubjectDetail(false);
    };
   
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.clearList();
    }

    @Override public SubjectDetailPresenterImpl createPresenter() {
      return new SubjectDetailPresenterImpl(BolomeApp.get().getBolomeApi(), mUrlSuffix, mSubjectId);
    }
   
    @Override
    public void showLoading(boolean pullToRefresh) {
        if (mSubjectDetailListener != null) {
            mSubjectDetailListener.showLoading();
        }
    }
   
    @Override
    public void showContent() {
        if (mSubjectDetailListener != null) {
            mSubjectDetailListener.showContent(mAdapter.getData());
        }
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // If rows are already shown, the refresh spinner stops and a toast appears while the list
        // stays; with no rows the listener shows a full error instead.
        if (mAdapter != null && mAdapter.getItemCount() != 0) {
            mPullToRefreshRecycleView.onRefreshComplete();
            Toast.makeText(getContext(), R.string.live_show_network_error, Toast.LENGTH_SHORT).show();
        } else if (mSubjectDetailListener != null) {
            mSubjectDetailListener.showError(e);
        }
    }

    @Override
    public void setData(SubjectDetailList data) {
        // Only the first list is kept, so getSubjectDetailList keeps returning it after later
        // updates.
        if (mSubjectDetailList == null) {
            mSubjectDetailList = data;
        }

        // The list is stored before this early return, so data arriving now is kept although no
        // adapter is made.
        if (mPullToRefreshRecycleView == null) { // Recycler view is not inited, and in some weird condition
            VolleyLog.d("Recycler view null, ignoring.");
            return;
        }

        if (mAdapter == null) {
            mAdapter = createAdapter(data);
        }

        // On the first call the adapter is installed with pull modes and listener, and on every
        // later call only updateAdapterData runs.
        if (!mIsAdapterSet) {
            mIsAdapterSet = true;
            mPullToRefreshRecycleView.getRefreshableView().setAdapter(mAdapter);
            updatePullToRefreshMode(data);
            mPullToRefreshRecycleView.setOnRefreshListener(createPullToRefreshRecycleView(data));
        } else {
            mAdapter.updateAdapterData(data);
        }
    }

    /**
     * Example: previous id empty and next subject present gives PULL_FROM_END, with the next
     * subject's title and cover in the footer. Null data leaves the mode as it was, BOTH from
     * initView.
     */
    private void updatePullToRefreshMode(SubjectDetailList data) {
        if (data != null) {
            if (hasNoPreviousSubject(data) && hasNoNextSubject(data)) {
                mPullToRefreshRecycleView.setMode(Mode.DISABLED);
            } else if (hasNoNextSubject(data)) {
                mPullToRefreshRecycleView.setMode(Mode.PULL_FROM_START);
                mPullToRefreshRecycleView.setHeaderMessage(data.mPrevoiusSubject.title,
                        generateSubjectUrl(data.mPrevoiusSubject.cover));
            } else if (hasNoPreviousSubject(data)) {
                mPullToRefreshRecycleView.setMode(Mode.PULL_FROM_END);
                mPullToRefreshRecycleView.setFootererMessage(data.mNextSubject.title, generateSubjectUrl(data.mNextSubject.cover));
            } else {
                mPullToRefreshRecycleView.setMode(Mode.BOTH);
                mPullToRefreshRecycleView.setHeaderMessage(data.mPrevoiusSubject.title,
                        generateSubjectUrl(data.mPrevoiusSubject.cover));
                mPullToRefreshRecycleView.setFootererMessage(data.mNextSubject.title,
                        generateSubjectUrl(data.mNextSubject.cover));
            }
        }
    }

    /**
     * Builds the cover image URL from the static base URI and the cover path at the NOWM size.
     */
    private String generateSubjectUrl(final String url) {
        return FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, url, FifeImageSize.NOWM);
    }

    /**
     * A missing subject or an empty id both count as no neighbour.
     */
    private boolean hasNoPreviousSubject(final SubjectDetailList data) {
        return data.mPrevoiusSubject == null || TextUtils.isEmpty(data.mPrevoiusSubject.id);
    }

    private boolean hasNoNextSubject(final SubjectDetailList data) {
        return data.mNextSubject == null || TextUtils.isEmpty(data.mNextSubject.id);
    }

    private SubjectDetailAdapter createAdapter(SubjectDetailList data) {
        return new SubjectDetailAdapter(getContext(), mNavigationManager, data);
    }

    /**
     * Loading is driven by attach and by pulling, not by this callback.
     */
    @Override public void loadData(boolean pullToRefresh) {

    }
   
    public void setSubjectDetailListener(SubjectDetailListener subjectDetailListener) {
        mSubjectDetailListener = subjectDetailListener;
    }

    /**
     * Implemented by the host screen, which draws the loading, content and error states and
     * switches pages when a neighbour subject has loaded.
     */
    public interface SubjectDetailListener {
        void showLoading();

        void showContent(SubjectDetailList data);

        void showError(Throwable e);

        void toggleNextPage(SubjectDetailList data);

        void togglePreviousPage(SubjectDetailList data);
    }

    @Override
    public void onNextSubjectDataLoaded(SubjectDetailList data) {
        if (mSubjectDetailListener != null) {
            mSubjectDetailListener.toggleNextPage(data);
        }
    }

    @Override
    public void onPrevoiusSubjectDataLoaded(SubjectDetailList data) {
        if (mSubjectDetailListener != null) {
            mSubjectDetailListener.togglePreviousPage(data);
        }
    }

    @Override public void onListLoadMoreError() {
        // The footer error shows only when rows exist; with an empty list the failure is dropped
        // here.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            mAdapter.triggerFooterErrorMode();
        }
    }

    @Override
    public void gotoCatalogDetail(String id) {
        // Opens the tapped catalog through the navigation manager with fixed extra arguments.
        mNavigationManager.goToCatalogDetails(0, id, 1, "\u4e13\u9898\u4e2d\u7684\u5546\u54c1");
    }

    /**
     * Null until the first setData.
     */
    @Override public SubjectDetailList getSubjectDetailList() {
        return mSubjectDetailList;
    }
}
