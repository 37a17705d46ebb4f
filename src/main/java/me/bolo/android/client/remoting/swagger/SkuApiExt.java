/*
 * Wraps BolomeApi for buying SKUs from a catalog: one call fetches the purchasable SKU list, and
 * the other picks from such a list the SKU that a purchase should start with.
 */
package me.bolo.android.client.remoting.swagger;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.List;

import io.swagger.client.model.Sku;
import io.swagger.client.model.SkuList;
import me.bolo.android.client.remoting.api.BolomeApi;

/**
 * The SKU calls of a catalog bought from a list: its SKUs, and the one a purchase starts from.
 */
public class SkuApiExt {

    private final BolomeApi mBolomeApi;

    public SkuApiExt(BolomeApi bolomeApi) {
        mBolomeApi = bolomeApi;
    }

    /**
     * Passes every argument through unchanged and returns the Request it gets back, so the caller
     * can cancel it.
     */
    public Request<?> preparePurchase(String catalogId, String batchCount, String type, String from, String tck,
            Response.Listener<SkuList> listener, Response.ErrorListener errorListener) {
        return mBolomeApi.getPurchaseSkus(catalogId, batchCount, type, from, tck, listener, errorListener);
    }

    /**
     * The first SKU of the catalog that can be bought (active and in stock), or null when none can.
     */
    public Sku toBuySku(String catalogId, List<Sku> skus) {
        if (skus == null) {
            return null;
        }
        for (Sku sku : skus) {
            // A SKU with no catalog id counts as belonging to any catalog. The list is scanned in
            // order, so the first buyable match wins.
            if ((sku.getCatalogId() == null || sku.getCatalogId().equals(catalogId))
                    && sku.isBuyable()) {
                return sku;
            }
        }
        return null;
    }
}
