package me.bolo.android.bolome.mvvm;

/**
 * The view a {@link MvvmBaseViewModel} is attached to.
 */
public interface MvvmView {
}
