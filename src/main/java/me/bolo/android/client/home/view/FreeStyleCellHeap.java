/*
 * A stack of spare image cells: getCell hands back the most recently recycled one, or makes a new
 * cell when none is kept. Nothing limits how many cells it holds.
 */
package me.bolo.android.client.home.view;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the banner cells free-style blocks took off, so the next block takes them again.
 */
public class FreeStyleCellHeap {
    private final List<SimpleDraweeView> mCells = new ArrayList<>();

    public SimpleDraweeView getCell(Context context) {
        if (!mCells.isEmpty()) {
            return mCells.remove(mCells.size() - 1);
        }
        return new SimpleDraweeView(context);
    }

    public void recycle(SimpleDraweeView cell) {
        mCells.add(cell);
    }
}
