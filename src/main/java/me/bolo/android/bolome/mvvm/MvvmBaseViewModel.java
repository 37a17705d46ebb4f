/*
 * A data-binding observable that holds its view through a WeakReference. attachView replaces the
 * reference, getView returns null once the view is detached or collected, and detachView drops it.
 * onCreate and onModelRemoved are empty hooks for subclasses.
 */
package me.bolo.android.bolome.mvvm;

import java.lang.ref.WeakReference;

/**
 * A view model that holds its view weakly while attached, so a gone view is never called. Its
 * bindable properties tell the bindings of their changes (notifyPropertyChanged).
 */
public abstract class MvvmBaseViewModel<V extends MvvmView> extends android.databinding.BaseObservable {

    private WeakReference<V> mViewRef;

    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
    }

    public V getView() {
        // Null before attachView, after detachView, or once the view has been garbage collected,
        // so callers must check.
        return mViewRef == null ? null : mViewRef.get();
    }

    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    public void detachView(boolean retainInstance) {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * The view model is gone for good: drop what it holds.
     */
    public void onModelRemoved() {
    }

    /**
     * The view model is made for its view: arguments and saved state, where the view has them.
     */
    public void onCreate(android.os.Bundle arguments, android.os.Bundle savedInstanceState) {
    }
}
