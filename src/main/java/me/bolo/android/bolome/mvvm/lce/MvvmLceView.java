/*
 * Loading, content and error states for data M; the pullToRefresh flags let a view tell a refresh
 * from a first load.
 */
package me.bolo.android.bolome.mvvm.lce;

import me.bolo.android.bolome.mvvm.MvvmView;

/**
 * A view that shows loading, content or error for the data M its view model loads.
 */
public interface MvvmLceView<M> extends MvvmView {

    void setData(M data);

    void showContent();

    void showLoading(boolean pullToRefresh);

    void showError(Throwable e, boolean pullToRefresh);
}
