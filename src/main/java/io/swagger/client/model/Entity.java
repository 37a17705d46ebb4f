/*
 * A mutable bean for one page element: a kind string, two optional margins and an untyped value.
 * Subclasses add fields, as AsyncEntity does, or only mark the kind.
 */
package io.swagger.client.model;

/**
 * A server-driven page element. entityType names its kind (the simple name of its class); its
 * entityValue holds the content, whose class depends on the kind. marginTop and marginBottom may
 * be null.
 */
public class Entity {
    private String entityType;
    /**
     * Boxed so that a missing margin stays null; unboxing it straight into an int would throw
     * NullPointerException.
     */
    private Integer marginTop;
    private Integer marginBottom;
    /**
     * Typed Object, so a reader must check entityType before casting it.
     */
    private Object entityValue;

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public Integer getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(Integer marginTop) {
        this.marginTop = marginTop;
    }

    public Integer getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(Integer marginBottom) {
        this.marginBottom = marginBottom;
    }

    public Object getEntityValue() {
        return entityValue;
    }

    public void setEntityValue(Object entityValue) {
        this.entityValue = entityValue;
    }
}
