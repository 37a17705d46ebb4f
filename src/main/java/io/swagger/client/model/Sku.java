/*
 * A bean with two groups of fields. The detail texts and the picture list have setters. The
 * purchase fields have only getters, so no method of this class ever sets them.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * A catalog's details text (selling point, description, usage, ingredient) and its preferred
 * pictures.
 */
public class Sku {
    private String sellingPoint;
    private String description;
    private String usage;
    private String ingredient;
    /**
     * Null until set, so a caller must check it before iterating.
     */
    private List<String> preferUrls;

    public String getSellingPoint() {
        return sellingPoint;
    }

    public void setSellingPoint(String sellingPoint) {
        this.sellingPoint = sellingPoint;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getIngredient() {
        return ingredient;
    }

    public void setIngredient(String ingredient) {
        this.ingredient = ingredient;
    }

    public List<String> getPreferUrls() {
        return preferUrls;
    }

    public void setPreferUrls(List<String> preferUrls) {
        this.preferUrls = preferUrls;
    }

    /** The purchase side of a SKU (from a catalog's SKU list): which catalog, its options, stock and price. */
    private String catalogId;
    private String name;
    private String components;
    private String poster;
    /**
     * Defaults to false and quantity to 0, so an unfilled Sku is never buyable.
     */
    private boolean active;
    private int quantity;
    private int threshold;
    /**
     * Price is kept as text, and nothing here does arithmetic on it.
     */
    private String price;

    public String getCatalogId() {
        return catalogId;
    }

    public String getName() {
        return name;
    }

    public String getComponents() {
        return components;
    }

    public String getPoster() {
        return poster;
    }

    public boolean isActive() {
        return active;
    }

    public int getQuantity() {
        return quantity;
    }

    /** Whether it can be bought: active and in stock. */
    public boolean isBuyable() {
        // Both conditions must hold. An active SKU with quantity 0 is not buyable, and neither is
        // an inactive one with quantity 5. A negative quantity also counts as out of stock.
        return active && quantity > 0;
    }

    public int getThreshold() {
        return threshold;
    }

    public String getPrice() {
        return price;
    }
}
