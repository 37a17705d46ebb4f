/*
 * Serves both as the cart reply and as the app's observable cart state. The reply fields are
 * public and no method touches them. The state fields go through accessors: setCount notifies
 * bound views, and the selection list is never null.
 */
package me.bolo.android.client.model.cart;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's cart. As a reply it carries the quote id, the active line groups and the inactive lines. The
 * app also keeps one as the cart state: the item count (bindable) and the ids of the selected
 * lines.
 */
public class ShoppingCart extends BaseObservable {
    public String id;
    public List<CartLineGroup> activeItems;
    public List<CartLineItem> inactiveItems;

    private int count;
    private List<String> selectedItems = new ArrayList<>();

    @Bindable
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        // notifyChange refreshes every bound property, not only count.
        notifyChange();
    }

    /**
     * The selected line ids; the list itself, so adding to it selects a line.
     */
    public List<String> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(List<String> selectedItems) {
        // A null list becomes a new empty one, so getSelectedItems and isItemsUpdated never see
        // null.
        this.selectedItems = selectedItems == null ? new ArrayList<String>() : selectedItems;
    }

    /**
     * True once a selection exists, so a reload keeps it instead of selecting every line.
     */
    public boolean isItemsUpdated() {
        return !selectedItems.isEmpty();
    }
}
