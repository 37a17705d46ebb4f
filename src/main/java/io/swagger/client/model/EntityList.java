/*
 * Wraps a list of Entity items, kept by reference and null until setEntityItems is called.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * An entity value holding a list of entities.
 */
public class EntityList {
    private List<Entity> entityItems;

    public List<Entity> getEntityItems() {
        return entityItems;
    }

    public void setEntityItems(List<Entity> entityItems) {
        this.entityItems = entityItems;
    }
}
