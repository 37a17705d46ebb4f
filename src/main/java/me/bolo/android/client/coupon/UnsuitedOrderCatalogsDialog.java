/*
 * A dialog that lists the catalog items a given coupon does not apply to. The constructor inflates
 * the layout, gives the list a linear layout manager, creates the adapter and registers the dialog
 * as the binding's event handler. Each showDialog call rebuilds a coloured title from the coupon,
 * hands the catalogs and this handler to the adapter, attaches the adapter on the first call only,
 * and then shows the dialog. The dismiss click closes it. A catalog-cell click closes it and opens
 * that item's details through the hosting MainActivity's navigation manager.
 */
package me.bolo.android.client.coupon;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.coupon.events.CatalogUnsuitedOrderEventHandler;
import me.bolo.android.client.databinding.CatalogsWithoutBenefitDialogLayoutBinding;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.coupon.Coupon;

public class UnsuitedOrderCatalogsDialog extends Dialog implements CatalogUnsuitedOrderEventHandler {

    private CatalogsWithoutBenefitDialogLayoutBinding catalogsWithoutBenefitDialogLayoutBinding;
    private CatalogsUnsuitedOrderAdapter catalogsUnsuitedOrderAdapter;
    private boolean isAdapterAttached;
    private SpannableStringBuilder spannableStringBuilder;

    public UnsuitedOrderCatalogsDialog(Context context) {
        super(context , R.style.postage_dialog);
        init(context);
    }

    private void init(Context context){
        // init is called only from the constructor, where the binding is still null, so this block
        // runs once per dialog.
        if(catalogsWithoutBenefitDialogLayoutBinding == null){
            catalogsWithoutBenefitDialogLayoutBinding= CatalogsWithoutBenefitDialogLayoutBinding.inflate(LayoutInflater.from(context), null);
            setContentView(catalogsWithoutBenefitDialogLayoutBinding.getRoot());
            catalogsWithoutBenefitDialogLayoutBinding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The adapter gets the inflated root's context, which is the dialog's context.
            catalogsUnsuitedOrderAdapter = new CatalogsUnsuitedOrderAdapter(catalogsWithoutBenefitDialogLayoutBinding.getRoot().getContext());
            catalogsWithoutBenefitDialogLayoutBinding.setEvent(this);
        }
    }

    public void showDialog(Coupon coupon, ArrayList<CatalogCellModel> catalogCellModels) {
        showTitle(coupon);
        // Each call hands this coupon's catalogs to the adapter; the first one also attaches it.
        catalogsUnsuitedOrderAdapter.update(catalogCellModels, this);
        // The adapter is attached once and reused across showDialog calls. Later calls change what
        // it shows only through update.
        if (!isAdapterAttached) {
            isAdapterAttached = true;
            this.catalogsWithoutBenefitDialogLayoutBinding.recyclerView.setAdapter(catalogsUnsuitedOrderAdapter);
        }
        show();
    }

    private void showTitle( Coupon coupon){
        // The title is built for each coupon shown. coupon and coupon.title must be non-null.
        {
            spannableStringBuilder = new SpannableStringBuilder(
                    "以下商品不适用 " + coupon.title + " 优惠券");
            // The prefix before the space is 7 characters and is coloured black on 0–7. The red
            // span runs from 7 to title length + 8, so it covers the space and the title. For a
            // 2-character title the text is 14 characters long: black 0–7, red 7–10, black 10–14.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BolomeApp.get(), R.color.bolo_black)), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BolomeApp.get(),R.color.bolo_red)), 7, coupon.title.length()+8 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The remainder, a space plus the 3-character suffix, is coloured black up to the
            // builder's full length.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BolomeApp.get(),R.color.bolo_black)), coupon.title.length()+8, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        catalogsWithoutBenefitDialogLayoutBinding.title.setText(spannableStringBuilder);
    }
    @Override
    public void onClickDismiss(View view) {
        dismiss();
    }

    @Override
    public void onClickCatalogCell(CatalogCellModel cellModel) {
        // A null cell is ignored and the dialog stays open.
        if(cellModel != null) {
            // The dialog is closed before navigating. The root's context must be a MainActivity,
            // or the cast below throws.
            dismiss();
            ((MainActivity)catalogsWithoutBenefitDialogLayoutBinding.getRoot().getContext()).getNavigationManager()
                    .goToCatalogDetails(cellModel.getData().catalogId,cellModel.getData().from, false, cellModel.getData().tck);
        }
    }
}
