/*
 * A min and max bound with an observable selected flag.
 */
package me.bolo.android.client.model.home;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

/**
 * A price range filter; select says whether it is the chosen one.
 */
public class Price extends BaseObservable {
    public int minPrice;
    public int maxPrice;
    private boolean select;

    @Bindable
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
        // notifyChange refreshes all bindings of this object, so views update when the selection
        // moves.
        notifyChange();
    }
}
