/*
 * Shows a bottom popup where a cart line's sku options and, optionally, its quantity can be
 * changed before confirming. setData rebinds the whole content view from a CartLineItem. It
 * matches the line's components to a sku to fill price, cover, stock and threshold, and builds one
 * row of option buttons per component dimension. When isCheck is true it also sets up an amount
 * stepper. Option taps write into a map local to that bind, and confirm turns the map into a
 * components string and passes it with the amount to OnConfirmListener. mQuantity and mThreshold
 * are set during binding and read by the stepper's enable checks, so setData must run before show.
 */
package me.bolo.android.client.cart.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bolo.android.client.R;
import me.bolo.android.client.model.cart.CartLineItem;
import me.bolo.android.client.model.catalog.Sku;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.SkuUtils;
import me.bolo.android.common.layout.FlowLayout;
import me.bolo.android.play.image.FifeImageSize;
import me.bolo.android.play.image.FifeUrlUtils;
import me.bolo.android.utils.PlayUtils;

public class ShoppingCartPopupWindow extends PopupWindow implements
        View.OnClickListener {
    private Context mContext;
    /**
     * Looked up only when the stepper is bound with isCheck true; confirm reads it only in that
     * case.
     */
    private TextView mAmount;
    private TextView mPrice;
    private ImageView mSubCatalog;
    private ImageView mAddCatalog;
    private OnConfirmListener mConfirmListener;
    /**
     * Glide request template reused for every cover load, so the placeholder and cross-fade are
     * set once.
     */
    private DrawableRequestBuilder<String> mBlurRequest;

    /**
     * Stock of the matched sku, or of the catalog when the line has no components; plus is
     * disabled once the amount reaches it.
     */
    private int mQuantity;
    /**
     * Per-purchase limit from the same source; a value of 0 or less means no limit in
     * setPlusEnabled.
     */
    private int mThreshold;

    private ImageView mCover;

    public ShoppingCartPopupWindow(Context context,
                                   int width,
                                   int height,
                                   ShoppingCartPopupWindow.OnConfirmListener listener) {

        // The final true makes the popup focusable.
        super(LayoutInflater.from(context).inflate(R.layout.catalog_property_pop, null),
                width,
                height,
                true);
        mContext = context;
        mConfirmListener = listener;

        mBlurRequest = Glide.with(context)
                .fromString()
                .placeholder(R.drawable.pic_default_s)
                .crossFade();

        // On older platform versions PopupWindow only dismisses on an outside touch when a
        // background is set; a drawable around a null bitmap supplies one that draws nothing.
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.anim_bottom_pop);
    }

    /**
     * Must run before show; isCheck decides whether the amount stepper is shown and whether the
     * amount counts as a change.
     */
    public void setData(CartLineItem lineItem, boolean isCheck) {
        View selectPopView = getContentView();
        rebindPopViews(selectPopView, lineItem, isCheck);
    }

    /**
     * Rebinds from scratch on every call. comParams starts from the line's current options, and a
     * tap overwrites the value for its row.
     */
    private void rebindPopViews(View popView, final CartLineItem lineItem, final boolean isCheck) {

        // Stays empty for a line without components, so confirm then sends the line's own
        // components unchanged.
        final Map<String, String> comParams = new HashMap<>();

        mCover = ButterKnife.findById(popView, R.id.li_catalog_cover);
        mPrice = ButterKnife.findById(popView, R.id.li_price);

        TextView confirm = ButterKnife.findById(popView, R.id.confirmation_of_order);
        confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismisses before comparing, so the popup closes even when nothing changed.
                dismiss();

                // Example: a line with no components yields makeComps equal to
                // lineItem.skuComponents, so only an amount change can fire the listener.
                String makeComps = comParams.isEmpty() ? lineItem.skuComponents : SkuUtils.getSkuComponents(comParams);
                // With the stepper hidden, tempQuantity is sent instead of the shown text.
                String amount = isCheck ? mAmount.getText().toString() : String.valueOf(lineItem.tempQuantity);
                // The listener fires only when the components string or the shown amount differs
                // from the line's current one.
                if (TextUtils.equals(lineItem.skuComponents, makeComps)
                        && (!isCheck || amount.equals(String.valueOf(lineItem.quantity))))
                    return;

                mConfirmListener.onConfirm(lineItem.id, amount, makeComps);
            }
        });

        ImageView closePop = ButterKnife.findById(popView, R.id.li_close_pop);
        closePop.setOnClickListener(this);

        // A line with components takes price, cover and limits from the sku whose components
        // string equals the line's; otherwise they come from the catalog itself.
        if (!TextUtils.isEmpty(lineItem.skuComponents)) {
            for (Sku sku : lineItem.catalog.skus) {
                if (lineItem.skuComponents.equals(sku.components)) {
                    mQuantity = sku.quantity;
                    mThreshold = sku.threshold;
                    mPrice.setText(String.format(mContext.getString(R.string.catalog_price_label), sku.price));

                    // Falls back to the catalog cover when the sku has no poster.
                    mBlurRequest.load(FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, TextUtils.isEmpty(sku.poster) ? lineItem.catalog.cover : sku.poster, FifeImageSize.MEDIUM))
                            .into(mCover);

                    break;
                }
            }

            // Seeding with the current selection means confirm without taps rebuilds the same
            // string, and a tap in one row keeps the other rows' values.
            comParams.putAll(SkuUtils.reformSkuComponents(lineItem.skuComponents));
            setSkuContent(popView, lineItem, comParams);
        } else {
            mQuantity = Integer.valueOf(lineItem.catalog.quantity);
            mThreshold = lineItem.catalog.threshold;
            mPrice.setText(String.format(mContext.getString(R.string.catalog_price_label), lineItem.catalog.price));

            mBlurRequest.load(FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, lineItem.catalog.cover, FifeImageSize.MEDIUM))
                    .into(mCover);
        }

        // The stepper starts from the line's stored quantity, not tempQuantity.
        bindPurchaseAmount(popView, lineItem.quantity, isCheck);
    }

    /**
     * Builds one labelled row per component dimension of the catalog, each with one button per
     * option, enabled and preselected from the line's current selection.
     */
    private void setSkuContent(View popView, final CartLineItem lineItem, final Map<String, String> comParams) {

        // Holds the line's original selection; taps change comParams, not this map, so enabled
        // states are computed against the original selection only.
        final Map<String, String> selectedSku = SkuUtils.reformSkuComponents(lineItem.skuComponents);

        LinearLayout quoteContent = ButterKnife.findById(popView, R.id.bucket_content);
        // Removes rows from an earlier setData so rebinding does not stack them.
        quoteContent.removeAllViews();

        final int paddingLeft = PlayUtils.dipToPixels(mContext, 10);
        final int paddingTop = PlayUtils.dipToPixels(mContext, 4);

        // Dimensions, and below the options, are sorted by key so row and button order does not
        // depend on map iteration order.
        List<Map.Entry<String, Map<String, String>>> skuComponents = new ArrayList<>(lineItem.catalog.components.entrySet());
        Collections.sort(skuComponents, new Comparator<Map.Entry<String, Map<String, String>>>() {
            @Override
            public int compare(Map.Entry<String, Map<String, String>> lhs, Map.Entry<String, Map<String, String>> rhs) {
                return lhs.getKey().compareTo(rhs.getKey());
            }
        });

        for (Map.Entry<String, Map<String, String>> skuComMap : skuComponents) {
            View catalogProperty = LayoutInflater.from(mContext).inflate(R.layout.catalog_property_single, null);
            final TextView skuLabel = ButterKnife.findById(catalogProperty, R.id.catalog_shu_label);

            final String quoteKey = skuComMap.getKey();
            Map<String, String> quoteLine = skuComMap.getValue();
            // Each dimension map keeps its display name under "label" beside its option keys; the
            // option loop skips that entry.
            skuLabel.setText(quoteLine.get("label"));
            String selectedLine = selectedSku.get(quoteKey);

            final FlowLayout lineContent = ButterKnife.findById(catalogProperty, R.id.catalog_shu_content);

            List<Map.Entry<String, String>> skuMaps = new ArrayList<>(quoteLine.entrySet());
            Collections.sort(skuMaps, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
                    return lhs.getKey().compareTo(rhs.getKey());
                }
            });
            for (Map.Entry<String, String> skuMap : skuMaps) {

                final String lineKey = skuMap.getKey();
                if (lineKey.equals("label"))
                    continue;

                // The lookup uses the line's current components with this dimension set to this
                // option. It matches a sku only where that string equals sku.components. An option
                // with no match stays in its inflated default state.
                Map<String, String> skuComParams = new HashMap<>(selectedSku);
                skuComParams.put(quoteKey, lineKey);
                String skuCptString = SkuUtils.getSkuComponents(skuComParams);

                final TextView skuLine = (TextView) LayoutInflater.from(mContext).inflate(R.layout.quote_line_text, null);
                for (Sku sku : lineItem.catalog.skus) {
                    if (skuCptString.equals(sku.components)) {
                        // Example: an option whose sku has quantity 0 or is inactive is disabled
                        // and greyed; one with stock is enabled and selected only if it is the
                        // current option.
                        if (sku.quantity > 0 && sku.active) {
                            skuLine.setEnabled(true);
                            skuLine.setSelected(lineKey.equals(selectedLine));
                        }else{
                            skuLine.setEnabled(false);
                            skuLine.setTextColor(mContext.getResources().getColor(R.color.bolo_btn_grey));
                        }
                        break;
                    }
                }

                skuLine.setText(skuMap.getValue());
                skuLine.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
                skuLine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Selection is single per row: every button in this row is deselected
                        // except the tapped one.
                        int count = lineContent.getChildCount();
                        for (int i = 0; i < count; i++) {
                            TextView childView = (TextView) lineContent.getChildAt(i);
                            childView.setSelected(v == childView);
                            childView.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
                        }

                        // Records the choice in the map that confirm reads.
                        comParams.put(quoteKey, lineKey);
                        // Price and cover change only when the combined selection matches a sku;
                        // mQuantity and mThreshold are not refreshed, so the stepper keeps the
                        // limits set at bind time.
                        String skuCptString = SkuUtils.getSkuComponents(comParams);
                        for (Sku sku : lineItem.catalog.skus) {
                            if (skuCptString.equals(sku.components)) {
                                mPrice.setText(String.format(ShoppingCartPopupWindow.this.mContext.getString(R.string.catalog_price_label), sku.price));

                                mBlurRequest.load(FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, TextUtils.isEmpty(sku.poster) ? lineItem.catalog.cover : sku.poster, FifeImageSize.MEDIUM))
                                        .into(mCover);
                                break;
                            }
                        }

                    }
                });
                lineContent.addView(skuLine);
            }

            quoteContent.addView(catalogProperty);
        }
    }

    /**
     * When isCheck is false the amount row is hidden and its views and listeners are not bound.
     */
    private void bindPurchaseAmount(View popView, int quantity, boolean isCheck) {
        View purchaseLine = popView.findViewById(R.id.purchase_amount_line);

        if (!isCheck) {
            purchaseLine.setVisibility(View.GONE);
            return;
        }
        purchaseLine.setVisibility(View.VISIBLE);

        TextView soldLimit = ButterKnife.findById(popView, R.id.li_catalog_limit);
        mAmount = ButterKnife.findById(popView, R.id.catalog_amount);

        mAddCatalog = ButterKnife.findById(popView, R.id.add_catalog);
        mSubCatalog = ButterKnife.findById(popView, R.id.sub_catalog);

        mAmount.setText(String.valueOf(quantity));

        // With a threshold of 0 the limit label is hidden, and setPlusEnabled limits plus by
        // stock alone.
        if (mThreshold > 0) {
            soldLimit.setText(String.format(mContext.getString(R.string.sku_threshold_cart_format), mThreshold));
            soldLimit.setVisibility(View.VISIBLE);
        } else {
            soldLimit.setVisibility(View.GONE);
        }

        // Sets both buttons from the starting quantity before any tap.
        setSubEnabled(quantity);
        setPlusEnabled(quantity, mThreshold);

        mAddCatalog.setOnClickListener(this);
        mSubCatalog.setOnClickListener(this);
    }

    /**
     * Minimum amount is 1, so minus is disabled at 1 or below.
     */
    private void setSubEnabled(int amount) {
        mSubCatalog.setEnabled(amount > 1);
    }

    private void setPlusEnabled(int amount, int threshold) {
        // Plus stays enabled while amount is below both limits. For example, with threshold 3 and
        // stock 5, amount 2 allows plus, and amount 3 disables it. A threshold of 0 sets no limit.
        mAddCatalog.setEnabled((threshold <= 0 || amount < threshold) && amount < mQuantity);
    }

    /**
     * The text view holds the stepper's only count. Example: at 2, minus shows 1 and disables
     * minus while re-enabling plus if it was capped.
     */
    private void subCatalog() {
        int oldAmount = Integer.valueOf(mAmount.getText().toString());
        if (oldAmount > 1) {
            int newAmount = oldAmount - 1;

            setSubEnabled(newAmount);
            setPlusEnabled(newAmount, mThreshold);

            mAmount.setText(String.valueOf(newAmount));
        }
    }

    /**
     * Has no bound check of its own; it relies on setPlusEnabled disabling plus at the limit.
     */
    private void addCatalog() {
        int catalogAmount = Integer.valueOf(mAmount.getText().toString()) + 1;

        setSubEnabled(catalogAmount);
        setPlusEnabled(catalogAmount, mThreshold);

        mAmount.setText(String.valueOf(catalogAmount));
    }

    /**
     * Shows at the bottom edge with no offset, matching the bottom slide animation style.
     */
    public void show() {
        showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Handles the stepper and close buttons; confirm has its own listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_catalog:
                addCatalog();
                break;
            case R.id.sub_catalog:
                subCatalog();
                break;
            case R.id.li_close_pop:
                dismiss();
                break;
        }
    }

    /**
     * Called after the popup is dismissed and only when components or, with the stepper shown, the
     * amount differ from the line.
     */
    public interface OnConfirmListener {
        /**
         * modifyNew carries the shown amount as a string when the amount controls are shown, else
         * lineItem.tempQuantity; components is the newly built components string.
         */
        void onConfirm(String id, String modifyNew, String components);
    }
}
