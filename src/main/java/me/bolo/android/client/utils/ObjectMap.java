/*
 * A HashMap of saved objects that also owns one lazily created Bundle, and clears both together.
 */
package me.bolo.android.client.utils;

import android.os.Bundle;

import java.util.HashMap;

/**
 * State a page or tab keeps while its views are gone: any objects by key, plus a Bundle that
 * list binders and tabs write their view state into.
 */
public class ObjectMap extends HashMap<String, Object> {

    /**
     * Created only on demand, so maps never asked for view state carry no Bundle.
     */
    private Bundle mBundle;

    /**
     * The same Bundle on every call, created on first use.
     */
    public Bundle getBundle() {
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        return mBundle;
    }

    /**
     * Empties the objects and the Bundle.
     */
    @Override
    public void clear() {
        super.clear();
        if (mBundle != null) {
            // The Bundle is emptied rather than replaced, so anyone holding an earlier getBundle
            // reference sees it empty instead of keeping stale state.
            mBundle.clear();
        }
    }
}
