/*
 * A plain bean of two strings, titleTips and image, each null until its setter is called.
 */
package io.swagger.client.model;

/**
 * Service tips of a catalog: a title line and an image.
 */
public class ServiceTips {
    private String titleTips;
    /**
     * Stored as given; nothing here parses or checks it.
     */
    private String image;

    public String getTitleTips() {
        return titleTips;
    }

    public void setTitleTips(String titleTips) {
        this.titleTips = titleTips;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
