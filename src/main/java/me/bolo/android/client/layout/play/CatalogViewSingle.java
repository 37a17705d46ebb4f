/*
 * Fills one catalog item row from a Catalog model. setContent loads the cover, writes the name and
 * prices, recolours the stock-dependent views, switches which price block shows, then installs a
 * click handler. The child views are looked up in onFinishInflate, so setContent needs inflation
 * to be finished first. catalog.liveshowEvent picks between two layouts: a live-show one with a
 * quantity badge and a styled step discount, and a regular one with price details. Both discount
 * helpers get their text from formatDiscountStr, which turns a percentage off into a rate with one
 * decimal.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;

import me.bolo.android.client.R;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.utils.StringUtils;
import me.bolo.android.common.layout.IdentifiableRelativeLayout;
import me.bolo.android.image.delegate.FrescoImageDelegate;
import me.bolo.android.utils.PlayUtils;

public class CatalogViewSingle extends IdentifiableRelativeLayout {
    protected SimpleDraweeView mThumbnail;
    protected TextView mTitle;
    protected TextView mPrice;
    protected ImageView mPriceCover;
    protected ImageView mLimitLabel;

    protected TextView mDomesticPriceLabel;
    protected TextView mStorefrontPriceLabel;
    protected TextView mDomesticPrice;
    protected TextView mDiscount;
    protected TextView mSoldoutLabel;
    private TextView mCurrentQuantity;
    private View mPriceDetails;
    private View mStepPriceLabel;
    private View mNoStepPriceLabel;
    private TextView mStepDiscount;
    private TextView mStepPrice;
    private TextView mStepParentPrice;

    private ImageView order_only;
    private TextView li_catalog_raw_price;

    /**
     * Optional callback that is told about a click before navigation happens; when it is null,
     * only navigation runs.
     */
    private OnLiveItemClickListener mOnLiveItemClickListener;

    public CatalogViewSingle(Context context) {
        this(context, null);
    }

    public CatalogViewSingle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mThumbnail = (SimpleDraweeView)findViewById(R.id.li_thumbnail);
        mTitle = (TextView)findViewById(R.id.li_catalog_description);
        mPrice = (TextView)findViewById(R.id.li_catalog_price);
        mPriceCover = (ImageView) findViewById(R.id.li_catalog_price_cover);
        mLimitLabel = (ImageView) findViewById(R.id.limit_price_tag);
        mSoldoutLabel = (TextView) findViewById(R.id.sold_out_layer);
        mDomesticPriceLabel = (TextView) findViewById(R.id.domestic_price_label);
        mStorefrontPriceLabel = (TextView) findViewById(R.id.step_storefront_label);

        mDomesticPrice = (TextView) findViewById(R.id.domestic_price);
        mDiscount = (TextView) findViewById(R.id.discount_value);

        mCurrentQuantity = (TextView)findViewById(R.id.current_quantity);
        mPriceDetails = findViewById(R.id.li_catalog_price_details);
        mStepPriceLabel = findViewById(R.id.step_price_label);
        mNoStepPriceLabel = findViewById(R.id.no_step_price_label);
        mStepDiscount = (TextView) findViewById(R.id.step_discount_value);
        mStepPrice= (TextView) findViewById(R.id.step_price);
        mStepParentPrice = (TextView) findViewById(R.id.step_parent_price);
        order_only = (ImageView) findViewById(R.id.order_only);
        li_catalog_raw_price = (TextView) findViewById(R.id.li_catalog_raw_price);
    }

    public void setOnLiveItemClickListener(OnLiveItemClickListener listener) {
        mOnLiveItemClickListener = listener;
    }

    /**
     * Keeps at most one decimal place. The plain float string is returned when it has one digit
     * after the point; otherwise DecimalFormat rounds it. For 8.75 the string "8.75" gives 4 - 1 =
     * 3 > 2, so "#.0" yields "8.8". For 8.5 the length check gives 2, so "8.5" is kept. Values
     * below 1 use "0.0", because "#.0" would drop the leading zero.
     */
    private String formatDiscountStr(float discount) {
        String disCountString = String.valueOf(discount);
        DecimalFormat decimalFormat;
        if (discount < 1) {
            decimalFormat = new DecimalFormat("0.0");
        } else {
            decimalFormat = new DecimalFormat("#.0");
        }
        return disCountString.length() - disCountString.indexOf(".") > 2 ? decimalFormat.format(discount) : String.valueOf(discount);
    }

    private void setDiscount(TextView textView, Catalog catalog) {
        float discountFloat = 0.0f;
        if (StringUtils.isNumeric(catalog.discount)) {
            // catalog.discount is read as a percentage off and turned into a rate out of ten: "20"
            // gives (100 - 20) / 10 = 8.0, which is shown as "8.0折". A non-numeric value leaves
            // 0.0, so the label reads "0.0折".
            discountFloat = (100 - Float.parseFloat(catalog.discount)) / 10;
        }
        StringBuilder discountLabel = new StringBuilder();
        discountLabel.append(formatDiscountStr(discountFloat)).append("折");
        textView.setText(discountLabel);
    }

    /**
     * Computes the same rate as setDiscount, then styles it in two parts. The digits before the
     * point get the large style, and the point with its decimals gets the small style, so "8.5"
     * becomes a large "8" and a small ".5".
     */
    private void setStepDiscount(TextView textView, Catalog catalog) {
        float discountFloat = 0.0f;
        if (StringUtils.isNumeric(catalog.discount)) {
            discountFloat = (100 - Float.parseFloat(catalog.discount)) / 10;
        }
        String disCountString = formatDiscountStr(discountFloat);

        SpannableString styledText = new SpannableString(disCountString);
        int division = disCountString.indexOf(".");
        styledText.setSpan(new TextAppearanceSpan(getContext(), R.style.StepDiscountLargeText), 0, division,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(getContext(), R.style.StepDiscountSmallText), division, disCountString.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String prefixDiscount = disCountString.substring(0, division);
        // Left padding is 6dp when the integer part is a single digit and 1dp when it has more;
        // top padding is 2dp. Both are converted from dp to pixels.
        textView.setPadding(PlayUtils.dipToPixels(textView.getContext(), prefixDiscount.length() <= 1 ? 6 : 1), PlayUtils.dipToPixels(textView.getContext(), 2), 0, 0);
        textView.setText(styledText, TextView.BufferType.SPANNABLE);
    }

    public void setContent(final Catalog catalog, final NavigationManager navigationManager, boolean isInTrailer, FrescoImageDelegate imageDelegate) {
        imageDelegate.loadThumbnail(mThumbnail, catalog.cover, "middleWebp");

        mTitle.setText(catalog.name);
        // The regular price and the step price use the same format string and catalog.price; only
        // their visibility differs further down.
        mPrice.setText(String.format(getResources().getString(R.string.catalog_limit_price_label), catalog.price));
        mStepPrice.setText(String.format(getResources().getString(R.string.catalog_limit_price_label), catalog.price));
        final Resources res = getResources();
        // Stock above zero gives red text, active backgrounds and no sold-out layer. Zero or
        // negative stock greys these views out and shows that layer.
        if (catalog.quantity > 0) {
            mCurrentQuantity.setBackgroundResource(R.drawable.bg_live_stock);
            mCurrentQuantity.setTextColor(res.getColor(R.color.bolo_red));
            mPrice.setTextColor(res.getColor(R.color.bolo_red));
            mStepPrice.setTextColor(res.getColor(R.color.bolo_red));
            mDiscount.setTextColor(res.getColor(R.color.bolo_red));
            mDiscount.setBackgroundResource(R.drawable.bg_discount);
            mLimitLabel.setImageResource(R.drawable.tag_promotion);
            mStepDiscount.setBackgroundResource(R.drawable.bg_live_sale);
            mSoldoutLabel.setVisibility(View.GONE);
        } else {
            mCurrentQuantity.setBackgroundResource(R.drawable.bg_live_nostock);
            mCurrentQuantity.setTextColor(res.getColor(R.color.darkgrey));
            mPrice.setTextColor(res.getColor(R.color.darkgrey));
            mStepPrice.setTextColor(res.getColor(R.color.darkgrey));
            mDiscount.setTextColor(res.getColor(R.color.darkgrey));
            mDiscount.setBackgroundResource(R.drawable.bg_discount_disable);
            mLimitLabel.setImageResource(R.drawable.tag_promotion_disable);
            mStepDiscount.setBackgroundResource(R.drawable.bg_live_nosale);
            mSoldoutLabel.setVisibility(VISIBLE);
        }

        // This choice replaces the image set on mLimitLabel in the block above, so the stock-based
        // tag chosen here is the one that stays.
        if (catalog.quantity > 0) {
            mLimitLabel.setImageResource(R.drawable.tag_diantoujia);
        } else {
            mLimitLabel.setImageResource(R.drawable.tag_diantoujia_disable);
        }

        // A guide price is shown struck through, together with its label; an empty or null guide
        // price hides both.
        if (!TextUtils.isEmpty(catalog.guidePrice)) {
            mDomesticPrice.setText(String.format(getContext().getString(R.string.catalog_price_label), catalog.guidePrice));

            // setFlags replaces every paint flag, so anti-aliasing has to be set together with
            // strike-through.
            mDomesticPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mDomesticPrice.setVisibility(View.VISIBLE);
            mDomesticPriceLabel.setVisibility(View.VISIBLE);
        } else {
            mDomesticPrice.setVisibility(View.GONE);
            mDomesticPriceLabel.setVisibility(View.GONE);
        }

        // The step parent price and the storefront label are hidden for every catalog.
        mStepParentPrice.setVisibility(View.GONE);
        mStorefrontPriceLabel.setVisibility(View.GONE);

        // The price is hidden only for a trailer item that also has hiddenPrice set. In that case
        // the discount, the tag, the price and the raw price go away, and the price cover image
        // shows in their place.
        boolean shouldHiddenPrice = isInTrailer && catalog.hiddenPrice;
        boolean discountShow = (!TextUtils.isEmpty(catalog.discount)) && (!shouldHiddenPrice);
        if (discountShow) {
            setDiscount(mDiscount, catalog);
            mDiscount.setVisibility(View.VISIBLE);
        } else {
            mDiscount.setVisibility(View.GONE);
        }

        if (!shouldHiddenPrice) {
            mLimitLabel.setVisibility(View.VISIBLE);
            mPrice.setVisibility(View.VISIBLE);
            mPriceCover.setVisibility(View.GONE);
        } else {
            mLimitLabel.setVisibility(View.GONE);
            mPrice.setVisibility(View.GONE);
            mPriceCover.setVisibility(View.VISIBLE);
        }

        // This block must stay after the hidden-price block, because it hides mPrice for live-show
        // items even when that block made it visible. Swapping the two would leave the regular
        // price showing on live-show rows.
        if (catalog.liveshowEvent) {
            setStepDiscount(mStepDiscount, catalog);

            // The badge shows the raw stock number, including zero.
            mCurrentQuantity.setText(String.valueOf(catalog.quantity));
            mCurrentQuantity.setVisibility(View.VISIBLE);
            mPriceDetails.setVisibility(View.GONE);
            mPrice.setVisibility(View.GONE);
            mStepPriceLabel.setVisibility(View.VISIBLE);
            mNoStepPriceLabel.setVisibility(View.GONE);
        } else {
            mCurrentQuantity.setVisibility(View.GONE);
            mPriceDetails.setVisibility(View.VISIBLE);
            mStepPriceLabel.setVisibility(View.GONE);
            mNoStepPriceLabel.setVisibility(View.VISIBLE);
        }

        if (catalog.bookingOnly) {
            order_only.setVisibility(View.VISIBLE);
        }
        else {
            order_only.setVisibility(View.GONE);
        }

        if(!shouldHiddenPrice){
            li_catalog_raw_price.setVisibility(View.VISIBLE);

            // The currency symbol is appended after the number: rawPrice "120" with symbol "$"
            // gives "120$".
            li_catalog_raw_price.setText(catalog.rawPrice + catalog.currencySymbol);
        }else {
            li_catalog_raw_price.setVisibility(View.GONE);
        }

        // Each call replaces the previous listener. A click reports to the optional callback
        // first, then always opens catalog details for catalog.id.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLiveItemClickListener != null) {
                    mOnLiveItemClickListener.onLiveItemClick(catalog);
                }
                navigationManager.goToCatalogDetails(0, catalog.id, 1, "CatalogViewSingle");
            }
        });
    }

    /**
     * Receives the clicked Catalog before navigation to its details starts.
     */
    public interface OnLiveItemClickListener {
        void onLiveItemClick(Catalog catalog);
    }
}
