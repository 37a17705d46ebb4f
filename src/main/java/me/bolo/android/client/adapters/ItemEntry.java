/*
 * Holds a row's bucket range and its loose flag. The fields are package-visible and not final, so
 * code in this package can move the end index in place.
 */
package me.bolo.android.client.adapters;

/**
 * A row of a card list: the buckets from its start to its end index; a loose item row is one
 * whose end moves when the next row is added.
 */
class ItemEntry {
    int mTrueStartIndex;
    int mTrueEndIndex;
    boolean mIsLooseItemRow;

    ItemEntry(int trueStartIndex, int trueEndIndex, boolean isLooseItemRow) {
        mTrueStartIndex = trueStartIndex;
        mTrueEndIndex = trueEndIndex;
        mIsLooseItemRow = isLooseItemRow;
    }
}
