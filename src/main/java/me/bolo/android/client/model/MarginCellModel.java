/*
 * Cell whose data object is just the margin height, read through getData().
 */
package me.bolo.android.client.model;

/**
 * A blank cell holding a margin height, put above or below an entity card.
 */
public class MarginCellModel extends CellModel<Integer> {
    public MarginCellModel(Integer margin) {
        super(margin);
    }
}
