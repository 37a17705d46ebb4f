/*
 * Each getter returns null when the Sku is null. Each has-method turns its getter into a test with
 * TextUtils.isEmpty, so a null Sku, a null field and an empty string all read as absent.
 */
package me.bolo.android.client.catalog.cellmodel;

import android.text.TextUtils;

import io.swagger.client.model.Sku;
import me.bolo.android.client.model.CellModel;

/**
 * Catalog details cell: the second part of the details (selling point, description, usage,
 * ingredient and the number of preferred pictures).
 */
public class SCatalogDetailPart2CellModel extends CellModel<Sku> {
    public SCatalogDetailPart2CellModel(Sku data) {
        super(data);
    }

    public String getSellingPoint() {
        return data == null ? null : data.getSellingPoint();
    }

    public boolean hasSellingPoint() {
        return !TextUtils.isEmpty(getSellingPoint());
    }

    public String getDescription() {
        return data == null ? null : data.getDescription();
    }

    public boolean hasDescription() {
        return !TextUtils.isEmpty(getDescription());
    }

    public String getUsage() {
        return data == null ? null : data.getUsage();
    }

    public boolean hasUsage() {
        return !TextUtils.isEmpty(getUsage());
    }

    public String getIngredient() {
        return data == null ? null : data.getIngredient();
    }

    public boolean hasIngredient() {
        return !TextUtils.isEmpty(getIngredient());
    }

    public int getPreferCount() {
        // Zero for a null Sku or a null URL list; for example, three prefer URLs give 3.
        return data == null || data.getPreferUrls() == null ? 0 : data.getPreferUrls().size();
    }
}
