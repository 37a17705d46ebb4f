/*
 * Renders one product row of an order confirmation list from either a cart quote line or a catalog
 * entry. onFinishInflate must run before either bindData overload, because it caches the child
 * views that both overloads write to. The quote-line path copies ready-made fields. The catalog
 * path picks the SKU matching the catalog's selected components to choose the thumbnail and price,
 * labels that SKU through buildCatalogSku, and moves the top margins depending on whether a
 * description line is shown.
 */
package me.bolo.android.client.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.bolo.android.client.R;
import me.bolo.android.client.model.cart.QuoteLineItem;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.catalog.Sku;
import me.bolo.android.client.utils.SkuUtils;
import me.bolo.android.common.layout.IdentifiableRelativeLayout;
import me.bolo.android.image.PostControllerListener;
import me.bolo.android.image.delegate.FrescoImageDelegate;
import me.bolo.android.utils.PlayUtils;

public class OrderCatalogItem extends IdentifiableRelativeLayout {
	
	/**
	 * Always two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
	 */
	private DecimalFormat mDecimalFormat = new DecimalFormat("0.00");

	private TextView mInfo;
	private TextView mPrice;
	private TextView mPriceTag;
	private SimpleDraweeView mThumbnail;
	private TextView mDesc;
	private SimpleDraweeView mPostImage;
	private View mLimitTag;

	public OrderCatalogItem(Context context) {
		super(context);
	}

	public OrderCatalogItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Binds a cart quote line: the description always shows skuLabel with 5dp and 8dp margins, and
	 * item.price goes into the price template as is, without mDecimalFormat.
	 */
	public void bindData(QuoteLineItem item,FrescoImageDelegate imageDelegate) {
		mInfo.setText(item.name);

		mDesc.setVisibility(View.VISIBLE);
		mDesc.setText(item.skuLabel);
		((LinearLayout.LayoutParams) mDesc.getLayoutParams()).topMargin=PlayUtils.dipToPixels(getContext(), 5);
		((LinearLayout.LayoutParams) mPostImage.getLayoutParams()).topMargin=PlayUtils.dipToPixels(getContext(), 8);

		mLimitTag.setVisibility(item.liveshowDiscount ? View.VISIBLE : View.GONE);

		mPrice.setText(String.format(getContext().getString(R.string.catalog_price_label),
				item.price));
		mPriceTag.setVisibility(View.VISIBLE);
		mPriceTag.setText(String.format(getContext().getString(R.string.order_confirm_catalog_quantity)
				,item.quantity));

		imageDelegate.loadThumbnail(mThumbnail,item.cover,"middleWebp");
	}

	/**
	 * With SKUs, the first SKU whose components equal catalog.skuComponents decides the thumbnail
	 * (its poster, or the cover when the poster is empty) and the price. If none matches, postUrl
	 * stays null and the price stays 0. Without SKUs, the cover and catalog.price are used and the
	 * description is hidden with 10dp margins.
	 */
	public void bindData(Catalog catalog,FrescoImageDelegate imageDelegate) {
		mInfo.setText(catalog.name);
		String postUrl = null;
		double mTotalPrice = 0;
		if(catalog.skus != null && catalog.skus.size() > 0){
			for (Sku sku : catalog.skus) {
				 if (!sku.components.equals(catalog.skuComponents)) {
		                continue;
		         }
				 if (TextUtils.isEmpty(sku.poster)) {
					 postUrl = catalog.getCover();
		         } else {
		        	 postUrl = sku.poster;
		         }
				 // Prices are strings; "12.5" becomes 12.5 and is shown as "12.50". A non-numeric
				 // string throws NumberFormatException.
				 mTotalPrice = Double.valueOf(sku.price);
				 break;
			}
			mDesc.setVisibility(View.VISIBLE);
			mDesc.setText(buildCatalogSku(catalog));
			((LinearLayout.LayoutParams) mDesc.getLayoutParams()).topMargin=PlayUtils.dipToPixels(getContext(), 5);
			((LinearLayout.LayoutParams) mPostImage.getLayoutParams()).topMargin=PlayUtils.dipToPixels(getContext(), 8);
		}else{
			postUrl = catalog.getCover();
			 mTotalPrice = Double.valueOf(catalog.price);
			mDesc.setVisibility(View.GONE);
			((LinearLayout.LayoutParams) mDesc.getLayoutParams()).topMargin=PlayUtils.dipToPixels(getContext(), 10);
			((LinearLayout.LayoutParams) mPostImage.getLayoutParams()).topMargin=PlayUtils.dipToPixels(getContext(), 10);
		}

		// && binds tighter than ||, so the tag hides when there is neither a live show nor a
		// showId, or when price and parentPrice are equal text.
		if(catalog.liveShow == null && TextUtils.isEmpty(catalog.showId) || TextUtils.equals(catalog.price, catalog.parentPrice)){
			mLimitTag.setVisibility(View.GONE);
		}else{
			mLimitTag.setVisibility(View.VISIBLE);
		}

		if(!TextUtils.isEmpty(catalog.logisticsImg)){
			imageDelegate.loadCustomLogo(mPostImage,catalog.logisticsImg,
					new PostControllerListener(mPostImage, 0,PlayUtils.dipToPixels(getContext(), 12),true));
		}
		mPrice.setText(String.format(getContext().getString(R.string.catalog_price_label),
				mDecimalFormat.format(mTotalPrice)));
		mPriceTag.setVisibility(View.VISIBLE);
		mPriceTag.setText(String.format(getContext().getResources().getString(R.string.order_confirm_catalog_quantity),
				catalog.buyQuantity));

		imageDelegate.loadThumbnail(mThumbnail,postUrl,"middleWebp");
	}

    /**
     * Builds a label such as "Color : Red ; Size : M". For each selected key, catalog.components
     * supplies the display name under "label" and the text for the chosen value id. The count
     * check places " ; " only between entries, so two keys give one separator. Order follows
     * HashMap iteration.
     */
    private String buildCatalogSku(final Catalog catalog) {
    	HashMap<String, String> skuCombination = SkuUtils.reformSkuComponents(catalog.skuComponents);

    	Map<String, Map<String, String>> componentDescriptions = catalog.components;

        StringBuilder label = new StringBuilder();

        Iterator<String> iterator = skuCombination.keySet().iterator();
    	int count = 0;
    	while (iterator.hasNext()) {
    		String key = iterator.next();
    		Map<String, String> component = componentDescriptions.get(key);
    		label.append(component.get("label"));
    		label.append(" : ");
    		label.append(component.get(skuCombination.get(key)));
    		if(count != skuCombination.size()-1){
    			label.append(" ; ");
    		}
    		count ++;
    	}

    	return label.toString();
	}

	/**
	 * Looks up the child views once inflation is done; both bindData overloads dereference these
	 * fields.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mInfo = (TextView) findViewById(R.id.order_confirm_detail_info);
		mThumbnail = (SimpleDraweeView) findViewById(R.id.order_confirm_detail_avator);
		mPrice = (TextView) findViewById(R.id.order_confirm_detail_price);
		mPriceTag = (TextView) findViewById(R.id.order_confirm_detail_price_tag);
		mDesc = (TextView) findViewById(R.id.order_confirm_detail_desc);
		mPostImage = (SimpleDraweeView)findViewById(R.id.img_direct_post);
		mLimitTag = findViewById(R.id.limit_price_tag);
	}
}
