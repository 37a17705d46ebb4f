/*
 * Click listener that keeps a CatalogDetailsBindingFragment and a Catalog. On each click it
 * reports the click to VdsAgent and then passes the stored catalog and the clicked view to the
 * fragment's _lambda$rebindPagerAdapter$137.
 */
package me.bolo.android.client.catalog;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.lang.invoke.LambdaForm$Hidden;

import me.bolo.android.client.model.catalog.Catalog;

final class CatalogDetailsBindingFragment$$Lambda$1 implements View.OnClickListener {
    private final CatalogDetailsBindingFragment fragment;
    private final Catalog catalog;

    private CatalogDetailsBindingFragment$$Lambda$1(CatalogDetailsBindingFragment catalogDetailsBindingFragment, Catalog catalog) {
        this.fragment = catalogDetailsBindingFragment;
        this.catalog = catalog;
    }

    private static View.OnClickListener get$Lambda(CatalogDetailsBindingFragment catalogDetailsBindingFragment, Catalog catalog) {
        return new CatalogDetailsBindingFragment$$Lambda$1(catalogDetailsBindingFragment, catalog);
    }

    /**
     * This is the public way to build the listener; get$Lambda builds the same object but is
     * private. Each call returns a new instance tied to the given fragment and catalog.
     */
    public static View.OnClickListener lambdaFactory$(CatalogDetailsBindingFragment catalogDetailsBindingFragment, Catalog catalog) {
        return new CatalogDetailsBindingFragment$$Lambda$1(catalogDetailsBindingFragment, catalog);
    }

    @Override
    @LambdaForm$Hidden
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.fragment._lambda$rebindPagerAdapter$137(this.catalog, view);
    }
}
