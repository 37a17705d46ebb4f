/*
 * Ties a page to an MVVM view model across the fragment lifecycle. onCreate builds the view model
 * by reflection from getViewModelClass(), and onCreateView binds the data view and finds the
 * content, error and loading layers. onViewCreated attaches the page as the model's view,
 * onDestroyView detaches it, and onDestroy tells the model it is removed. The LCE callbacks map
 * onto the base page's switches; a pull-to-refresh keeps the current layer and reports failures by
 * toast.
 */
package me.bolo.android.mvvm;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.bolome.mvvm.MvvmBaseViewModel;
import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.R;
import me.bolo.android.client.fragments.PageFragment;
import me.bolo.android.client.utils.ErrorStrings;

/**
 * A page bound to its layout's data binding and to a view model of {@link #getViewModelClass()},
 * which the page creates and to which it attaches itself as the view while it has views.
 */
public abstract class MvvmPageFragment<M, V extends MvvmLceView<M>, VM extends MvvmBaseViewModel<V>>
        extends PageFragment implements MvvmLceView<M> {

    protected ViewDataBinding mDataBinding;

    protected VM viewModel;

    protected View contentView;

    protected View errorView;
    /** The message of the error layer. */
    protected android.widget.TextView errorMsg;

    protected View loadingView;

    public abstract Class<VM> getViewModelClass();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page without a view model (getViewModelClass() gives null) only shows its binding.
        if (getViewModelClass() == null) {
            return;
        }
        try {
            // newInstance needs a public no-argument constructor; any failure, checked or not,
            // becomes an IllegalStateException naming the class, so a misdeclared view model fails
            // the page at creation.
            viewModel = getViewModelClass().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + getViewModelClass(), e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View frame = super.onCreateView(inflater, container, savedInstanceState);
        // Binds mDataView only after super.onCreateView has run; the layer lookups search the
        // returned frame, and an id missing from the layout leaves its field null.
        mDataBinding = DataBindingUtil.bind(mDataView);
        contentView = frame.findViewById(R.id.page_content);
        errorView = frame.findViewById(R.id.page_error_indicator);
        errorMsg = (android.widget.TextView) frame.findViewById(R.id.error_msg);
        loadingView = frame.findViewById(R.id.loading_indicator);
        return frame;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewModel != null) {
            // The unchecked cast holds only if the concrete page implements V; attaching after the
            // views exist lets the model call showContent, showLoading and showError on live
            // views.
            viewModel.attachView((V) this);
        }
    }

    @Override
    public void onDestroyView() {
        if (viewModel != null) {
            // Detaching before super.onDestroyView stops the model from calling into views that
            // are going away; the model itself lives on until onDestroy.
            viewModel.detachView(false);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.onModelRemoved();
        }
    }

    public void loadData(boolean pullToRefresh) {
    }

    @Override
    protected void requestData() {
        loadData(false);
    }

    @Override
    protected void rebindViews() {
    }

    @Override
    protected boolean isDataReady() {
        return false;
    }

    @Override
    public void showContent() {
        switchToData();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // A pull-to-refresh leaves the current layer as it is; only a full load swaps in the
        // loading layer.
        if (!pullToRefresh) {
            switchToLoading();
        }
    }

    /**
     * A failed pull-to-refresh keeps the content and tells the error in a toast.
     */
    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        if (pullToRefresh) {
            showToast(ErrorStrings.get(mContext, e));
        } else {
            switchToError(ErrorStrings.get(mContext, e));
        }
    }

    /** Pays an existing order for this page (see PayInternalDelegate). */
    protected me.bolo.android.client.billing.PayInternalDelegate payInternalDelegate =
            new me.bolo.android.client.billing.PayInternalDelegate(this);
    /** The app's own analytics, for the events of the page. */
    protected me.bolo.android.bms.analytics.Tracker mTracker = me.bolo.android.client.BolomeApp.get().getDefaultTracker();

    /** Tells the outcome of an action in a toast (for the pages whose view is an EventView). */
    public void showEventErrorMessage(String message) {
        showToast(message);
    }
}
