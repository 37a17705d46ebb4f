/*
 * Pools inflated cells per layout id so rows that rebuild their children can reuse views. recycle
 * strips a container into the pool, and getCell takes from it or inflates.
 */
package me.bolo.android.client.reuse;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the cells a row took off, by layout, so the next row that needs the same layout takes
 * them again instead of inflating new ones.
 */
public class FlexibleCellHeap {
    /**
     * Key: layout resource id. Value: the detached cells kept for it, used as a stack.
     */
    private final SparseArray<List<View>> mHeap = new SparseArray<>();

    /**
     * A cell of the layout: a kept one if there is, else a newly inflated one.
     */
    public View getCell(LayoutInflater inflater, int layoutId, ViewGroup parent) {
        List<View> cells = mHeap.get(layoutId);
        if (cells != null && !cells.isEmpty()) {
            // Taking from the end avoids shifting the list.
            return cells.remove(cells.size() - 1);
        }
        // Not attached to the parent, so the caller adds it where it belongs.
        View cell = inflater.inflate(layoutId, parent, false);
        cell.setTag(layoutId, Boolean.TRUE);
        return cell;
    }

    /**
     * Takes every cell off the container and keeps it for its layout.
     */
    public void recycle(ViewGroup container, int layoutId) {
        // Every child is filed under the given layout id, so the container must hold only cells of
        // that layout.
        List<View> cells = mHeap.get(layoutId);
        if (cells == null) {
            cells = new ArrayList<>();
            mHeap.put(layoutId, cells);
        }
        // Adding in reverse means getCell, which takes from the end, hands back the first child
        // first. For example, children c0, c1, c2 give the list [c2, c1, c0], and the next getCell
        // returns c0.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            cells.add(container.getChildAt(i));
        }
        // The cells are detached so they can be added to another parent.
        container.removeAllViews();
    }
}
