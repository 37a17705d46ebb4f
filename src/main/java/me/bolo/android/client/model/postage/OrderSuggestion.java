/*
 * Carries one order's id, gift link and status, and is comparable by status alone.
 */
package me.bolo.android.client.model.postage;

/**
 * One order a cart part is split into. status is 100 once paid, 101 when payment failed, 0 before;
 * orderId and giftUrl are set after it is placed. Suggestions sort by status, so orders still to
 * pay come first.
 */
public class OrderSuggestion implements Comparable<OrderSuggestion> {
    public String orderId;
    public String giftUrl;
    public int status;

    @Override
    public int compareTo(OrderSuggestion another) {
        // Compares instead of subtracting, so extreme status values cannot overflow; e.g. statuses
        // 101, 0, 100 sort to 0, 100, 101.
        return status < another.status ? -1 : (status == another.status ? 0 : 1);
    }
}
