/*
 * Data-binding view model for a catalog detail screen: it requests the catalog through mBolomeApi
 * with itself as both listeners, and onResponse derives price and price-range text from the SKUs,
 * builds review cell models, syncs the follow and expedite flags, pushes the catalog to the view
 * and starts three follow-up requests for recommended blocks, coupons and recommended brands.
 * Those results are cached in fields, so loadCatalogDetails can replay them to a reattached view
 * without a new request. Most show and has methods read the catalog field without a null check, so
 * they must run only after setCatalog or a successful response. User actions (follow, expedite,
 * remind, coupons, brand follow) each send one request and, on reply, update bindable state and
 * call the view only while it is attached.
 */
package me.bolo.android.client.catalog.viewmodel;

import android.databinding.Bindable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.account.UserManager;
import me.bolo.android.client.catalog.CatalogEventHandler;
import me.bolo.android.client.catalog.view.CatalogDetailsView;
import me.bolo.android.client.cs.CsHelper;
import me.bolo.android.client.model.Event;
import me.bolo.android.client.model.EventResponse;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.catalog.CatalogBrandBlock;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.catalog.CatalogRecommendBrand;
import me.bolo.android.client.model.catalog.Expedite;
import me.bolo.android.client.model.catalog.ShopCart;
import me.bolo.android.client.model.catalog.Sku;
import me.bolo.android.client.model.coupon.CatalogCouponBlock;
import me.bolo.android.client.model.coupon.CouponCampaign;
import me.bolo.android.client.model.coupon.CouponCampaignCellModel;
import me.bolo.android.client.model.coupon.CouponResults;
import me.bolo.android.client.model.experience.Experience;
import me.bolo.android.client.model.experience.ExperienceCellModel;
import me.bolo.android.client.model.module.Brand;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.text.StringUtils;
import me.bolo.android.client.utils.Utils;
import me.bolo.android.mvvm.viewmodel.MvvmBindingViewModel;
import me.bolo.android.utils.PlayUtils;

public class CatalogDetailsViewModel extends MvvmBindingViewModel<Catalog, CatalogDetailsView> {

  /**
   * Current catalog, set either by setCatalog or by a details response; setFollowed and
   * setExpedited write back into it, so it must be non-null before they run.
   */
  private Catalog catalog;

  private boolean followed;

  private boolean expedited;

  /**
   * Upper bound on the SKU list shown for selection; longer lists are cut in onResponse and end
   * with a synthetic entry.
   */
  private static final int MAX_ACTIVE_SKU_COUNT = 5;

  private boolean canRemind;

  private boolean canPurchase;

  /**
   * Cached recommended blocks, kept only when the response was non-empty, so loadCatalogDetails
   * can replay them.
   */
  private List<Catalog> mRecCatalogs;

  /**
   * SKUs with positive quantity, built in generatePrice; it stays null when the catalog has no
   * SKUs and is emptied when only one SKU is active, which turns showSkuTag off.
   */
  private List<Sku> mActiveSkus;

  /**
   * Price display text computed from the SKUs in generatePrice, or from the catalog fields when
   * there are no SKUs; the defaults are empty strings so the getters never see null.
   */
  private boolean showPriceRange;
  private CharSequence rawPriceRange = "";
  private CharSequence priceRange = "";
  public CharSequence minOriginalPriceCny = "";
  public CharSequence originalPriceCnyRange = "";
  private CharSequence rawPriceCNYRange = "";
  private CharSequence guidePriceRange = "";
  private boolean showTaxFee;

  public final ObservableBoolean brandLiked = new ObservableBoolean();
  public final ObservableInt brandLikeCount = new ObservableInt();

  private String selectBoxMessage;

  /**
   * Coupon cell models from the last non-empty coupon response, reused by loadCatalogDetails.
   */
  private ArrayList<CouponCampaignCellModel> couponCampaignCellModels;
  public final ObservableBoolean showCouponBlock = new ObservableBoolean();
  public boolean showAnnotation;
  /**
   * Brand block cached by getBrandById; once set, later calls reuse it instead of asking again.
   */
  private CatalogBrandBlock mCatalogBrandBlock;

  @Bindable
  public String getSelectBoxMessage() {
    return selectBoxMessage;
  }

  public void setSelectBoxMessage(String selectBoxMessage) {
    this.selectBoxMessage = selectBoxMessage;
    notifyPropertyChanged(157);
  }

  /**
   * Joins the tax description lines with newline characters, with no newline after the last one;
   * for example {"a","b"} gives "a\nb", and a null array gives "".
   */
  public String getTaxDescription() {
    StringBuilder stringBuilder = new StringBuilder();
    if (catalog.taxDescription != null) {
      for (int i = 0; i < catalog.taxDescription.length; i++) {
        stringBuilder.append(catalog.taxDescription[i]);
        if (i < catalog.taxDescription.length - 1) {
          stringBuilder.append("\n");
        }
      }
    }
    return stringBuilder.toString();
  }

  /**
   * Domestic price shows only when a guide price text exists and neither the price-advantage nor
   * the special-sale presentation applies.
   */
  public boolean showDomesticPrice() {
    return !TextUtils.isEmpty(catalog.guidePrice)
        && (!bolomePriceAdvantage() && !showSpecial());
  }

  /**
   * Builds the customer-service user info from the signed-in user's id and a text form of the
   * current catalog made by CsHelper.
   */
  public YSFUserInfo getUserInfo() {
    YSFUserInfo userInfo = new YSFUserInfo();
    userInfo.userId = UserManager.getInstance().getUserId();
    userInfo.data = CsHelper.catalogToString(catalog);
    return userInfo;
  }

  public boolean showTaxDetail() {
    return catalog.taxDescription != null;
  }

  @Bindable
  public boolean isShowTaxFee() {
    return showTaxFee;
  }

  public void setShowTaxFee(boolean showTaxFee) {
    this.showTaxFee = showTaxFee;
    notifyPropertyChanged(182);
  }

  private CatalogEventHandler eventHandler;

  public CatalogEventHandler getEventHandler() {
    return eventHandler;
  }

  public void setEventHandler(CatalogEventHandler eventHandler) {
    this.eventHandler = eventHandler;
  }

  /**
   * Whole-number prices drop the decimal part: 99.0 becomes "99" through longValue, while 99.5
   * keeps Double.toString and stays "99.5"; both then go through the string overload.
   */
  private CharSequence generatePrice(Double price) {
    long priceInt = price.longValue();
    return price > priceInt ? generatePrice(price.toString()) : generatePrice(
        String.valueOf(priceInt));
  }

  private CharSequence generatePrice(String price) {
    // Formats the price with the label resource and, when the formatted text contains a dot, sizes
    // everything before the first dot at 23sp and the dot and fraction at 14sp; for "99.5" that
    // sizes "99" larger and ".5" smaller, while text with no dot is returned unstyled.
    String priceContent =
        BolomeApp.get().getString(R.string.catalog_limit_price_label, price);
    CharSequence sequence = priceContent;

    try {
      int index = priceContent.indexOf(".");
      if (index != -1) {
        // Integer part is drawn larger than the fractional part
        SpannableString string = new SpannableString(priceContent);
        string.setSpan(new AbsoluteSizeSpan(PlayUtils.spToPixel(BolomeApp.get(), 23)), 0, index,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new AbsoluteSizeSpan(PlayUtils.spToPixel(BolomeApp.get(), 14)), index,
            priceContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sequence = string;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return sequence;
  }

  public void setCatalog(Catalog catalog) {
    // The field is assigned before the setters run because setFollowed and setExpedited write into
    // this.catalog.
    this.catalog = catalog;
    setFollowed(catalog.followed);
    setExpedited(catalog.expedited);
  }

  public CharSequence getGuidePrice() {
    // Only the range after the label is struck through; the label text itself stays plain.
    String nationPriceStr = BolomeApp.get().getString(R.string.domestic_price_label);
    String string = nationPriceStr + guidePriceRange;
    SpannableString spannableString = new SpannableString(string);
    spannableString.setSpan(new StrikethroughSpan(), nationPriceStr.length(), string.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    return spannableString;
  }

  public CharSequence getDepresedRawPrice() {
    SpannableString spannableString = new SpannableString(rawPriceCNYRange);

    spannableString.setSpan(new StrikethroughSpan(), 0, rawPriceCNYRange.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    return spannableString;
  }

  public CharSequence getDepresedOriginPrice() {
    SpannableString spannableString = new SpannableString(originalPriceCnyRange);

    spannableString.setSpan(new StrikethroughSpan(), 0, originalPriceCnyRange.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    return spannableString;
  }

  /**
   * The third argument is used as the span's end offset, not as a length, so callers pass the
   * total text length to strike from startPosition to the end.
   */
  public CharSequence getStrikethroughSpanText(String text, int startPosition, int length) {
    SpannableString spannableString = new SpannableString(text);

    spannableString.setSpan(new StrikethroughSpan(), startPosition, length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    return spannableString;
  }

  private CharSequence generatePriceRange(Double minPrice, Double maxPrice) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    // Joins two styled prices with "~", keeping each side's size spans because
    // SpannableStringBuilder preserves them.
    return builder.append(generatePrice(minPrice)).append("~").append(generatePrice(maxPrice));
  }

  private CharSequence generateCNYPriceRange(Double minPrice, Double maxPrice) {
    // Uses Double.toString for both ends, so whole amounts keep their ".0" here, unlike
    // generatePrice which trims them.
    return BolomeApp.get().getString(R.string.catalog_limit_price_label, minPrice.toString()) + "~"
        + BolomeApp.get().getString(R.string.catalog_limit_price_label, maxPrice.toString());
  }

  private CharSequence generateRawPriceRange(Integer minPrice, Integer maxPrice) {
    StringBuilder stringBuilder = new StringBuilder();
    // Each end gets the catalog currency symbol after it; for 100 and 150 the text is "100",
    // symbol, "~150", symbol.
    stringBuilder.append(minPrice.toString())
        .append(catalog.currencySymbol)
        .append("~")
        .append(maxPrice.toString())
        .append(catalog.currencySymbol);
    return stringBuilder.toString();
  }

  private CharSequence generatePriceRange(Double minPrice) {
    return generatePrice(minPrice);
  }

  private CharSequence generateCNYPriceRange(Double minPrice) {
    return (BolomeApp.get().getString(R.string.catalog_limit_price_label, minPrice.toString()));
  }

  private CharSequence generateRawPriceRange(Integer minPrice) {
    return (minPrice.toString() + catalog.currencySymbol);
  }

  /**
   * Always sends the request, with no attached-view check and no loading state; the reply arrives
   * in onResponse or onErrorResponse.
   */
  public void refreshCatalogDetails(String catalogId, Boolean isPromotion, String transationId,
      String sourceFrom) {
    mBolomeApi.getCatalogDetails(catalogId, isPromotion, transationId, sourceFrom, this, this);
  }

  @Bindable
  public boolean isFollowed() {
    return followed;
  }

  /**
   * Keeps the catalog model and the bindable flag in step, so a later setData on the view sees the
   * same state the binding shows.
   */
  public void setFollowed(boolean followed) {
    this.catalog.followed = followed;
    this.followed = followed;
    notifyPropertyChanged(63);
  }

  @Bindable
  public boolean isExpedited() {
    return expedited;
  }

  public void setExpedited(boolean expedited) {
    this.catalog.expedited = expedited;
    this.expedited = expedited;
    notifyPropertyChanged(59);
  }

  @Bindable
  public boolean isCanPurchase() {
    return canPurchase;
  }

  public void setCanPurchase(boolean canPurchase) {
    this.canPurchase = canPurchase;
    notifyPropertyChanged(21);
  }

  @Bindable
  public boolean isCanRemind() {
    return canRemind;
  }

  public void setCanRemind(boolean canRemind) {
    this.canRemind = canRemind;
    notifyPropertyChanged(22);
  }

  /**
   * Does nothing without an attached view. With data already loaded it replays the cached catalog,
   * recommended blocks, coupons and brands to the view and fetches brands only when none are
   * cached; otherwise it shows loading and requests the details, whose reply goes to onResponse or
   * onErrorResponse.
   */
  public void loadCatalogDetails(String catalogId, Boolean isPromotion, String transationId,
      String sourceFrom) {
    if (!isViewAttached()) {
      return;
    }

    if (isDataReady()) {
      if (mRecCatalogs != null) {
        getView().setRecBlocksData(mRecCatalogs);
      }

      if (couponCampaignCellModels != null) {
        getView().showCouponBlock(couponCampaignCellModels);
      }

      getView().setData(catalog);

      if (Utils.isListEmpty(catalog.brands)) {
        loadRecBrandList(catalogId);
      } else {
        getView().setRecBrandList(catalog.brands);
      }
      getView().showContent();
    } else {
      getView().showLoading(false);
      mBolomeApi.getCatalogDetails(catalogId, isPromotion, transationId, sourceFrom, this, this);
    }
  }

  public void loadRecBlocks(String catalogId) {
    // The error listener is null, so a failed request leaves the recommended blocks unchanged; an
    // empty list is ignored too.
    mBolomeApi.getRecBlocks(catalogId, new Response.Listener<List>() {
      @Override
      public void onResponse(List response) {
        if (response.size() > 0) {
          mRecCatalogs = response;
          // The annotation flag is set even when the view is detached, so the binding reflects it
          // once the view returns.
          setShowAnnotation(true);
          if (isViewAttached()) {
            getView().setRecBlocksData(mRecCatalogs);
          }
        }
      }
    }, null);
  }

  public void loadRecBrandList(String catalogId) {
    mBolomeApi.getCatalogDetailsRecommendBrand(catalogId, new Response.Listener<CatalogRecommendBrand>() {
      @Override
      public void onResponse(CatalogRecommendBrand response) {
        // Stores the brands into the catalog so showRecommendBrand and a later loadCatalogDetails
        // use them without another request.
        if (!Utils.isListEmpty(response.brands)) {
          catalog.brands = response.brands;
          if (isViewAttached()) {
            getView().setRecBrandList(response.brands);
          }
        }
      }
    }, null);
  }

  public boolean showRecommendBrand() {
    return !Utils.isListEmpty(catalog.brands);
  }

  public void fetchCatalogCouponList(String catalogId) {
    mBolomeApi.fetchCatalogCouponList(catalogId, new Response.Listener<CatalogCouponBlock>() {
      @Override
      public void onResponse(CatalogCouponBlock response) {
        // A null or empty campaign list leaves the earlier coupon models and showCouponBlock
        // untouched.
        if (response.catalogCouponCampaigns != null && !response.catalogCouponCampaigns.isEmpty()) {
          couponCampaignCellModels = new ArrayList<>();
          for (CouponCampaign couponCampaign : response.catalogCouponCampaigns) {
            couponCampaignCellModels.add(new CouponCampaignCellModel(couponCampaign));
          }

          if (isViewAttached()) {
            getView().showCouponBlock(couponCampaignCellModels);
          }

          // Set after the view call, whether or not a view is attached, so the observable matches
          // the cached models.
          showCouponBlock.set(true);
        }
      }
    }, null);
  }

  private boolean isSkuFollowed;

  /**
   * Remembers whether the follow came from a SKU so the shared success listener can report it;
   * cancelFollow does not change this value.
   */
  public void follow(String catalogId, boolean isSku) {
    isSkuFollowed = isSku;
    mBolomeApi.favoriteCatalog(catalogId, mFollowListener, mFollowErrorListener);
  }

  public void takeCoupon(final CouponCampaignCellModel cellModel) {
    mBolomeApi.takeCoupon(cellModel.getData().id, new Response.Listener<CouponResults>() {
      @Override
      public void onResponse(CouponResults response) {
        // The cell is marked as taken only when the server reports success and a view is attached.
        if (isViewAttached() && response.success) {
          cellModel.success.set(true);
          getView().takeCouponSuccess(cellModel);
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        if (isViewAttached()) {
          getView().takeCouponFailed(error);
        }
      }
    });
  }

  @Bindable
  public boolean isShowAnnotation() {
    return showAnnotation;
  }

  public void setShowAnnotation(boolean showAnnotation) {
    this.showAnnotation = showAnnotation;
    notifyPropertyChanged(163);
  }

  public void expedited(String catalogId) {
    mBolomeApi.expediteCatalog(UserManager.getInstance().getUserId(), catalogId, new Response.Listener<Expedite>() {
      @Override
      public void onResponse(Expedite response) {
        // A successful expedite also counts as following the catalog, so both flags and the
        // catalog model become true.
        setExpedited(true);
        setFollowed(true);
        if (isViewAttached()) {
          getView().setExpediteSuccess(response);
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        if (isViewAttached()) {
          getView().setExpediteFailed(error);
        }
      }
    });
  }

  /**
   * Shared by follow and cancelFollow: success flips the current followed flag instead of reading
   * a state from the response, so each successful call toggles it once.
   */
  private Response.Listener<EventResponse> mFollowListener = new Response.Listener<EventResponse>() {
    @Override
    public void onResponse(EventResponse response) {
      setFollowed(!followed);

      if (isViewAttached()) {
        getView().markCatalogAsFollowed(followed, isSkuFollowed);
      }
    }
  };

  private Response.ErrorListener mFollowErrorListener = new Response.ErrorListener() {
    @Override
    public void onErrorResponse(VolleyError error) {
      if (isViewAttached()) {
        getView().showFollowedFailed(error);
      }
    }
  };

  public void cancelFollow(String catalogId) {
    mBolomeApi.cancelFavoriteCatalog(catalogId, mFollowListener, mFollowErrorListener);
  }

  public boolean hasExtraInfo() {
    // Extra info counts only for an enabled catalog; hasExtraInfo is false for a disabled one even
    // when extraInfo is present.
    return catalog.enabled && catalog.extraInfo != null;
  }

  public boolean isExtraEnabled() {
    return catalog.extraInfo != null && !TextUtils.isEmpty(catalog.extraInfo.action);
  }

  public boolean gotoCart() {
    return catalog.extraInfo != null && TextUtils.equals(catalog.extraInfo.action, "quote");
  }

  public boolean gotoReserve() {
    return catalog.extraInfo != null && TextUtils.equals(catalog.extraInfo.action, "reserve");
  }

  public String getExtraLink() {
    return catalog.extraInfo != null ? catalog.extraInfo.link : null;
  }

  /**
   * True only when both values exist and differ, which is the condition for showing a range
   * instead of a single price.
   */
  private boolean compareMinMax(Double min, Double max) {
    return min != null && max != null && min.compareTo(max) != 0;
  }

  private boolean compareMinMax(Integer min, Integer max) {
    return min != null && max != null && min.compareTo(max) != 0;
  }

  /**
   * For a gift catalog with SKUs the stock is the SKU total; otherwise the catalog quantity
   * decides which of the two label strings is returned.
   */
  public String catalogPromotionSkuQuality() {
    int quantity;

    if (catalog.isPresent && hasSku()) {
      quantity = caculateCatalogSkuQuality();
    } else {
      quantity = catalog.quantity;
    }

    String text;
    if (quantity > 0) {
      text = BolomeApp.get().getString(R.string.catalog_is_present);
    } else {
      text = BolomeApp.get().getString(R.string.catalog_is_present_null);
    }
    return text;
  }

  /**
   * Requires catalog.skus to be non-null; an empty list gives 0.
   */
  public int caculateCatalogSkuQuality() {
    int quantity = 0;
    for (Sku sku : catalog.skus) {
      quantity += sku.quantity;
    }
    return quantity;
  }

  /**
   * Handles the details reply: computes prices from the SKUs or from the catalog fields, builds
   * review models, syncs the follow flags, updates an attached view and then starts the three
   * follow-up requests with the new catalog id.
   */
  @Override
  public void onResponse(Catalog response) {
    catalog = response;

    if (hasSku()) {
      mActiveSkus = new ArrayList<>();

      generatePrice();

      // With one active SKU there is nothing to choose between; with, for example, 7 active SKUs
      // the list becomes the first 4 plus a "more" entry, 5 items in total.
      int count = mActiveSkus.size();
      if (count == 1) {
        // Remove the single SKU
        mActiveSkus.clear();
      } else if (count > MAX_ACTIVE_SKU_COUNT) {
        // subList returns a view backed by the ArrayList; adding the extra entry inserts it into
        // that backing list as well, but only the view is kept.
        mActiveSkus = mActiveSkus.subList(0, MAX_ACTIVE_SKU_COUNT - 1);
        Sku more = new Sku();
        more.name = BolomeApp.get().getString(R.string.more);
        mActiveSkus.add(more);
      }
    } else {
      // Without SKUs, prices come straight from the catalog fields, and each field is only set
      // when its text is non-empty, so the defaults stay otherwise.
      if (!TextUtils.isEmpty(catalog.price)) {
        priceRange = generatePrice(catalog.price);
      }
      if (!TextUtils.isEmpty(catalog.rawPrice)) {
        rawPriceRange = catalog.rawPrice + catalog.currencySymbol;
      }
      if (!TextUtils.isEmpty(catalog.guidePrice)) {
        guidePriceRange = generatePrice(catalog.guidePrice);
      }
      if (!TextUtils.isEmpty(catalog.rawPriceCny)) {
        rawPriceCNYRange = catalog.rawPriceCny;
      }
    }

    if (hasReviews()) {
      experienceCellModels = new ArrayList<>();

      for (Experience experience : catalog.review.reviewList) {
        experienceCellModels.add(new ExperienceCellModel(experience));
      }
    }

    // Runs after catalog is replaced so the bindable flags match the new response and write the
    // same values back into it.
    setFollowed(catalog.followed);
    setExpedited(catalog.expedited);

    if (isViewAttached()) {
      getView().setData(catalog);
      getView().showContent();
    }

    // These follow-up requests start on every successful response, even when no view is attached.
    loadRecBlocks(catalog.getId());
    fetchCatalogCouponList(catalog.getId());
    loadRecBrandList(catalog.getId());
  }

  /**
   * Walks all SKUs once, collecting active SKUs and the numeric price values into per-field lists;
   * the helpers then turn each list into either a single price or a min~max range.
   */
  private void generatePrice() {
    List<Double> skuPrices = new ArrayList<>();
    List<Integer> skuRawPrices = new ArrayList<>();
    List<Double> skuRawCNYPrices = new ArrayList<>();
    List<Double> skuGuidePrices = new ArrayList<>();
    List<Double> skuOriginPricesCnys = new ArrayList<>();

    for (Sku sku : catalog.skus) {
      if (sku.quantity > 0) {
        mActiveSkus.add(sku);
      }

      if (StringUtils.isNumeric(sku.price)) {
        skuPrices.add(Double.valueOf(sku.price));
      } else {
        if (!TextUtils.isEmpty(sku.price)) {
          priceRange = sku.price;
        } else {
          priceRange = "";
        }
      }

      if (StringUtils.isNumeric(sku.rawPrice)) {
        skuRawPrices.add(Integer.valueOf(sku.rawPrice));
      } else {
        if (!TextUtils.isEmpty(sku.rawPrice)) {
          rawPriceRange = sku.rawPrice;
        } else {
          rawPriceRange = "";
        }
      }

      if (StringUtils.isNumeric(sku.rawPriceCny)) {
        skuRawCNYPrices.add(Double.valueOf(sku.rawPriceCny));
      } else {
        if (!TextUtils.isEmpty(sku.rawPriceCny)) {
          rawPriceCNYRange = sku.rawPriceCny;
        } else {
          rawPriceCNYRange = "";
        }
      }

      if (StringUtils.isNumeric(sku.guidePrice)) {
        skuGuidePrices.add(Double.valueOf(sku.guidePrice));
      } else {
        if (!TextUtils.isEmpty(sku.guidePrice)) {
          guidePriceRange = sku.guidePrice;
        } else {
          guidePriceRange = "";
        }
      }

      if (StringUtils.isNumeric(sku.originalPriceCny)) {
        skuOriginPricesCnys.add(Double.valueOf(sku.originalPriceCny));
      }
    }

    // Only the selling, raw and raw CNY ranges decide showPriceRange; the guide and original price
    // ranges are computed but not counted.
    final boolean priceCompare = generatePriceRange(skuPrices);

    final boolean rawPriceCompare = generateRawPriceRange(skuRawPrices);

    final boolean rawPriceCNYCompare = generateRawPriceCNYRange(skuRawCNYPrices);

    generateGuidePrice(skuGuidePrices);

    generateOriginPrice(skuOriginPricesCnys);

    showPriceRange = !shouldHidePrice() &&
        (priceCompare || rawPriceCompare || rawPriceCNYCompare);
  }

  /**
   * Collections.min and max need a non-empty list, hence the check. For [129.5, 99.0] the result
   * is formatted 99.5-style text "99" and "129.5" joined by "~" and it returns true; for [99.0,
   * 99.0] it gives the single price and returns false; an empty list gives "".
   */
  private boolean generatePriceRange(List<Double> skuPrices) {
    Double min = null;
    Double max = null;
    if (!skuPrices.isEmpty()) {
      min = Collections.min(skuPrices);
      max = Collections.max(skuPrices);
    }

    final boolean priceCompare = compareMinMax(min, max);
    if (priceCompare) {
      priceRange = generatePriceRange(min, max);
    } else {
      if (min != null) {
        priceRange = generatePriceRange(min);
      } else {
        priceRange = "";
      }
    }
    return priceCompare;
  }

  /**
   * Same min/max rule for integer raw prices, which are printed in the catalog's own currency
   * rather than through the CNY label.
   */
  private boolean generateRawPriceRange(List<Integer> skuRawPrices) {
    Integer rawMin = null;
    Integer rawMax = null;
    if (!skuRawPrices.isEmpty()) {
      rawMin = Collections.min(skuRawPrices);
      rawMax = Collections.max(skuRawPrices);
    }

    final boolean rawPriceCompare = compareMinMax(rawMin, rawMax);
    if (rawPriceCompare) {
      rawPriceRange = generateRawPriceRange(rawMin, rawMax);
    } else {
      if (rawMin != null) {
        rawPriceRange = generateRawPriceRange(rawMin);
      } else {
        rawPriceRange = "";
      }
    }
    return rawPriceCompare;
  }

  private boolean generateRawPriceCNYRange(List<Double> skuRawCNYPrices) {
    Double rawCNYMin = null;
    Double rawCNYMax = null;
    if (!skuRawCNYPrices.isEmpty()) {
      rawCNYMin = Collections.min(skuRawCNYPrices);
      rawCNYMax = Collections.max(skuRawCNYPrices);
    }

    final boolean rawPriceCNYCompare = compareMinMax(rawCNYMin, rawCNYMax);
    if (rawPriceCNYCompare) {
      rawPriceCNYRange = generateCNYPriceRange(rawCNYMin, rawCNYMax);
    } else {
      if (rawCNYMin != null) {
        rawPriceCNYRange = generateCNYPriceRange(rawCNYMin);
      } else {
        rawPriceCNYRange = "";
      }
    }
    return rawPriceCNYCompare;
  }

  /**
   * Converting the range with toString drops the size spans, so the guide price is plain text
   * before getGuidePrice strikes it through.
   */
  private boolean generateGuidePrice(List<Double> skuGuidePrices) {
    Double guidePriceMin = null;
    Double guidePriceMax = null;
    if (!skuGuidePrices.isEmpty()) {
      guidePriceMin = Collections.min(skuGuidePrices);
      guidePriceMax = Collections.max(skuGuidePrices);
    }

    final boolean guidePriceCompare = compareMinMax(guidePriceMin, guidePriceMax);
    if (guidePriceCompare) {
      guidePriceRange = generatePriceRange(guidePriceMin, guidePriceMax).toString();
    } else {
      if (guidePriceMin != null) {
        guidePriceRange = generatePriceRange(guidePriceMin).toString();
      } else {
        guidePriceRange = "";
      }
    }
    return guidePriceCompare;
  }

  private boolean generateOriginPrice(List<Double> skuOriginPricesCnys) {
    Double originPriceMin = null;
    Double originPriceMax = null;
    if (!skuOriginPricesCnys.isEmpty()) {
      originPriceMin = Collections.min(skuOriginPricesCnys);
      // Also records the smallest original CNY price as plain text, for example "88.0", for
      // callers that need a single value.
      minOriginalPriceCny = String.valueOf(originPriceMin);
      originPriceMax = Collections.max(skuOriginPricesCnys);
    }

    final boolean originPriceCompare = compareMinMax(originPriceMin, originPriceMax);
    if (originPriceCompare) {
      originalPriceCnyRange = generateCNYPriceRange(originPriceMin, originPriceMax);
    } else {
      if (originPriceMin != null) {
        originalPriceCnyRange = generateCNYPriceRange(originPriceMin);
      } else {
        originalPriceCnyRange = "";
      }
    }
    return originPriceCompare;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    super.onErrorResponse(error);
    if (isViewAttached()) {
      getView().showError(error, false);
    }
  }

  @Override
  public boolean isDataReady() {
    // Data counts as ready only when a catalog exists and has a non-empty id.
    return catalog != null && !TextUtils.isEmpty(catalog.id);
  }

  private ArrayList<ExperienceCellModel> experienceCellModels;

  public ArrayList<ExperienceCellModel> getExperienceCellModels() {
    return experienceCellModels;
  }

  public Catalog getCatalog() {
    return catalog;
  }

  public boolean hasSku() {
    return !Utils.isListEmpty(catalog.skus);
  }

  public Sku getSku(int index) {
    return catalog.skus.get(index);
  }

  /**
   * Should show discount label
   */
  public boolean showDiscount() {
    // Hidden prices also hide the discount label, even when a discount text is present.
    return !TextUtils.isEmpty(catalog.discount) && !shouldHidePrice();
  }

  public boolean showLivePriceTag() {
    return isLiveCatalog() || shouldHidePrice();
  }

  private boolean hasActiveSku() {
    return mActiveSkus != null && mActiveSkus.size() > 0;
  }

  /**
   * Should show the SKU selection button
   */
  public boolean showSkuTag() {
    // Needs an active catalog, more than zero active SKUs after the trimming in onResponse, and a
    // visible price.
    return catalog.active && hasActiveSku() && !shouldHidePrice();
  }

  public boolean showPriceRange() {
    return showPriceRange;
  }

  public CharSequence buildSkuPriceRange(boolean rawPrice) {
    return rawPrice ? rawPriceRange : priceRange;
  }

  public boolean hasVideo() {
    return catalog.video != null;
  }

  public boolean shouldHidePrice() {
    // Prices stay hidden only while the catalog is flagged hidden and its sale has not started.
    return catalog.hiddenPrice && !catalog.startSale;
  }

  public boolean hideRawPrice() {
    // The raw price shows only when the price is visible and one of the two advantage checks
    // holds; those checks are exclusive because one needs inDiscountPeriod and the other needs it
    // false.
    return shouldHidePrice() || !(bolomeOriginPriceAdvantage() || bolomeDiscountPriceAdvantage());
  }

  public boolean isLiveCatalog() {
    return catalog.liveShow != null && catalog.isLiveshowCatalog;
  }

  public boolean isInTrailer() {
    return isLiveCatalog() && catalog.liveShow.isInTrailer();
  }

  public long getLiveStartTime() {
    // Scales startDate by 1000 to milliseconds; requires liveShow to be non-null.
    return catalog.liveShow.startDate * 1000L;
  }

  public List<Sku> getActiveSkus() {
    return mActiveSkus;
  }

  public boolean showSoldOutFollowable() {
    return !catalog.enabled;
  }

  public boolean showSoldOutAll() {
    // For an enabled catalog, sold out means quantity 0 outside a live trailer; for a disabled one
    // it means a live catalog that is not in its trailer.
    return catalog.enabled ? (!isInTrailer() && catalog.quantity == 0) : (isLiveCatalog() && !catalog.liveShow.isInTrailer());
  }

  public boolean showAddToCart() {
    return catalog.enabled && !isInTrailer() && catalog.quantity > 0;
  }

  public boolean showSingleFollow() {
    return catalog.enabled && catalog.startSale && catalog.quantity > 0;
  }

  public boolean hasReviews() {
    return catalog.review != null && catalog.review.reviewList != null
        && catalog.review.reviewList.size() > 0;
  }

  @Override
  public void saveState(Bundle bundle) {
    super.saveState(bundle);
  }

  @Override
  public void onModelRemoved() {
    // Drops the shared follow listeners and empties the cached lists so they no longer hold
    // references once the model is removed.
    super.onModelRemoved();

    mFollowListener = null;
    mFollowErrorListener = null;

    if (mRecCatalogs != null) {
      mRecCatalogs.clear();
      mRecCatalogs = null;
    }

    if (mActiveSkus != null) {
      mActiveSkus.clear();
      mActiveSkus = null;
    }
  }

  @Override
  public void detachView(boolean retainInstance) {
    // The event handler is dropped on every detach and must be set again with setEventHandler
    // after reattaching.
    super.detachView(retainInstance);

    if (eventHandler != null) {
      eventHandler = null;
    }
  }

  public boolean hasBondedZone() {
    // Unlike most checks here this one tests isDataReady first, so it is false before a catalog
    // with an id is loaded.
    return isDataReady() && TextUtils.equals(catalog.logisticsType, "bonded_zone");
  }

  public boolean hasDiscount() {
    return catalog.inDiscountPeriod;
  }

  public boolean hasMarketPrice() {
    return !hasDiscount() && !shouldHidePrice();
  }

  public CharSequence getSingleSkuPrice() {
    // Uses only the first SKU: a numeric price is trimmed and styled through generatePrice, other
    // text is styled as is; without SKUs it returns the catalog price text computed in onResponse,
    // or "".
    return hasSku() ?
        (StringUtils.isNumeric(catalog.skus.get(0).price) ?
            generatePrice(Double.valueOf(Double.parseDouble(catalog.skus.get(0).price)))
            : generatePrice(catalog.skus.get(0).price))
        : (!TextUtils.isEmpty(priceRange) ? priceRange : "");
  }

  public String getSingleSkuRawPrice() {
    return hasSku() ? catalog.skus.get(0).rawPrice : "";
  }

  public long getSaleStartDate() {
    return catalog.saleStartDate * 1000L;
  }

  public boolean hasQuantityLabel() {
    return !TextUtils.isEmpty(catalog.quantityLabel);
  }

  public boolean hasPresent() {
    return catalog.isPresent;
  }

  public boolean hasFlashSale() {
    return catalog.flashSale;
  }

  public void remindMe(String catalogId) {
    mBolomeApi.remindMe(catalogId, new Response.Listener<Event>() {
      @Override
      public void onResponse(Event response) {
        if (isViewAttached()) {
          getView().remindMeSuccess(true);
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        if (isViewAttached()) {
          getView().showError(error);
        }
      }
    });
  }

  /**
   * Shows the progress dialog at once; both outcomes dismiss it only while a view is attached, and
   * errors go to the active page from the navigation manager.
   */
  public void checkCatalog(String catalogId, final NavigationManager navigationManager) {
    getView().showCheckProgressDialog();
    mBolomeApi.checkCatalog(catalogId, new Response.Listener<ShopCart>() {
      @Override
      public void onResponse(ShopCart response) {
        if (isViewAttached()) {
          getView().dismissCheckProgressDialog();
          getView().showCheckCatalogResult(response);
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        if (isViewAttached()) {
          getView().dismissCheckProgressDialog();
          navigationManager.getActivePage().handleEventError(error);
        }
      }
    });
  }

  public String getLowpestDiscountPrice() {
    // Starts from the first SKU's discount price without a numeric check, so the list must be
    // non-empty and that value parseable; later non-numeric values are skipped. The float result
    // is returned as text such as "59.9".
    float lowestPrice = Float.parseFloat(catalog.skus.get(0).discountPrice);

    for (Sku sku : catalog.skus) {
      if (StringUtils.isNumeric(sku.discountPrice)) {
        float tempPrice = Float.parseFloat(sku.discountPrice);
        if (tempPrice < lowestPrice) {
          lowestPrice = tempPrice;
        }
      }
    }

    return String.valueOf(lowestPrice);
  }

  public boolean isVideoListMoreShow() {
    // The "more" link appears only when there are more than three related videos.
    return catalog.relatedVideo != null && catalog.relatedVideo.totalCount > 3;
  }

  public CharSequence getCountryRawPrice() {
    // Starts from the raw price range in the catalog's currency; with a price advantage and no
    // special sale it adds the CNY range and strikes through from offset 4 to the end of the
    // combined text.
    CharSequence countryRawPrice = BolomeApp.get().getString(R.string.country_catalog_raw_price, rawPriceRange);

    if (bolomePriceAdvantage() && !showSpecial()) {
      countryRawPrice = BolomeApp.get().getString(R.string.catalog_detail_raw_detail,
          countryRawPrice,
          rawPriceCNYRange);
      countryRawPrice = getStrikethroughSpanText(countryRawPrice.toString(), 4,
          countryRawPrice.length());
    }
    return countryRawPrice;
  }

  /**
   * True when any SKU has a price advantage, whatever the discount period; an exception while
   * checking is printed and the current result is returned.
   */
  public boolean bolomePriceAdvantage() {
    boolean advantage = false;
    try {
      if (!Utils.isListEmpty(catalog.skus)) {
        for (Sku sku : catalog.skus) {
          if (sku.hasPriceAdvantage()) {
            advantage = true;
            break;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return advantage;
  }

  public boolean bolomeOriginPriceAdvantage() {
    boolean advantage = false;
    try {
      if (!catalog.inDiscountPeriod && !Utils.isListEmpty(catalog.skus)) {
        for (Sku sku : catalog.skus) {
          if (sku.hasPriceAdvantage()) {
            advantage = true;
            break;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return advantage;
  }

  public boolean bolomeDiscountPriceAdvantage() {
    boolean advantage = false;
    try {
      if (catalog.inDiscountPeriod && !Utils.isListEmpty(catalog.skus)) {
        for (Sku sku : catalog.skus) {
          if (sku.hasPriceAdvantageInDiscountPeroid()) {
            advantage = true;
            break;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return advantage;
  }

  public boolean showSpecial() {
    // A gift catalog, a flash sale whose start time has passed, or rule type 13 all count as
    // special, which turns off the advantage and domestic price displays.
    return catalog.isPresent || (hasFlashSale() && startSale())
        || catalog.ruleType == 13;
  }

  private boolean startSale() {
    // discountStartDatetime is scaled by 1000 to compare with the current time in milliseconds.
    return getCatalog().discountStartDatetime * 1000L < System.currentTimeMillis();
  }

  public boolean showCatalogAnnotation() {
    return catalog.annotations != null && !catalog.annotations.isEmpty();
  }

  public boolean hasFaq() {
    // Requires both a positive count and a non-empty list, so the getters below can safely read
    // the first entry.
    return catalog.catalogFaqInfo != null && catalog.catalogFaqInfo.faqCount > 0 && catalog.catalogFaqInfo.faqs != null && catalog.catalogFaqInfo.faqs.size() > 0;
  }

  public String getFaqNickName() {
    return hasFaq() ? catalog.catalogFaqInfo.faqs.get(0).userNickName : "";
  }

  public String getFaqCreateDate() {
    String createDate = "";
    if (hasFaq()) {
      // createDate is scaled by 1000 to milliseconds and formatted as year-month-day in the
      // default locale and time zone; without a FAQ the result is "".
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
      Date date = new Date(catalog.catalogFaqInfo.faqs.get(0).createDate * 1000L);
      createDate = simpleDateFormat.format(date);
    }

    return createDate;
  }

  public String getFaqQuestion() {
    return hasFaq() ? catalog.catalogFaqInfo.faqs.get(0).question : "";
  }

  public String getFaqAnswer() {
    return hasFaq() ? catalog.catalogFaqInfo.faqs.get(0).answer : "";
  }

  public String getFaqUserAvatar() {
    return hasFaq() ? catalog.catalogFaqInfo.faqs.get(0).userAvatar : "";
  }

  public String getCatalogDetailLiveShowsTitle() {
    return catalog != null && catalog.relatedVideo != null ? catalog.relatedVideo.title : "";
  }

  public boolean isLiveShowListVisiable() {
    return catalog != null && catalog.relatedVideo != null && !Utils.isListEmpty(catalog.relatedVideo.videoList);
  }

  public boolean showCatalogSubject() {
    return catalog != null && !Utils.isListEmpty(catalog.subjects);
  }

  public String getId() {
    return catalog != null ? catalog.getId() : "";
  }
  public String getTitleTips() {
    return catalog.tips;
  }
  public void getBrandById(String id) {
    // The brand block is requested only once; later calls, even with another id, reuse the cached
    // block and just show it again. Errors go to this object's onErrorResponse, which shows the
    // error view.
    if (mCatalogBrandBlock == null) {
      mBolomeApi.getBrand(id, new Response.Listener<CatalogBrandBlock>() {
        @Override
        public void onResponse(CatalogBrandBlock response) {
          mCatalogBrandBlock = response;
          if (isViewAttached()) {
            // The observables are filled only when the block carries a brand, so a block without
            // one leaves them at their earlier values.
            if (hasBrand()) {
              brandLiked.set(mCatalogBrandBlock.brand.liked);
              brandLikeCount.set(mCatalogBrandBlock.brand.like);
            }
            getView().showBrandBlock();
          }
        }
      }, this);
    } else {
      if (isViewAttached()) {
        getView().showBrandBlock();
      }
    }
  }

  public Brand getBrand() {
    return mCatalogBrandBlock != null ? mCatalogBrandBlock.brand : null;
  }

  public boolean showFullMode() {
    if (mCatalogBrandBlock != null) {
      // Assumes the cached block always has a brand; displayMode 1 selects the full layout.
      return mCatalogBrandBlock.brand.displayMode == 1;
    }
    return false;
  }

  public int getCatalogCount() {
    return mCatalogBrandBlock != null ? mCatalogBrandBlock.catalogCount : 0;
  }

  public ArrayList<CatalogCellModel> getSuggestCatalogs() {
    // Builds a new list of cell models on each call; it is empty when there is no block or no
    // suggestions.
    ArrayList<CatalogCellModel> catalogCellModels = new ArrayList<>();
    if (mCatalogBrandBlock != null && mCatalogBrandBlock.suggestCatalogs != null) {
      ArrayList<Catalog> suggestCatalogs = mCatalogBrandBlock.suggestCatalogs;
      int size = suggestCatalogs.size();
      Catalog catalog;
      for (int i = 0; i < size; i++) {
        catalog = suggestCatalogs.get(i);
        catalogCellModels.add(new CatalogCellModel(catalog));
      }
    }

    return catalogCellModels;
  }

  public boolean hasBrand() {
    return mCatalogBrandBlock != null && mCatalogBrandBlock.brand != null;
  }

  public boolean hasSuggestCatalogs() {
    return mCatalogBrandBlock != null && mCatalogBrandBlock.suggestCatalogs != null && mCatalogBrandBlock.suggestCatalogs.size() > 0;
  }

  public void followBrand(String brandId, final boolean like) {
    // On success the liked flag takes the requested value and the count comes from the server, and
    // the observables update only while a view is attached.
    mBolomeApi.followBrand(brandId, like, new Response.Listener<EventResponse>() {
      @Override
      public void onResponse(EventResponse response) {
        // Without a cached brand the reply is ignored.
        if (hasBrand()) {
          mCatalogBrandBlock.brand.liked = like;
          mCatalogBrandBlock.brand.like = response.brandLike;

          if (isViewAttached()) {
            brandLiked.set(mCatalogBrandBlock.brand.liked);
            brandLikeCount.set(mCatalogBrandBlock.brand.like);
          }
        }
      }
    }, this);
  }
}
