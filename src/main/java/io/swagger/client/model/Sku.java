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
}
