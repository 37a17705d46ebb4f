/*
 * Builds the list of cell models that renders one entity, using a table from entity type name to
 * conversion function that subclasses fill in. Subclasses register during construction.
 * createCellModelsFromEntity then looks up the entity's type, applies the function, and wraps the
 * result in optional margin cells.
 */
package me.bolo.android.entity.factories;

import com.google.android.agera.Function;

import io.swagger.client.model.Entity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import me.bolo.android.client.R;
import me.bolo.android.client.model.CellModel;
import me.bolo.android.client.model.MarginCellModel;
import me.bolo.android.entity.EntityHelper;

public abstract class EntityCardFactory {
    /**
     * Static, so it is shared by every factory instance and subclass. A later registration under
     * the same name replaces the earlier one.
     */
    private static Map<String, Function> entityCellModelMapping = new Hashtable<>();

    public EntityCardFactory() {
        registerEntityCardCellModel();
    }

    /**
     * Register card cell model, and mapping the relation between entity and
     * cell model.
     */
    abstract public void registerEntityCardCellModel();

    public void registerEntity(
            Class<? extends Entity> entityClass,
            Function<Entity, CellModel> entityToCard) {
        Entity entity;
        try {
            // A throwaway instance is made only to set and read back the type string, so the key
            // is the class's simple name. A class that cannot be instantiated this way is printed
            // and left unregistered.
            entity = entityClass.newInstance();
            entity.setEntityType(entityClass.getSimpleName());
            entityCellModelMapping.put(entity.getEntityType(), entityToCard);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<CellModel> createCellModelsFromEntity(Entity entity) {
        List<CellModel> cellModels = new ArrayList<>();
        CellModel cellModel = createCardCellModelFromEntity(entity);
        if (cellModel != null) {
            // Example: marginTop 12, no children and marginBottom null gives [margin 12, model].
            // Zero or null margins add nothing.
            if (entity.getMarginTop() != null && entity.getMarginTop() > 0) {
                MarginCellModel topCellModel = new MarginCellModel(entity.getMarginTop());
                topCellModel.setCardResourceId(R.layout.entity_card_margin);
                cellModels.add(topCellModel);
            }
            if (cellModel.hasChildren()) {
                // support cell model have children
                cellModels.addAll(cellModel.getChildren());
            } else {
                cellModels.add(cellModel);
            }
            if (entity.getMarginBottom() != null && entity.getMarginBottom() > 0) {
                MarginCellModel bottomCellModel = new MarginCellModel(entity.getMarginBottom());
                bottomCellModel.setCardResourceId(R.layout.entity_card_margin);
                cellModels.add(bottomCellModel);
            }

        }
        return cellModels;
    }

    private CellModel createCardCellModelFromEntity(Entity entity) {
        CellModel model = null;
        // A list entity gets no cell model here, so the caller receives an empty list. The same
        // happens for a type with no registered function.
        if (!EntityHelper.isListEntity(entity)) {
            // only one card cell model
            Function entityToCard = entityCellModelMapping.get(entity.getEntityType());
            if (entityToCard != null) {
                model = (CellModel) entityToCard.apply(entity);
            }
        }
        return model;
    }
}
