/*
 * Click listener that keeps a CatalogDetailsBindingFragment and an ExperienceCellModel. On each
 * click it reports the click to VdsAgent and then passes the stored cell model and the clicked
 * view to the fragment's _lambda$rebindReviewsViews$138.
 */
package me.bolo.android.client.catalog;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.lang.invoke.LambdaForm$Hidden;

import me.bolo.android.client.model.experience.ExperienceCellModel;

final class CatalogDetailsBindingFragment$$Lambda$2 implements View.OnClickListener {
    private final CatalogDetailsBindingFragment fragment;
    private final ExperienceCellModel experienceCellModel;

    private CatalogDetailsBindingFragment$$Lambda$2(CatalogDetailsBindingFragment catalogDetailsBindingFragment, ExperienceCellModel experienceCellModel) {
        this.fragment = catalogDetailsBindingFragment;
        this.experienceCellModel = experienceCellModel;
    }

    private static View.OnClickListener get$Lambda(CatalogDetailsBindingFragment catalogDetailsBindingFragment, ExperienceCellModel experienceCellModel) {
        return new CatalogDetailsBindingFragment$$Lambda$2(catalogDetailsBindingFragment, experienceCellModel);
    }

    /**
     * Each call creates a separate listener, so every review cell gets its own instance that
     * carries its own ExperienceCellModel.
     */
    public static View.OnClickListener lambdaFactory$(CatalogDetailsBindingFragment catalogDetailsBindingFragment, ExperienceCellModel experienceCellModel) {
        return new CatalogDetailsBindingFragment$$Lambda$2(catalogDetailsBindingFragment, experienceCellModel);
    }

    @Override
    @LambdaForm$Hidden
    @Instrumented
    public void onClick(View view) {
        // VdsAgent is called before the fragment handler, so the click is reported even if the
        // handler later throws.
        VdsAgent.onClick(this, view);
        this.fragment._lambda$rebindReviewsViews$138(this.experienceCellModel, view);
    }
}
