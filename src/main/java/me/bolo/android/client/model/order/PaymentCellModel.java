/*
 * Wraps a PaymentItem for a list cell and records, fixed when it is built, whether it is the last
 * option in the list.
 */
package me.bolo.android.client.model.order;

import me.bolo.android.client.model.CellModel;

/**
 * List cell for a PaymentItem; last marks the final option of the list.
 */
public class PaymentCellModel extends CellModel<PaymentItem> {
    private final boolean last;

    public PaymentCellModel(PaymentItem data, boolean last) {
        super(data);
        this.last = last;
    }

    public boolean isLast() {
        return last;
    }
}
