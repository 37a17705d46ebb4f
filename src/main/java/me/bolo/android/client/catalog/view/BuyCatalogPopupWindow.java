/*
 * Lays out a catalog's SKUs as tappable options, tracks the chosen SKU and an amount, and adds the
 * chosen SKU's catalog to the cart. setData rebuilds the options and passes the chosen SKU to
 * selectSku. selectSku fills in the price, stock, limit and cover, tells the listener about the
 * new poster, and resets the amount through setAmount, which the plus and minus buttons also use.
 * The confirm button calls addToCart, which uses the promotion call or the plain quote-line call
 * and, on success, updates the shared ShoppingCart before telling the listener. mBuySku and
 * mPoster carry the current choice between these steps, so setData must run before the popup is
 * shown or clicked, and the listener and promotion setters should be called before setData and
 * before the confirm tap.
 */
package me.bolo.android.client.catalog.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import io.swagger.client.model.Sku;
import io.swagger.client.model.SkuList;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.databinding.CatalogSkuSelectorBinding;
import me.bolo.android.client.model.cart.CartLineItem;
import me.bolo.android.client.model.cart.ShoppingCart;
import me.bolo.android.client.model.catalog.SkuCellModel;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.play.image.FifeImageSize;
import me.bolo.android.play.image.FifeUrlUtils;

/**
 * Bottom popup of a list page that adds a catalog to the cart: one option per SKU of the catalog's
 * SKU list (the chosen one selected, those out of stock or inactive disabled), its price, stock and
 * per-person limit, and the amount. A promotion's good is added under the promotion's rule.
 */
public class BuyCatalogPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Callbacks to the owner: onPostChangeListener on every SKU change with that SKU's poster,
     * onBuyClick after a successful add, and onBuyError with the request's error.
     */
    public interface OnBuyClickListener {
        void onBuyClick(String poster);

        void onPostChangeListener(String poster);

        void onBuyError(VolleyError error);
    }

    private final CatalogSkuSelectorBinding mBinding;
    private final Context mContext;
    private final NavigationManager mNavigationManager;
    private final BolomeApi mBolomeApi;
    private OnBuyClickListener mOnBuyClickListener;
    /**
     * The SKU that the amount and the add refer to; only selectSku sets it, and setAmount and
     * addToCart read it.
     */
    private Sku mBuySku;
    /**
     * Poster of the chosen SKU, possibly empty; it is passed to both listener callbacks.
     */
    private String mPoster;
    /** The page the popup is shown on (1: a list page). */
    private int mAttachedPage;
    /**
     * When true, addToCart uses addPromotionQuoteLine with mRuleID instead of addQuoteLine;
     * mRuleID is sent only in that case.
     */
    private boolean mIsPromotionGoodAdded;
    private int mRuleID;

    public BuyCatalogPopupWindow(CatalogSkuSelectorBinding binding, int width, int height, boolean focusable,
            Context context, NavigationManager navigationManager, BolomeApi bolomeApi) {
        super(binding.getRoot(), width, height, focusable);
        mBinding = binding;
        mContext = context;
        mNavigationManager = navigationManager;
        mBolomeApi = bolomeApi;
        // A non-null background lets a touch outside and the back key dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.anim_bottom_pop);
        mBinding.liClosePop.setOnClickListener(this);
        mBinding.addCatalog.setOnClickListener(this);
        mBinding.subCatalog.setOnClickListener(this);
        mBinding.confirmationOfOrder.setOnClickListener(this);
    }

    public void setAttachedPage(int attachedPage) {
        mAttachedPage = attachedPage;
    }

    public void setIsPromotionGoodAdded(boolean isPromotionGoodAdded) {
        mIsPromotionGoodAdded = isPromotionGoodAdded;
    }

    public void setRuleID(int ruleID) {
        mRuleID = ruleID;
    }

    public void setOnBuyClickListener(OnBuyClickListener listener) {
        mOnBuyClickListener = listener;
    }

    /** Shows the SKUs of skuList with sku chosen, and an amount of 1. */
    public void setData(SkuCellModel sku, SkuList skuList) {
        // Clears the options left by an earlier call, so calling setData again doesn't stack them.
        mBinding.bucketContent.removeAllViews();
        for (final Sku each : skuList.getSkus()) {
            TextView option = (TextView) View.inflate(mContext, R.layout.quote_line_text, null);
            option.setText(each.getName());
            option.setTag(each);
            // A disabled option is greyed and receives no clicks, so tapping can only choose a
            // buyable SKU; the SKU passed to setData becomes the choice whatever its state.
            option.setEnabled(each.isBuyable());
            if (!option.isEnabled()) {
                option.setTextColor(mContext.getResources().getColor(R.color.bolo_btn_grey));
            }
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSku(each);
                }
            });
            mBinding.bucketContent.addView(option);
        }
        selectSku(sku.getData());
    }

    private void selectSku(Sku sku) {
        mBuySku = sku;
        for (int i = 0; i < mBinding.bucketContent.getChildCount(); i++) {
            View option = mBinding.bucketContent.getChildAt(i);
            // Only the option whose tag is this very Sku object is marked selected; every other
            // option is unmarked.
            option.setSelected(option.getTag() == sku);
        }
        mBinding.liPrice.setText(mContext.getString(R.string.catalog_price_label, sku.getPrice()));
        mBinding.liCatalogQuantity.setText(mContext.getString(R.string.quantity_threshold_format, sku.getQuantity()));
        // A threshold of zero or less means no limit, so the limit row is hidden.
        mBinding.liCatalogLimit.setVisibility(sku.getThreshold() > 0 ? View.VISIBLE : View.GONE);
        mBinding.liCatalogLimit.setText(mContext.getString(R.string.sku_threshold_limit_format, sku.getThreshold()));
        mPoster = sku.getPoster();
        // With no poster, the cover image is left as it was.
        if (!TextUtils.isEmpty(mPoster)) {
            Glide.with(mContext).load(FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, mPoster, FifeImageSize.MEDIUM))
                    .placeholder(R.drawable.pic_default_s).into(mBinding.liCatalogCover);
        }
        // The listener also hears this on the first selectSku from setData, but only if it was set
        // before setData.
        if (mOnBuyClickListener != null) {
            mOnBuyClickListener.onPostChangeListener(mPoster);
        }
        // Restarting at 1 on every SKU change keeps an amount that was valid for the old SKU from
        // carrying over.
        setAmount(1);
    }

    /** The amount stays between 1 and the stock, and within the limit when the SKU has one. */
    private void setAmount(int amount) {
        mBinding.catalogAmount.setText(String.valueOf(amount));
        // Example with stock 5 and limit 3: at 1 only plus is enabled, and at 3 plus is disabled
        // because 3 < 3 fails; with limit 0, plus stays enabled until the amount reaches 5.
        mBinding.subCatalog.setEnabled(amount > 1);
        mBinding.addCatalog.setEnabled(amount < mBuySku.getQuantity()
                && (mBuySku.getThreshold() <= 0 || amount < mBuySku.getThreshold()));
    }

    @Override
    public void onClick(View v) {
        // The shown amount is the state the buttons step from; in this class only setAmount writes
        // it, always as a plain integer.
        int amount = Integer.parseInt(mBinding.catalogAmount.getText().toString());
        switch (v.getId()) {
            case R.id.add_catalog:
                setAmount(amount + 1);
                break;
            case R.id.sub_catalog:
                setAmount(amount - 1);
                break;
            case R.id.confirmation_of_order:
                addToCart(String.valueOf(amount));
                break;
            case R.id.li_close_pop:
                dismiss();
                break;
        }
    }

    public void showPop(View v) {
        // Measures the content at the anchor's exact width, with the height free up to the bound,
        // so the measured height is known before showing.
        getContentView().measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(16777215, View.MeasureSpec.AT_MOST));
        // Shifted up by its own height, the popup's bottom sits at the anchor's bottom.
        showAsDropDown(v, 0, -getContentView().getMeasuredHeight());
    }

    private void addToCart(final String quantity) {
        // The confirm button is disabled while the request runs so a second tap can't send a
        // second add; both the success and the error listener re-enable it.
        mBinding.confirmationOfOrder.setEnabled(false);
        mBinding.confirmationOfOrder.setText(R.string.order_in_confirming);
        Response.Listener<CartLineItem> listener = new Response.Listener<CartLineItem>() {
            @Override
            public void onResponse(CartLineItem response) {
                ShoppingCart cart = BolomeApp.get().getShoppingCart();
                // A non-empty line item id is added to the cart's selected items; the count then
                // grows by the amount sent, so a count of 3 and a quantity of 2 give 5.
                if (!TextUtils.isEmpty(response.lineItemId)) {
                    cart.getSelectedItems().add(response.lineItemId);
                }
                cart.setCount(cart.getCount() + Integer.valueOf(quantity));
                resetConfirmButton();
                if (mOnBuyClickListener != null) {
                    mOnBuyClickListener.onBuyClick(mPoster);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                resetConfirmButton();
                if (mOnBuyClickListener != null) {
                    mOnBuyClickListener.onBuyError(error);
                }
            }
        };
        if (mIsPromotionGoodAdded) {
            mBolomeApi.addPromotionQuoteLine(mBuySku.getCatalogId(), quantity, mBuySku.getComponents(), mRuleID,
                    listener, errorListener);
        } else {
            mBolomeApi.addQuoteLine(mBuySku.getCatalogId(), quantity, mBuySku.getComponents(), listener, errorListener);
        }
    }

    private void resetConfirmButton() {
        mBinding.confirmationOfOrder.setEnabled(true);
        mBinding.confirmationOfOrder.setText(R.string.confirm);
    }
}
