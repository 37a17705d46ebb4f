/*
 * Wraps a RelatedVideo as a CellModel by passing it straight to the base constructor.
 */
package me.bolo.android.client.model;

import io.swagger.client.model.RelatedVideo;

public class RelatedVideoCellModel extends CellModel<RelatedVideo>{
    public RelatedVideoCellModel(RelatedVideo data) {
        super(data);
    }
}
