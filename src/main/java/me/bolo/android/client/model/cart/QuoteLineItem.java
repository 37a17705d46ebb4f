/*
 * Plain reply model with no behaviour, filled from the settle reply; price is kept as text, not
 * parsed.
 */
package me.bolo.android.client.model.cart;

/**
 * One line of a settled cart. liveshowDiscount marks a live show price; threshold is the most that
 * may be bought, minQuantity the least.
 */
public class QuoteLineItem {
    public String id;
    public String name;
    public String cover;
    public String skuLabel;
    public String price;
    public int quantity;
    public int minQuantity;
    public int threshold;
    public boolean active;
    public boolean liveshowDiscount;
}
