/*
 * Holds an order's payment options and whether the list starts folded.
 */
package me.bolo.android.client.model.order;

import java.util.List;

/**
 * Payment options of an order; isFold shows only the first until expanded.
 */
public class PaymentModel {
    public boolean isFold;
    public List<PaymentItem> paymentInfo;
}
