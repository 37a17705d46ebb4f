/*
 * Wraps a home Review in the shared CellModel for a list.
 */
package me.bolo.android.client.model.home;

import me.bolo.android.client.model.CellModel;

/**
 * List cell for a home Review.
 */
public class ReviewCellModel extends CellModel<Review> {
    public ReviewCellModel(Review data) {
        super(data);
    }
}
