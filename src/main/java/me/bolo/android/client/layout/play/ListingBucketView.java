/*
 * Lays out a fixed grid of card views and shows only as many cells as there are Sku items.
 * inflateGrid must run first. It builds mRowCount rows from block_row, each holding mColumnCount
 * cards inflated with data binding, and every row and card starts GONE. bindSkuTag then uses the
 * item count to set which rows and cards are visible. The two count fields, set once by
 * inflateGrid, are the only state the binding methods share.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.model.catalog.Sku;
import me.bolo.android.common.layout.IdentifiableLinearLayout;

public class ListingBucketView extends IdentifiableLinearLayout {
    private int mRowCount;
    private int mColumnCount;

    public ListingBucketView(Context context) {
        this(context, null);
    }

    public ListingBucketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each prebuilt row becomes GONE if it is not needed and VISIBLE if it is. Inside a visible
     * row, cards past the item count become INVISIBLE, so they keep their space and the shown
     * cards stay in their columns. An empty list hides every row. This needs inflateGrid to have
     * added mRowCount rows, because getChildAt returns null for a missing row.
     */
    private void bindSkuEntries(List<Sku> brands) {
        final int numChildren = brands.size();

        for (int row = 0; row < mRowCount; ++row) {
            final ViewGroup rowOfDocuments = (ViewGroup) getChildAt(row);
            if (row >= getDisplayedRowsForBucket(numChildren)) {
                rowOfDocuments.setVisibility(View.GONE);
                continue;
            }

            rowOfDocuments.setVisibility(View.VISIBLE);

            final int displayedColumns = getDisplayedColumnsForBucket(numChildren, row);
            for (int column = 0; column < mColumnCount; ++column) {
                final View cardView = rowOfDocuments.getChildAt(column);
                if (column < displayedColumns) {
                    final int index = (row * mColumnCount) + column;

                    cardView.setVisibility(View.VISIBLE);
                } else {
                    cardView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Counts the items left for this row, capped at the column count. With 5 items and 3 columns,
     * row 0 shows min(5, 3) = 3 cards and row 1 shows min(5 - 3, 3) = 2.
     */
    private int getDisplayedColumnsForBucket(int numChildren, int row) {
        if (row >= getDisplayedRowsForBucket(numChildren)) {
            return 0;
        }
        return Math.min(numChildren - (row * mColumnCount), mColumnCount);
    }

    /**
     * Rounds the item count up to whole rows, then caps it at the rows that exist. With 5 items, 3
     * columns and 1 row, ceil(5 / 3) = 2 is capped to 1, so items beyond the grid are not shown.
     */
    private int getDisplayedRowsForBucket(int numChildren) {
        return Math.min((int) Math.ceil((double) numChildren / mColumnCount),
                mRowCount);
    }

    public void bindSkuTag(List<Sku> brands) {
        bindSkuEntries(brands);
    }

    /**
     * Builds rows only when the layout has no children yet or bindView is false. When bindView is
     * false and children already exist, existing rows are not removed and a new set is appended.
     */
    public void inflateGrid(int rowCount, int columnCount, int cardLayoutId, boolean bindView) {
        if (getChildCount() <= 0 || !bindView) {
            mRowCount = rowCount;
            mColumnCount = columnCount;

            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int row = 0; row < mRowCount; row++) {
                ViewGroup listingCardsRow = (ViewGroup) inflater.inflate(
                        R.layout.block_row, null, false);

                for (int i = 0; i < mColumnCount; i++) {
                    // Each card is inflated against the row as parent without attaching, so it
                    // gets layout params for that row, and is then added explicitly.
                    ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater,
                            cardLayoutId,
                            listingCardsRow, false);

                    View listingCard = viewDataBinding.getRoot();
                    listingCard.setVisibility(View.GONE);
                    listingCardsRow.addView(listingCard);
                }
                // Rows and cards stay GONE until bindSkuTag decides what is visible.
                listingCardsRow.setVisibility(GONE);
                addView(listingCardsRow);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
