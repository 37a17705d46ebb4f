/*
 * Holds the Review as its CellModel data with no accessors of its own; readers go through the base
 * class.
 */
package me.bolo.android.client.catalog.cellmodel;

import me.bolo.android.client.model.comment.Review;
import me.bolo.android.client.model.CellModel;

/**
 * Catalog details cell: the review summary.
 */
public class SCatalogReviewCellModel extends CellModel<Review> {
    public SCatalogReviewCellModel(Review data) {
        super(data);
    }
}
