/*
 * Exercises the BolomeApi calls and CatalogDetailsViewModel that the catalog screens rely on,
 * calling them directly and reading the class rule's server for the result. Both listeners append
 * to the shared replies list, and next() waits for the first reply added after the call, so each
 * request is followed by one next() before the next request is sent. The tests cover quote limits
 * per visitor, favourites tied to a session, and how the view model exposes SKUs and prices or an
 * error for an unknown id.
 */
package me.bolo.android.client.catalog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.CatalogRoutes;
import me.bolo.android.client.BackendRule;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.catalog.CatalogDetailsViewModel;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.remoting.api.BolomeAuthFailureError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the catalog screen and its buy popup rest on, as the stand-in keeps them. */
@RunWith(RobolectricTestRunner.class)
public class CatalogRulesTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    /**
     * Success bodies and VolleyErrors go into one list in arrival order; the cast at each next()
     * says which kind is expected.
     */
    private final List<Object> replies = new ArrayList<>();

    private <T> Response.Listener<T> ok() {
        return new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                // A null body is stored as the string "null", so next() still returns a value for
                // an empty reply.
                replies.add(response == null ? "null" : response);
            }
        };
    }

    private final Response.ErrorListener failed = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            replies.add(error);
        }
    };

    /**
     * The size is read before waiting, so the reply returned is the first one added after this
     * call begins.
     */
    private Object next() throws InterruptedException {
        final int size = replies.size();
        BackendRule.await(() -> replies.size() > size);
        return replies.get(size);
    }

    @Test
    public void quoteLinesKeepToStockLimitsAndSkuChoice() throws Exception {
        BolomePreferences.tourId.put("T-visitor");
        BolomeApi api = BolomeApp.get().getBolomeApi();
        // With no SKU chosen, with color 3 and with 6 items, the add fails in turn on SKU choice,
        // on stock and on the limit.
        api.addQuoteLine("c1", "1", null, ok(), failed);
        assertEquals("请选择规格", ((VolleyError) next()).getMessage());
        api.addQuoteLine("c1", "1", "{\"color\":\"3\"}", ok(), failed);
        assertEquals("库存不足", ((VolleyError) next()).getMessage());
        api.addQuoteLine("c1", "6", "{\"color\":\"1\"}", ok(), failed);
        assertEquals("每人限购5件", ((VolleyError) next()).getMessage());
        api.addQuoteLine("c1", "3", "{\"color\":\"1\"}", ok(), failed);
        next();
        // The limit counts what is already in the quote: 3 already there plus 3 more is 6 and is
        // refused, while 3 + 2 = 5 is accepted.
        api.addQuoteLine("c1", "3", "{\"color\":\"1\"}", ok(), failed);
        assertEquals("每人限购5件", ((VolleyError) next()).getMessage());
        api.addQuoteLine("c1", "2", "{\"color\":\"1\"}", ok(), failed);
        next();

        List<CatalogRoutes.QuoteLine> quote = backend.server.catalogs.getQuote("T-visitor");
        // Both accepted adds were merged into one line of quantity 5, not kept as two lines.
        assertEquals(1, quote.size());
        assertEquals(5, quote.get(0).quantity);
        // The cart count only changes after updateQuotesCount fetches it, so the await follows
        // that call.
        api.updateQuotesCount();
        BackendRule.await(() -> BolomeApp.get().getShoppingCart().getCount() == 5);
        assertEquals(5, BolomeApp.get().getShoppingCart().getCount());
    }

    @Test
    public void favouritesNeedALoginAndFollowTheUser() throws Exception {
        BolomeApi api = BolomeApp.get().getBolomeApi();
        // With no session token the server refuses, and the error arrives as
        // BolomeAuthFailureError.
        api.favoriteCatalog("c2", ok(), failed);
        assertTrue(next() instanceof BolomeAuthFailureError);

        BolomePreferences.token.put(backend.server.createSession("u7"));
        api.favoriteCatalog("c2", ok(), failed);
        next();
        assertTrue(backend.server.catalogs.favorites("u7").contains("c2"));
        api.getCatalogDetails("c2", ok(), failed);
        // Once favourited, the catalog details come back with followed set for this user.
        assertTrue(((Catalog) next()).followed);
        api.cancelFavoriteCatalog("c2", ok(), failed);
        next();
        assertFalse(backend.server.catalogs.favorites("u7").contains("c2"));
    }

    @Test
    public void detailsListOnlySkusInStockAndShowPriceRanges() throws Exception {
        CatalogDetailsViewModel model = new CatalogDetailsViewModel(BolomeApp.get().getBolomeApi(), "c1");
        // isReady is polled because the view model loads in the background after it is built.
        BackendRule.await(model::isReady);
        assertEquals(2, model.getActiveSkus().size());
        assertTrue(model.showPriceRange());
        assertEquals("3980~4380", model.buildSkuPriceRange(true));
        assertEquals("199.0~219.0", model.buildSkuPriceRange(false));

        // An unknown id puts the model in the error state, with no SKU list at all rather than an
        // empty one.
        CatalogDetailsViewModel missing = new CatalogDetailsViewModel(BolomeApp.get().getBolomeApi(), "nope");
        BackendRule.await(missing::inErrorState);
        assertFalse(missing.isReady());
        assertNull(missing.getActiveSkus());
    }
}
