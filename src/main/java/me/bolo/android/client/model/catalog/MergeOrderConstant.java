package me.bolo.android.client.model.catalog;

/**
 * Kinds of merge-order (top-up) lists, passed as the "mergeOrderType" argument.
 */
public class MergeOrderConstant {
    /** Catalogs to reach free postage. */
    public static final int MERGE_ORDER_TYPE_1 = 1;
    /** Catalogs of a cart promotion rule. */
    public static final int MERGE_ORDER_TYPE_2 = 2;
    /** Catalogs of a promotion rule. */
    public static final int MERGE_ORDER_TYPE_3 = 3;
}
