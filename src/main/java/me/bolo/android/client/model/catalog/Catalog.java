/*
 * Holds one product as the server sends it, with its SKUs, rules and media, plus bindable fields a
 * view fills for the chosen SKU. getId and getCover fall back to a second field when the first is
 * empty, and caculateDiscount turns percent-off text into a 折 figure. For Parcels the catalog is
 * written whole as ParcelableJson. For Java serialization, writeReplace puts a JsonForm holding
 * Gson's JSON in its place, and JsonForm.readResolve turns that back into a Catalog, so the stream
 * never holds the Catalog's own fields.
 */
package me.bolo.android.client.model.catalog;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.bolo.android.api.model.ParcelableJson;
import me.bolo.android.client.liveroom.model.Anchor;
import me.bolo.android.client.model.comment.Review;
import me.bolo.android.client.model.home.Subject;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.module.Brand;

/**
 * A catalog (product) with its SKUs. Prices are text as the server sends them: price in CNY,
 * rawPrice in the shop currency (currencySymbol), discount as percent off ("15" is 8.5 折). Dates
 * are Unix seconds. Lists reached by id use id, coupon and promotion lists catalogId. The sku*,
 * priceHide and thumbnailUrl fields hold what a bound row shows. It crosses a Parcel, and is
 * serialized, as JSON.
 */
public class Catalog implements Parcelable, Serializable {
    public String id;
    public String catalogId;
    public String name;
    public String shortTitle;
    public String cover;
    /**
     * getCover falls back to the first entry when cover is empty.
     */
    public List<String> pictureUrls;
    public List<String> preferUrls;
    public String description;
    public String usage;
    public String ingredient;
    public String sellingPoint;
    public String tips;
    public List<String> propertyValues;

    public String price;
    public String rawPrice;
    public String rawPriceCny;
    public String guidePrice;
    public String parentPrice;
    public String originalPrice;
    public String currencySymbol;
    /**
     * Numeric text read by caculateDiscount; null or non-numeric text makes that method throw.
     */
    public String discount;
    public String rateLabel;
    public String priceLabel;
    public String quantityLabel;
    public String skuLabel;
    public String taxFee;
    public String[] taxDescription;
    public boolean hasDiscount;
    public boolean hiddenPrice;
    public boolean inDiscountPeriod;
    public long discountStartDatetime;
    public long saleStartDate;

    public int quantity;
    /** How many to buy; 1 unless the buyer changes it. */
    public int buyQuantity = 1;
    /** Most a buyer may take at once; 0 or less means no limit. */
    public int threshold;
    public int minQuantity;
    public List<Sku> skus;
    /** Chosen SKU, as its components string. */
    public String skuComponents;
    /** Component name to option id to option label. */
    public Map<String, Map<String, String>> components;

    public boolean active;
    public boolean enabled;
    public boolean startSale;
    public boolean followed;
    public boolean expedited;
    public boolean bookingOnly;
    public boolean isPresent;
    public boolean flashSale;
    public boolean isPromotion;
    public boolean isLiveshowCatalog;
    public boolean liveshowEvent;
    /** Sold through the global (overseas) channel. */
    public boolean globalChannel;
    /** "quote" adds to the cart, "direct" buys at once. */
    public String buyType;
    public int ruleType;
    public Integer rule5Mode;
    public String ruleIcon;

    public String flagImg;
    public String logisticsImg;
    public String logisticsType;
    public int logisticsProject;
    public String postagePolicy;
    public String piccIcon;
    public String serviceImg;

    public String parentId;
    public String showId;
    public LiveShow liveShow;
    public List<Anchor> anchors;
    /** Where the catalog was opened from, and the tracking code, passed on to later requests. */
    public String from;
    public String tck;

    public Video video;
    public ExtraInfo extraInfo;
    public CatalogFaqInfo catalogFaqInfo;
    public RelatedVideo relatedVideo;
    public Review review;
    public ArrayList<CatalogAnnotation> annotations;
    public ArrayList<CatalogRule> rules;
    public List<Brand> brands;
    public List<Subject> subjects;

    /**
     * These start empty (get() returns null) and are final, so bindings keep the same field
     * objects; set() changes what the view shows.
     */
    public final ObservableField<Boolean> priceHide = new ObservableField<>();
    public final ObservableField<String> thumbnailUrl = new ObservableField<>();
    public final ObservableField<String> skuCover = new ObservableField<>();
    public final ObservableField<String> skuPrice = new ObservableField<>();
    public final ObservableField<Integer> skuThreshold = new ObservableField<>();
    public final ObservableField<Integer> skuMinQuantity = new ObservableField<>();

    /** The catalog's video. */
    public static class Video {
        public String url;
        public String flv;
        public String poster;
    }

    /** An extra action: action "quote" or "reserve", opening link. */
    public static class ExtraInfo {
        public String action;
        public String link;
    }

    /** Questions asked about the catalog. */
    public static class CatalogFaqInfo {
        public int faqCount;
        public List<Faq> faqs;
    }

    /** One question and its answer; createDate in Unix seconds. */
    public static class Faq {
        public String userNickName;
        public String userAvatar;
        public String question;
        public String answer;
        public long createDate;
    }

    /** Videos of shows that presented the catalog. */
    public static class RelatedVideo {
        public String title;
        public int totalCount;
        public List<LiveShow> videoList;
    }

    /**
     * id, or catalogId when id is empty.
     */
    public String getId() {
        // Example: id "" and catalogId "c1" give "c1"; when both are empty, catalogId is returned
        // as it is, null included.
        return TextUtils.isEmpty(id) ? catalogId : id;
    }

    /**
     * cover, or the first picture when cover is empty.
     */
    public String getCover() {
        // Example: cover null and pictureUrls ["p1", "p2"] give "p1"; with no pictures, the empty
        // cover itself is returned.
        if (TextUtils.isEmpty(cover) && pictureUrls != null && !pictureUrls.isEmpty()) {
            return pictureUrls.get(0);
        }
        return cover;
    }

    public boolean isPromotion() {
        return isPromotion;
    }

    /**
     * The discount as 折 (tenths of the full price) with at most one decimal: "15" (percent off)
     * gives "8.5", "20" gives "8.0". Throws NumberFormatException when discount is not a number.
     */
    public String caculateDiscount() {
        // Example: "12.5" gives 87.5 / 10 = 8.75, whose text has two digits after the point (4 - 1
        // = 3 > 2), so it is cut to one decimal; "15" gives "8.5" and is kept as it is.
        // Float.parseFloat throws NullPointerException on a null discount.
        float value = (100 - Float.parseFloat(discount)) / 10;
        String text = String.valueOf(value);
        if (text.length() - text.indexOf('.') > 2) {
            // DecimalFormat rounds half-even by default, so 8.75 becomes "8.8"; the "0.0" pattern
            // keeps the leading zero that "#.0" would drop for values under 1, as in ".5".
            text = new DecimalFormat(value < 1 ? "0.0" : "#.0").format(value);
        }
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is ignored; the whole catalog, nested objects included, becomes one JSON form.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static final Parcelable.Creator<Catalog> CREATOR = new Parcelable.Creator<Catalog>() {
        public Catalog createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        public Catalog[] newArray(int size) {
            return new Catalog[size];
        }
    };

    /** Serialization writes the catalog as its JSON, so nested objects need not be Serializable. */
    private Object writeReplace() {
        // A new Gson with default settings is used each time, so the JSON keys are the Java field
        // names.
        return new JsonForm(new Gson().toJson(this));
    }

    private static class JsonForm implements Serializable {
        /**
         * Fixed, so the class reading a stream matches the JsonForm that wrote it even if other
         * members change.
         */
        private static final long serialVersionUID = 1L;
        private final String json;

        JsonForm(String json) {
            this.json = json;
        }

        private Object readResolve() {
            // Java serialization calls this after reading the JsonForm and hands the caller the
            // rebuilt Catalog in its place; fields absent from the JSON keep Catalog's initial
            // values, such as buyQuantity 1.
            return new Gson().fromJson(json, Catalog.class);
        }
    }
}
