/*
 * Click listener that keeps only a CatalogDetailsBindingFragment. On each click it reports the
 * click to VdsAgent and then passes the clicked view to the fragment's _lambda$showBrandBlock$141.
 */
package me.bolo.android.client.catalog;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.lang.invoke.LambdaForm$Hidden;

final class CatalogDetailsBindingFragment$$Lambda$5 implements View.OnClickListener {
    private final CatalogDetailsBindingFragment fragment;

    private CatalogDetailsBindingFragment$$Lambda$5(CatalogDetailsBindingFragment catalogDetailsBindingFragment) {
        this.fragment = catalogDetailsBindingFragment;
    }

    private static View.OnClickListener get$Lambda(CatalogDetailsBindingFragment catalogDetailsBindingFragment) {
        return new CatalogDetailsBindingFragment$$Lambda$5(catalogDetailsBindingFragment);
    }

    /**
     * Returns a new listener on each call, tied to the given fragment.
     */
    public static View.OnClickListener lambdaFactory$(CatalogDetailsBindingFragment catalogDetailsBindingFragment) {
        return new CatalogDetailsBindingFragment$$Lambda$5(catalogDetailsBindingFragment);
    }

    @Override
    @LambdaForm$Hidden
    @Instrumented
    public void onClick(View view) {
        // The click is reported first, so the report is made even if the handler throws.
        VdsAgent.onClick(this, view);
        this.fragment._lambda$showBrandBlock$141(view);
    }
}
