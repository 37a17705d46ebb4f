/*
 * A RecyclerView row holder for one catalog item. bind sets a click listener on the item's
 * container that opens its details through the MainActivity navigation manager. It also shows or
 * hides the divider, sets the cell model on the binding and flushes the binding at once so the row
 * is drawn with the new data.
 */
package me.bolo.android.client.coupon.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.databinding.CatalogWithoutBenefitCellBinding;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.navigationmanager.NavigationManager;

public class CatalogUnsuitedAllCellViewHolder extends RecyclerView.ViewHolder {

    private CatalogWithoutBenefitCellBinding catalogWithoutBenefitCellBinding;

    public CatalogUnsuitedAllCellViewHolder(CatalogWithoutBenefitCellBinding catalogWithoutBenefitCellBinding) {
        super(catalogWithoutBenefitCellBinding.getRoot());
        this.catalogWithoutBenefitCellBinding = catalogWithoutBenefitCellBinding;
    }

    public void bind(boolean isHide, final CatalogCellModel catalogCellModel) {
        // The listener is replaced on every bind and captures this call's model, so a recycled row
        // opens the item it currently shows.
        catalogWithoutBenefitCellBinding.catalogContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's context must be a MainActivity, or the cast throws on click.
                NavigationManager navigationManager = ((MainActivity)catalogWithoutBenefitCellBinding.getRoot().getContext()).getNavigationManager();
                navigationManager.goToCatalogDetails(catalogCellModel.getData().catalogId,
                        catalogCellModel.getData().from, false, catalogCellModel.getData().tck);
            }
        });
        // GONE removes the divider's space as well as hiding it. Callers pass true for the row
        // that should have no divider.
        if(isHide) {
            catalogWithoutBenefitCellBinding.divider.setVisibility(View.GONE);
        }else{
            catalogWithoutBenefitCellBinding.divider.setVisibility(View.VISIBLE);
        }
        catalogWithoutBenefitCellBinding.setCellModel(catalogCellModel);
        // The bindings are flushed now rather than on the next frame, so a recycled row never
        // draws the previous item's data.
        catalogWithoutBenefitCellBinding.executePendingBindings();
    }
}
