/*
 * Runs as a UseCase. executeUseCase sends a "direct" buy straight to the catalog page without any
 * request. Otherwise it fetches the catalog's details, counts the SKUs that are active and in
 * stock, and only then either opens the page or adds one piece as a quote line. Both requests
 * report failure to the adapter's onAddCartError. ResponseValue carries nothing, so results reach
 * the user only through the adapter.
 */
package me.bolo.android.client.cart.addCart;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.model.catalog.Sku;
import me.bolo.android.mvvm.executor.UseCase;

/**
 * Puts one piece of a catalog of a list in the cart. A catalog bought at once ("direct" buy type)
 * or with several SKUs to choose from goes to its page instead; one with a single SKU (or none) is
 * added at once. The adapter of the request tells the user the outcome.
 */
public class AddCartCase extends UseCase<AddCartCase.RequestValues, AddCartCase.ResponseValue> {

    @Override
    protected void executeUseCase(final RequestValues values) {
        final IAddCartCaseAdapter adapter = values.adapter;
        if ("direct".equals(values.buyType)) {
            adapter.chooseOnPage(values.catalogId);
            return;
        }
        BolomeApp.get().getBolomeApi().getCatalogDetails(values.catalogId, catalog -> {
            List<Sku> active = new ArrayList<>();
            if (catalog.skus != null) {
                for (Sku sku : catalog.skus) {
                    // Only active SKUs with stock count. For example, three SKUs of which one is
                    // sold out and one inactive leave one, and that one is added without asking.
                    if (sku.active && sku.quantity > 0) {
                        active.add(sku);
                    }
                }
            }
            if (active.size() > 1) {
                adapter.chooseOnPage(values.catalogId);
                return;
            }
            // With no usable SKU the line is added with null components, so a catalog whose SKUs
            // are all sold out or inactive still reaches addQuoteLine.
            String components = active.isEmpty() ? null : active.get(0).components;
            BolomeApp.get().getBolomeApi().addQuoteLine(values.catalogId, "1", components, line -> {
                // The cart's count is updated once the line is stored, and only then is the
                // success toast shown.
                BolomeApp.get().getBolomeApi().updateQuotesCount();
                adapter.onAddedSuccessfully();
            }, adapter::onAddCartError);
        }, adapter::onAddCartError);
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
    }

    public static final class RequestValues implements UseCase.RequestValues {
        final String catalogId;
        final String buyType;
        final IAddCartCaseAdapter adapter;

        public RequestValues(String catalogId, String buyType, Integer rule5Mode, String from, String tck,
                IAddCartCaseAdapter adapter) {
            this.catalogId = catalogId;
            this.buyType = buyType;
            this.adapter = adapter;
        }
    }
}
