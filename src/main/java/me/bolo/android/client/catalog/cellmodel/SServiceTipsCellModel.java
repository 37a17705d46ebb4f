/*
 * Both getters return null when the ServiceTips is null, so bindings can read the title and image
 * without checking the data first.
 */
package me.bolo.android.client.catalog.cellmodel;

import io.swagger.client.model.ServiceTips;
import me.bolo.android.client.model.CellModel;

/**
 * Catalog details cell: service tips.
 */
public class SServiceTipsCellModel extends CellModel<ServiceTips> {
    public SServiceTipsCellModel(ServiceTips data) {
        super(data);
    }

    public String getTitleTips() {
        return data == null ? null : data.getTitleTips();
    }

    public String getImage() {
        return data == null ? null : data.getImage();
    }
}
