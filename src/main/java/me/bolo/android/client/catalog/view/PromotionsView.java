/*
 * Event view over a CatalogModelList with refresh callbacks; prepareSuccess hands back a SKU cell
 * model together with the SkuList it came from.
 */
package me.bolo.android.client.catalog.view;

import io.swagger.client.model.SkuList;

import me.bolo.android.client.home.BoloRefreshListener;
import me.bolo.android.client.model.catalog.CatalogModelList;
import me.bolo.android.client.model.catalog.SkuCellModel;
import me.bolo.android.mvvm.view.EventView;

public interface PromotionsView extends EventView<CatalogModelList>, BoloRefreshListener {


    void prepareSuccess(SkuCellModel skuCellModel, SkuList modelList);
}
