/*
 * Carries the body of an order request as plain public fields. Each constructor fills one set of
 * line fields and leaves the other null: the cart set (quoteId, lineItems, quantities) or the
 * single-catalog set (catalogId, quantity, skuComponents). Address, payment, remarks, coupons and
 * total are filled by both.
 */
package me.bolo.android.client.billing.purchase;

/**
 * What placing an order sends: the address, the payment code, the lines bought (cart lines of a
 * quote with their quantities, or one catalog's SKU and quantity), the remark and coupon of each
 * group type, and the total the buyer saw.
 */
public class PurchaseParams {
    public String addressId;
    public int payment;
    public String quoteId;
    public String[] lineItems;
    /**
     * Paired by index with lineItems: quantities[i] is the count bought of lineItems[i].
     */
    public Integer[] quantities;
    public String catalogId;
    /**
     * Held as a String here, unlike the Integer counts of a cart order.
     */
    public String quantity;
    public String skuComponents;
    /**
     * One block per group type; the type field ties the remark to its group, as CouponBlock's type
     * does for coupons.
     */
    public RemarkBlock[] remarks;
    public CouponBlock[] coupons;
    public String totalPrice;

    /** An order of cart lines. */
    public PurchaseParams(String addressId, int payment, String quoteId, String[] lineItems,
            Integer[] quantities, RemarkBlock[] remarks, CouponBlock[] coupons, String totalPrice) {
        this.addressId = addressId;
        this.payment = payment;
        this.quoteId = quoteId;
        this.lineItems = lineItems;
        this.quantities = quantities;
        this.remarks = remarks;
        this.coupons = coupons;
        this.totalPrice = totalPrice;
    }

    /** An order of one catalog bought at once. */
    public PurchaseParams(String addressId, int payment, String catalogId, String quantity,
            String skuComponents, RemarkBlock[] remarks, CouponBlock[] coupons, String totalPrice) {
        this.addressId = addressId;
        this.payment = payment;
        this.catalogId = catalogId;
        this.quantity = quantity;
        this.skuComponents = skuComponents;
        this.remarks = remarks;
        this.coupons = coupons;
        this.totalPrice = totalPrice;
    }

    /** The buyer's remark for the lines of a group type. */
    public static class RemarkBlock {
        public int type;
        public String msg;
    }

    /** The coupon chosen for the lines of a group type. */
    public static class CouponBlock {
        public int type;
        public String id;
    }
}
