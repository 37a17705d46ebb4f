/*
 * Maps each catalog detail entity type to the cell model that renders it. The mappings go into the
 * shared table of EntityCardFactory while the base constructor runs, so creating any instance
 * registers all six. Each lambda casts the entity's value to the type its cell model expects.
 */
package me.bolo.android.entity.factories;

import io.swagger.client.model.AsyncEntity;
import io.swagger.client.model.Entity;
import io.swagger.client.model.Propaganda;
import io.swagger.client.model.PropagandaEntity;
import io.swagger.client.model.RelatedVideo;
import io.swagger.client.model.RelatedVideoEntity;
import io.swagger.client.model.ServiceTips;
import io.swagger.client.model.ServiceTipsEntity;
import io.swagger.client.model.Sku;
import io.swagger.client.model.SkuDetailPart1;
import io.swagger.client.model.SkuDetailPart1Entity;
import io.swagger.client.model.SkuDetailPart2Entity;

import java.util.Map;

import me.bolo.android.client.catalog.cellmodel.SCatalogDetailPart1CellModel;
import me.bolo.android.client.catalog.cellmodel.SCatalogDetailPart2CellModel;
import me.bolo.android.client.catalog.cellmodel.SPropagandaCellModel;
import me.bolo.android.client.catalog.cellmodel.SServiceTipsCellModel;
import me.bolo.android.client.model.AsyncCellModel;
import me.bolo.android.client.model.CellModel;
import me.bolo.android.client.model.RelatedVideoCellModel;

public class CatalogDetailEntityCardFactory extends EntityCardFactory {

    // used to define how to do with catalog detail part 1.
    private CellModel applyToCatalogDetailPart1(SkuDetailPart1 skuDetailPart1) {
        return new SCatalogDetailPart1CellModel(skuDetailPart1);
    }

    // used to define how to do with catalog detail part 2.
    private CellModel applyToCatalogDetailPart2(Sku sku) {
        return new SCatalogDetailPart2CellModel(sku);
    }

    // used to define how to do with related video.
    private CellModel applyToRelatedVideo(RelatedVideo relatedVideo) {
        return new RelatedVideoCellModel(relatedVideo);
    }

    // use background async to make entity
    private CellModel applyToAsync(Map<String, String> reqParams) {
        return new AsyncCellModel(reqParams);
    }

    // use to show service tips
    private CellModel applyToServiceTips(ServiceTips serviceTips) {
        return new SServiceTipsCellModel(serviceTips);

    }

    // use to show some promotion
    private CellModel applyToPropaganda(Propaganda propaganda) {
        return new SPropagandaCellModel(propaganda);
    }

    /**
     * Runs inside the base constructor, before this class's own field initializers have run.
     */
    @Override
    public void registerEntityCardCellModel() {
        // Each cast assumes the entity's value has the listed type. A mismatch throws
        // ClassCastException when the mapping is applied, not here at registration.
        registerEntity(SkuDetailPart1Entity.class,
                input -> applyToCatalogDetailPart1((SkuDetailPart1) input.getEntityValue()));
        // Part 2 entities carry a Sku as their value.
        registerEntity(SkuDetailPart2Entity.class,
                input -> applyToCatalogDetailPart2((Sku) input.getEntityValue()));
        registerEntity(RelatedVideoEntity.class,
                input -> applyToRelatedVideo((RelatedVideo) input.getEntityValue()));
        registerEntity(ServiceTipsEntity.class,
                input -> applyToServiceTips((ServiceTips) input.getEntityValue()));
        registerEntity(PropagandaEntity.class,
                input -> applyToPropaganda((Propaganda) input.getEntityValue()));
        // This lambda casts the entity itself, not its value, to read the request parameters.
        registerEntity(AsyncEntity.class,
                input -> applyToAsync(((AsyncEntity) input).getReqParams()));
    }
}
