/*
 * A dialog fragment base that inflates a data-bound layout with no title bar and takes its
 * navigation from the hosting activity. Subclasses save state through one shared bundle:
 * recordState writes values into mSavedInstanceState, onSaveInstanceState copies them out, and
 * restoreState reads them back after recreation.
 */
package me.bolo.android.mvvm;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import me.bolo.android.client.fragments.PageFragmentHost;
import me.bolo.android.client.navigationmanager.NavigationManager;

/**
 * A dialog page without a view model: its layout (getLayoutRes) inflated into its data binding,
 * the host's navigation, and what it keeps across recreation in mSavedInstanceState
 * (recordState/restoreState).
 */
public abstract class MockMvvmPageDialogFragment extends DialogFragment {

    protected Context mContext;
    protected NavigationManager mNavigationManager;
    protected ViewDataBinding mDataBinding;
    protected Bundle mSavedInstanceState = new Bundle();

    protected abstract int getLayoutRes();

    protected abstract void recordState();

    protected abstract void restoreState();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The hosting activity must implement PageFragmentHost, or this cast throws.
        mNavigationManager = ((PageFragmentHost) context).getNavigationManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the dialog's title bar before the inflated content is attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDataBinding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        return mDataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // The saved bundle replaces the empty one, so restoreState reads exactly what
            // recordState wrote.
            mSavedInstanceState = savedInstanceState;
            restoreState();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // recordState runs first, so the bundle holds the latest values before they are copied
        // into outState.
        recordState();
        outState.putAll(mSavedInstanceState);
        super.onSaveInstanceState(outState);
    }
}
