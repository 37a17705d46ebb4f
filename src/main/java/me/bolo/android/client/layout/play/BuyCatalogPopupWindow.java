/*
 * A bottom popup where the user picks SKU options and a quantity for a catalog, then confirms.
 * With buy type "quote" the item is added to the cart; otherwise postage is checked and the app
 * navigates to order confirmation. setData stores the catalog and target SKU and rebinds the
 * content view. With a SKU it builds one row of option chips per component; without one it shows
 * the catalog's own cover, price and stock. Binding and chip clicks update mQuantity, mThreshold,
 * mPoster and mBuySku, and the plus/minus buttons and the confirm request read them.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.model.cart.CartLineItem;
import me.bolo.android.client.model.cart.ShoppingCart;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.catalog.Sku;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.SkuUtils;
import me.bolo.android.client.utils.UmengStatisticsUtil;
import me.bolo.android.common.layout.FlowLayout;
import me.bolo.android.play.image.FifeImageSize;
import me.bolo.android.play.image.FifeUrlUtils;
import me.bolo.android.utils.PlayUtils;

public class BuyCatalogPopupWindow extends PopupWindow implements
		View.OnClickListener {

	private Catalog mCatalog;
	/**
	 * Currently chosen SKU, or null for a catalog without SKUs; its components string is sent as
	 * the specification on confirm.
	 */
	private Sku mBuySku;
	private ImageView mCover, mAddCatalog, mSubCatalog;
	private TextView mAmount, mConfirm, mPrice, mCatalogQuantity, mSoldLimit;
	private NavigationManager mNavigationManager;
	private BolomeApi mBolomeApi;

	private Context mContext;
	private String mSource;
	private DrawableRequestBuilder<String> mBlurRequest;
	/**
	 * mQuantity is the stock of the selected SKU or catalog; mThreshold is the per-order limit,
	 * where zero or less means no limit.
	 */
	private int mQuantity, mThreshold;
	/**
	 * Image path shown in the cover; it falls back to the catalog cover when the SKU has no
	 * poster.
	 */
	private String mPoster;

	/**
	 * onPostChangeListener fires each time mPoster is reassigned, onBuyClick after a successful
	 * cart add, and onNeedLoginListener when buy-at-once fails with an auth error.
	 */
	public interface OnBuyClickListener {
		void onBuyClick(View v, String poster);

		void onPostChangeListener(String poster);

		void onNeedLoginListener();
	}

	public BuyCatalogPopupWindow(View contentView, int width, int height,
			boolean focusable, Context context, NavigationManager navigationManager,
			BolomeApi bolomeApi,String source) {
		super(contentView, width, height, focusable);
		this.mNavigationManager = navigationManager;
		this.mBolomeApi = bolomeApi;
		this.mContext = context;
		this.mSource = source;
		// One Glide builder is reused for every cover load, so each load shares the placeholder
		// and cross-fade.
		mBlurRequest = Glide.with(context).fromString()
				.placeholder(R.drawable.pic_default_s).crossFade();
		// Together with setOutsideTouchable, the popup is given a background drawable, here one
		// wrapping no bitmap, so that touches outside dismiss it.
		this.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),
				(Bitmap) null));
		setOutsideTouchable(true);
		setAnimationStyle(R.style.anim_bottom_pop);
	}

	/**
	 * Must run before the popup is used, because rebindPopViews and the click handlers read
	 * mCatalog. Set the listener first if the initial poster should reach it.
	 */
	public void setData(Catalog catalog, Sku targetSku) {
		mCatalog = catalog;
		mBuySku = targetSku;
		View contentView = this.getContentView();
		rebindPopViews(contentView);
	}
	
	public String getPoster(){
		return mPoster;
	}

	/**
	 * Looks up the shared views on each call. The order matters: mQuantity and mThreshold are set
	 * before bindPurchaseAmount reads them for its labels and the plus button.
	 */
	private void rebindPopViews(View selectPopView) {
		mCover = (ImageView) selectPopView.findViewById(R.id.li_catalog_cover);
		mPrice = (TextView) selectPopView.findViewById(R.id.li_price);
		mConfirm = (TextView) selectPopView
				.findViewById(R.id.confirmation_of_order);
		ImageView close = (ImageView) selectPopView
				.findViewById(R.id.li_close_pop);
		TextView looting = (TextView) selectPopView.findViewById(R.id.about_looting_layer);
		// While the live show is in trailer, the confirm button is hidden and gets no click
		// listener, so no order can be placed.
		if (mCatalog.liveShow != null && mCatalog.liveShow.isInTrailer()) {
			mConfirm.setVisibility(View.GONE);
			looting.setVisibility(View.VISIBLE);
		} else {
			mConfirm.setOnClickListener(this);
			mConfirm.setVisibility(View.VISIBLE);
			looting.setVisibility(View.GONE);
		}
		close.setOnClickListener(this);
		View skuContainer = selectPopView.findViewById(R.id.sku_container);
		if (mBuySku != null) {
			setSkuContent(selectPopView);
			skuContainer.setVisibility(View.VISIBLE);
		} else {
			// Without a SKU, the stock, limit, price and poster all come from the catalog itself.
			mPoster = mCatalog.getCover();
			mBlurRequest.load(
					FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, mPoster,
							FifeImageSize.MEDIUM)).into(mCover);
			mQuantity = Integer.valueOf(mCatalog.quantity);
			mThreshold = mCatalog.threshold;
			if (mOnBuyClickListener!=null) {
				mOnBuyClickListener.onPostChangeListener(mPoster);
			}
			mPrice.setText(String.format(mContext.getResources().getString(
					R.string.catalog_price_label), mCatalog.price));
			skuContainer.setVisibility(View.GONE);
		}

		// The amount starts at the catalog's buyQuantity rather than 1.
		bindPurchaseAmount(selectPopView, mCatalog.buyQuantity, true);
	}

	private void setSkuContent(View selectPopView) {
		mQuantity = mBuySku.quantity;
		mThreshold = mBuySku.threshold;
		mPoster = TextUtils.isEmpty(mBuySku.poster) ? mCatalog.getCover()
				: mBuySku.poster;
		if (mOnBuyClickListener!=null) {
			mOnBuyClickListener.onPostChangeListener(mPoster);
		}
		// Seeds the chosen combination with the initial SKU, so an order made without touching any
		// chip still carries it.
		mCatalog.skuComponents = mBuySku.components;
		mPrice.setText(String.format(mContext.getResources().getString(
				R.string.catalog_price_label), mBuySku.price));
		mBlurRequest.load(
				FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, mPoster,
						FifeImageSize.MEDIUM)).into(mCover);

		LinearLayout mCatalogContent = (LinearLayout) selectPopView
				.findViewById(R.id.bucket_content);
		// Clears the rows so that calling setData again does not duplicate them.
		mCatalogContent.removeAllViews();
		final int paddingLeft = PlayUtils.dipToPixels(mContext, 10);
		final int paddingTop = PlayUtils.dipToPixels(mContext, 4);
		// Shared by every option listener in every row and starts from the current SKU's choices.
		// Each click records one component key's choice, and the combined map is what gets matched
		// against the SKU list.
		final Map<String, String> comParams = new HashMap<String, String>(
				SkuUtils.reformSkuComponents(mBuySku.components));
        
		
		// 改正组件对象映射
		Map<String, String> selectedSku = SkuUtils.reformSkuComponents(mBuySku.components);

		// Get sorted SKU components
		List<Map.Entry<String, Map<String, String>>> skuComponents = new ArrayList<Map.Entry<String, Map<String, String>>>(
				mCatalog.components.entrySet());
		// Rows are sorted by component key, giving a fixed display order whatever order the map
		// returns.
		Collections.sort(skuComponents,
				new Comparator<Map.Entry<String, Map<String, String>>>() {
					@Override
					public int compare(
							Map.Entry<String, Map<String, String>> lhs,
							Map.Entry<String, Map<String, String>> rhs) {
						return lhs.getKey().compareTo(rhs.getKey());
					}
				});
		
		
		
		
		// Each component key gets one row. Its map holds a "label" entry with the row title plus
		// option-key to display-text entries.
		for (Map.Entry<String, Map<String, String>> skuComMap : skuComponents) {
			View mCatalogProperty = LayoutInflater.from(mContext).inflate(
					R.layout.catalog_property_single, null);

			TextView mSkuLabel = (TextView) mCatalogProperty
					.findViewById(R.id.catalog_shu_label);
			final String skuKey = skuComMap.getKey();
			Map<String, String> catalogLine = skuComMap.getValue();
			mSkuLabel.setText(catalogLine.get("label"));

			// This row's option in the starting SKU; only the matching chip starts selected.
			String selectedLine = selectedSku.get(skuKey);

			final FlowLayout mLineContent = (FlowLayout) mCatalogProperty
					.findViewById(R.id.catalog_shu_content);

			List<Map.Entry<String, String>> skuMaps = new ArrayList<Map.Entry<String, String>>(
					catalogLine.entrySet());
			// Chips inside a row are ordered by option key.
			Collections.sort(skuMaps,
					new Comparator<Map.Entry<String, String>>() {
						@Override
						public int compare(Map.Entry<String, String> lhs,
								Map.Entry<String, String> rhs) {
							return lhs.getKey().compareTo(rhs.getKey());
						}
					});
			for (Map.Entry<String, String> skuMap : skuMaps) {
				final String lineKey = skuMap.getKey();
				if (!lineKey.equals("label")) {
					// The components string built here holds only this one key and option. A chip
					// is greyed or enabled only when some SKU's components string equals it; if
					// none matches, the chip keeps the layout's default state.
					Map<String, String> skuComParams = new HashMap<String, String>();
					skuComParams.put(skuKey, lineKey);
					String skuCptString = SkuUtils
							.getSkuComponents(skuComParams);

					final TextView skuLine = (TextView) LayoutInflater.from(
							mContext).inflate(R.layout.quote_line_text, null);

					// The first matching SKU decides. If it is in stock and active, the chip is
					// enabled; otherwise it is disabled and drawn grey.
					for (Sku sku : mCatalog.skus) {
						if (skuCptString.equals(sku.components)) {
							if (sku.quantity > 0 && sku.active) {
								skuLine.setEnabled(true);
								skuLine.setSelected(lineKey.equals(selectedLine));
							} else {
								skuLine.setEnabled(false);
								skuLine.setTextColor(mContext.getResources()
										.getColor(R.color.bolo_btn_grey));
							}
							break;
						}
					}

					skuLine.setText(skuMap.getValue());
					skuLine.setPadding(paddingLeft, paddingTop, paddingLeft,
							paddingTop);

					// Selection is exclusive within the row: the clicked chip is selected and its
					// siblings are cleared. Padding is reapplied to each chip.
					skuLine.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int count = mLineContent.getChildCount();
							for (int i = 0; i < count; i++) {
								TextView childView = (TextView) mLineContent
										.getChildAt(i);
								childView.setSelected(v == childView);
								childView.setPadding(paddingLeft, paddingTop,
										paddingLeft, paddingTop);
							}
							// The shared map keeps one choice per key across all rows, so the
							// rebuilt string is the full combination. It is stored on the catalog
							// before any SKU is found to match.
							comParams.put(skuKey, lineKey);
							String skuCptString = SkuUtils
									.getSkuComponents(comParams);
							mCatalog.skuComponents = skuCptString;
							// If no SKU matches the combination, price, stock, poster and mBuySku
							// keep their previous values.
							for (Sku sku : mCatalog.skus) {
								if (skuCptString.equals(sku.components)) {
									mPrice.setText(String
											.format(mContext
													.getResources()
													.getString(
															R.string.catalog_price_label),
													sku.price));
                                                Sku select = sku;
                                        mQuantity = select.quantity;
                                                mThreshold = select.threshold;
                                        mPoster = TextUtils
											.isEmpty(sku.poster) ? mCatalog
											.getCover() : sku.poster;
									if (mOnBuyClickListener!=null) {
										mOnBuyClickListener.onPostChangeListener(mPoster);
									}
                                            if (mThreshold > 0) {
                                                mSoldLimit
                                                        .setText(String.format(mContext
                                                                        .getResources()
                                                                        .getString(
                                                                                R.string.sku_threshold_limit_format),
                                                                mThreshold));
                                                mSoldLimit.setVisibility(View.VISIBLE);
                                            } else {
                                                mSoldLimit.setVisibility(View.GONE);
                                            }
                                    mBlurRequest
                                            .load(FifeUrlUtils
                                                    .buildFifeUrl(BolomeApi.STATIC_URI,
                                                                    mPoster,
                                                                    FifeImageSize.MEDIUM))
                                            .into(mCover);
											mCatalogQuantity.setText(String.format(mContext
														.getResources()
														.getString(R.string.quantity_threshold_format),
												mQuantity));
                                                // The amount resets to 1 for the new SKU. For
                                                // example, with threshold 3 and stock 5, minus is
                                                // disabled and plus stays enabled, since 1 < 3 and 1
                                                // < 5.
                                                setSubEnabled(1);
                                                setPlusEnabled(1, mThreshold);
													mAmount.setText(String.valueOf(1));
													// Confirm will now send this SKU's components.
													mBuySku = sku;
											break;
								}
							}
						}
					});
					mLineContent.addView(skuLine);
				}
			}
			mCatalogContent.addView(mCatalogProperty);
		}
	}

	private BuyCatalogPopupWindow.OnBuyClickListener mOnBuyClickListener;

	public void setOnBuyClickListener(OnBuyClickListener listener) {
		mOnBuyClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		String order = null;
		switch (v.getId()) {
		case R.id.add_catalog:
			addCatalog();
			break;
		case R.id.sub_catalog:
			subCatalog();
			break;
		case R.id.confirmation_of_order:
			// A null specification is sent when the catalog has no SKU.
			order = mBuySku != null ? mBuySku.components : null;
			buyCatalog(mCatalog.id, mAmount.getText().toString(), order);
			break;
		case R.id.li_close_pop:
			dismiss();
			break;
		}
	}

	/**
	 * Measures the content at exactly the anchor's width with a large height bound. The negative y
	 * offset of that measured height places the popup's bottom edge at the anchor's bottom edge.
	 */
	public void showPop(View v) {
		this.getContentView()
				.measure(
						View.MeasureSpec
								.makeMeasureSpec(v.getWidth(),View.MeasureSpec.EXACTLY),
						View.MeasureSpec
								.makeMeasureSpec(16777215, View.MeasureSpec.AT_MOST));
		this.showAsDropDown(v, 0, -this.getContentView().getMeasuredHeight());
	}

	/**
	 * Caches the amount widgets in fields that the plus/minus handlers use later. The only caller
	 * passes showPurchaseAmount as true.
	 */
	private void bindPurchaseAmount(View selectPopView, int quantity,
			boolean showPurchaseAmount) {

		View purchaseLine = selectPopView
				.findViewById(R.id.purchase_amount_line);
		purchaseLine.setVisibility(showPurchaseAmount ? View.VISIBLE
				: View.GONE);

		mCatalogQuantity = (TextView) selectPopView
				.findViewById(R.id.li_catalog_quantity);
		mSoldLimit = (TextView) selectPopView
				.findViewById(R.id.li_catalog_limit);
		mAmount = (TextView) selectPopView.findViewById(R.id.catalog_amount);
		mAddCatalog = (ImageView) selectPopView.findViewById(R.id.add_catalog);
		mSubCatalog = (ImageView) selectPopView.findViewById(R.id.sub_catalog);
		mAmount.setText(String.valueOf(quantity));
		mCatalogQuantity.setText(String.format(mContext.getResources()
				.getString(R.string.quantity_threshold_format), mQuantity));

		if (mThreshold > 0) {
			mSoldLimit.setText(String.format(mContext.getResources().getString(
					R.string.sku_threshold_limit_format), mThreshold));
			mSoldLimit.setVisibility(View.VISIBLE);
		} else {
			mSoldLimit.setVisibility(View.GONE);
		}

		setSubEnabled(quantity);
		setPlusEnabled(quantity, mThreshold);
		mAddCatalog.setOnClickListener(this);
		mSubCatalog.setOnClickListener(this);
	}

	/**
	 * Minus is enabled only above 1, so the buttons never take the amount below 1.
	 */
	private void setSubEnabled(int amount) {
		mSubCatalog.setEnabled(amount > 1);
	}

	/**
	 * With no limit (threshold <= 0), plus stays enabled regardless of stock. Otherwise the amount
	 * must be below both the limit and the stock; for example, threshold 2, stock 10 and amount 2
	 * disables it.
	 */
	private void setPlusEnabled(int amount, int threshold) {
		if (threshold <= 0) {
			mAddCatalog.setEnabled(true);
		} else {
			mAddCatalog.setEnabled(amount < threshold && amount < mQuantity);
		}
	}

	/**
	 * The amount's source of truth is the text of mAmount, parsed on each click.
	 */
	private void subCatalog() {
		int oldAmount = Integer.valueOf(mAmount.getText().toString());
		if (oldAmount > 1) {
			int catalogAmount = oldAmount - 1;
			setSubEnabled(catalogAmount);
			setPlusEnabled(catalogAmount, mThreshold);
			mAmount.setText(String.valueOf(catalogAmount));

		}
	}

	/**
	 * This method does not check the cap itself; it relies on setPlusEnabled having disabled the
	 * button.
	 */
	private void addCatalog() {
		int coutalogAmount = Integer.valueOf(mAmount.getText().toString()) + 1;
		setSubEnabled(coutalogAmount);
		setPlusEnabled(coutalogAmount, mThreshold);
		mAmount.setText(String.valueOf(coutalogAmount));
	}

	/**
	 * The confirm button is disabled and shows progress text until an error handler or cart
	 * success re-enables it, which blocks repeat submits.
	 */
	private void buyCatalog(final String catalogId, final String quantity,
			final String specification) {
		mConfirm.setEnabled(false);
		mConfirm.setText(R.string.order_in_confirming);

		if (TextUtils
				.equals(mCatalog.buyType, "quote")) {
			addToCart(catalogId, quantity, specification);
		} else {
			// The amount is stored on the catalog because buyAtOnce passes only the catalog to the
			// postage check and to the order confirmation page.
			mCatalog.buyQuantity = Integer.parseInt(quantity);
			buyAtOnce();
		}
	}

    private void buyAtOnce() {
        mBolomeApi.checkOrderPostagePolicies(mCatalog, null, createCheckResponse(), createErrorResponse());
    }


    /**
     * The response body is ignored. Success dismisses the popup, logs the event and opens order
     * confirmation with the catalog's tax fee.
     */
    private Response.Listener createCheckResponse() {
        return new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                dismiss();
                UmengStatisticsUtil.onCatalogDetailBuyAtOnce(mContext, mCatalog,mSource);
                mNavigationManager.goToOrderConfirmFromCatalog(mCatalog,mCatalog.taxFee);
            }
        };
    }

	
	private void resetConfirmButton() {
		mConfirm.setEnabled(true);
		mConfirm.setText(R.string.confirm);
	}
	
	
	/**
	 * An auth failure asks the listener to start login; any other error is shown as a toast. The
	 * popup is dismissed in both cases.
	 */
	private Response.ErrorListener createErrorResponse() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				resetConfirmButton();
				if (error instanceof AuthFailureError) {
					mOnBuyClickListener.onNeedLoginListener();
				} else {
					Toast.makeText(mContext, error.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
				dismiss();
			}
		};
	}

	/**
	 * Cart-add errors are handed to the active page to display, and the popup is then dismissed.
	 */
	private void handleErrorMessage(VolleyError error) {
		resetConfirmButton();
		mNavigationManager.getActivePage().handleEventError(error);
		dismiss();
	}

	private void handleBuySuccessMessage() {
		if (mOnBuyClickListener != null) {
			mOnBuyClickListener.onBuyClick(getContentView()
					.findViewById(R.id.chat_order_id), mPoster);
		}
		resetConfirmButton();
	}

	/**
	 * On success the global cart is updated: the new line item is marked selected when it has an
	 * id, and the count grows by the ordered amount. For example, a count of 3 plus quantity "2"
	 * gives 5.
	 */
	private void addToCart(String catalogId,final String quantity, String specification) {
		mConfirm.setEnabled(false);
		mConfirm.setText(R.string.order_in_confirming);
		UmengStatisticsUtil.onCatalogDetailAddShopCart(mContext, mCatalog,mSource);
		mBolomeApi.addQuoteLine(catalogId, quantity, specification,
				new Response.Listener<CartLineItem>() {

					@Override
					public void onResponse(CartLineItem response) {
						ShoppingCart lastCart = BolomeApp.get()
								.getShoppingCart();
						if (!TextUtils.isEmpty(response.lineItemId)) {
							lastCart.getSelectedItems().add(response.lineItemId);
						}
						int total = lastCart.getCount()
								+ Integer.valueOf(quantity);
						lastCart.setCount(total);
						handleBuySuccessMessage();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleErrorMessage(error);

					}
				});
	}
}
