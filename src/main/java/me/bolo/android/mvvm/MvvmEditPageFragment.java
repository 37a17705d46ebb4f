/*
 * Specializes the MVVM page for a form that loads nothing before its layout shows. It reports its
 * data as always ready and switches to the data layer as soon as its views exist. Data handed to
 * it is ignored, and posts queued on its main-thread handler are dropped when the views go.
 */
package me.bolo.android.mvvm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import me.bolo.android.bolome.mvvm.MvvmBaseViewModel;
import me.bolo.android.bolome.mvvm.lce.MvvmLceView;

/**
 * A page that is a form the user fills in: it loads nothing first and shows its layout at once.
 * {@link #mHandler} posts to the main thread while the page has views.
 */
public abstract class MvvmEditPageFragment<M, V extends MvvmLceView<M>, VM extends MvvmBaseViewModel<V>>
        extends MvvmPageFragment<M, V, VM> {

    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        switchToData();
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    protected boolean isDataReady() {
        return true;
    }

    @Override
    public void setData(M data) {
    }
}
