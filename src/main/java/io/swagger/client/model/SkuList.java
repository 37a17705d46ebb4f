/*
 * Holds a catalog's SKU list by reference; it is null until setSkus is called.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * The SKUs of a catalog, for choosing one to buy.
 */
public class SkuList {
    private List<Sku> skus;

    public List<Sku> getSkus() {
        return skus;
    }

    public void setSkus(List<Sku> skus) {
        this.skus = skus;
    }
}
