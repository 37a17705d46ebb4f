/*
 * A plain holder for an order card; orderId and price are kept as strings.
 */
package me.bolo.android.im.load;

/**
 * Content of an order card sent in a chat: text, picture, price and order id.
 */
public class OrderMessageLoad {
    public String orderId;
    public String content;
    public String url;
    public String price;
}
