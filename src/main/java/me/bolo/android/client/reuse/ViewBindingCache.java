/*
 * Maps a child index to its data binding, calling the creator only when that index has none yet.
 */
package me.bolo.android.client.reuse;

import android.databinding.ViewDataBinding;
import android.util.SparseArray;

/**
 * Keeps the bindings a row has made for its child views, one per index, so a rebind reuses them
 * instead of adding new views: get creates (and the creator adds to the row) only the first time.
 */
public class ViewBindingCache {

    public interface DynamicCreator {
        ViewDataBinding create();
    }

    private final SparseArray<ViewDataBinding> mBindings = new SparseArray<>();

    public ViewDataBinding get(int index, DynamicCreator creator) {
        ViewDataBinding binding = mBindings.get(index);
        // If the creator returns null, nothing is stored and it is asked again on the next get.
        if (binding == null) {
            binding = creator.create();
            mBindings.put(index, binding);
        }
        return binding;
    }
}
