/*
 * Creates its view model by reflection from getViewModelClass, calls its onCreate with no bundles,
 * and attaches this layout as the view. The model is created only once, by whichever comes first:
 * window attachment or getViewModel. Subclasses supply the class and loadData.
 */
package me.bolo.android.bolome.mvvm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame layout that is the view of a view model of {@link #getViewModelClass()}: the model is
 * made when the layout first joins a window (or on the first {@link #getViewModel()}) and holds
 * the layout as its view from then on.
 */
public abstract class MvvmFrameLayout<V extends MvvmView, VM extends MvvmBaseViewModel<V>> extends FrameLayout {

    protected VM viewModel;

    public MvvmFrameLayout(Context context) {
        super(context);
    }

    public MvvmFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MvvmFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract Class<VM> getViewModelClass();

    public abstract void loadData(boolean pullToRefresh);

    /**
     * The cast to V is unchecked, so a subclass must itself implement V.
     */
    @SuppressWarnings("unchecked")
    protected void onCreateViewModel() {
        try {
            // newInstance needs an accessible no-argument constructor. Any failure becomes an
            // IllegalStateException, so a bad class fails loudly instead of leaving viewModel
            // null.
            viewModel = getViewModelClass().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + getViewModelClass(), e);
        }
        viewModel.onCreate(null, null);
        viewModel.attachView((V) this);
    }

    public VM getViewModel() {
        if (viewModel == null) {
            onCreateViewModel();
        }
        return viewModel;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checked so that reattaching the layout, or attaching after getViewModel, keeps the same
        // model.
        if (viewModel == null) {
            onCreateViewModel();
        }
    }
}
