/*
 * Holds the RelatedVideo as its CellModel data and adds nothing; readers use the base class's
 * data.
 */
package me.bolo.android.client.catalog.cellmodel;

import io.swagger.client.model.RelatedVideo;
import me.bolo.android.client.model.CellModel;

/**
 * Catalog details cell: related videos.
 */
public class SRelatedVideoCellModel extends CellModel<RelatedVideo> {
    public SRelatedVideoCellModel(RelatedVideo data) {
        super(data);
    }
}
