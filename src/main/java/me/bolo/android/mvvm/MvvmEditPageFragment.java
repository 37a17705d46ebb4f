package me.bolo.android.mvvm;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.bolome.mvvm.MvvmBaseViewModel;
import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.fragments.PageFragment;
import me.bolo.android.client.utils.ErrorStrings;

/**
 * A page that is a form the user fills in: it loads nothing first and shows its layout at once,
 * bound to the layout's data binding and to a view model of {@link #getViewModelClass()}, to which
 * the page is attached as the view while it has views. {@link #mHandler} posts to the main thread
 * while the page has views. A subclass may drop its view model in onDestroy before this one runs.
 */
public abstract class MvvmEditPageFragment<M, V extends MvvmLceView<M>, VM extends MvvmBaseViewModel<V>>
        extends PageFragment implements MvvmLceView<M> {

    protected ViewDataBinding mDataBinding;

    protected VM viewModel;

    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    public abstract Class<VM> getViewModelClass();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            viewModel = getViewModelClass().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + getViewModelClass(), e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View frame = super.onCreateView(inflater, container, savedInstanceState);
        mDataBinding = DataBindingUtil.bind(mDataView);
        return frame;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.attachView((V) this);
        switchToData();
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        if (viewModel != null) {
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

    @Override
    protected void requestData() {
    }

    @Override
    protected void rebindViews() {
    }

    @Override
    protected boolean isDataReady() {
        return true;
    }

    @Override
    public void setData(M data) {
    }

    @Override
    public void showContent() {
        switchToData();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
    }

    /** The form stays; the error is told in a toast. */
    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        showToast(ErrorStrings.get(mContext, e));
    }
}
