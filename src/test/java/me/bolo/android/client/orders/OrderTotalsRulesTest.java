/*
 * Builds a NewOrderConfirmAdapter over a fixed OrderPostagePolicies (total 68.00, no blocks, no
 * payment info) and a stub callback. Every row is bound by hand, without a RecyclerView. Each text
 * row's PolicyDisplay title and label are collected as "title label|", so the test can check the
 * total row's label for each mix of coupon and system discounts.
 */
package me.bolo.android.client.orders;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.model.address.Address;
import me.bolo.android.client.model.cart.SubQuote;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.coupon.Coupon;
import me.bolo.android.client.model.order.PaymentItem;
import me.bolo.android.client.model.postage.OrderPostagePolicies;
import me.bolo.android.client.model.postage.PolicyDisplay;
import me.bolo.android.client.model.profile.UserIdentityResponse;

import static org.junit.Assert.assertTrue;

/** The confirm screen's total row: the discounts given (coupon, system, either alone) beside the total. */
@RunWith(RobolectricTestRunner.class)
public class OrderTotalsRulesTest {

    @Test
    public void theTotalShowsTheDiscountsThatAreGiven() {
        // With no discounts, the total row shows the plain amount.
        assertTrue(rows(null, null).contains("合计 ￥68.00|"));
        String sysOnly = rows(null, "5");
        // A system discount of 5 alone adds a discount row "-￥5" exactly as given, and the total
        // notes it formatted as ￥5.00.
        assertTrue(sysOnly, sysOnly.contains("优惠 -￥5|") && sysOnly.contains("合计 ￥68.00（已优惠￥5.00）|"));
        // An empty sysDiscount counts as none, so only the coupon's 10 is noted.
        assertTrue(rows("10", "").contains("合计 ￥68.00（已优惠￥10.00）|"));
        // Both discounts add up: 10 + 2.5 = 12.50.
        assertTrue(rows("10", "2.5").contains("合计 ￥68.00（已优惠￥12.50）|"));
    }

    /** The price rows of a catalog order of 68.00 with these discounts, as "title label|". */
    private static String rows(String couponDiscount, String sysDiscount) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final OrderPostagePolicies policies = new OrderPostagePolicies();
        policies.totalPrice = "68.00";
        policies.blocks = new ArrayList<>();
        policies.paymentInfo = new ArrayList<>();
        policies.couponDiscount = couponDiscount;
        policies.sysDiscount = sysDiscount;
        final Catalog catalog = new Catalog();
        catalog.name = "tea";
        catalog.price = "58.0";
        // The anonymous class supplies only the policies and the catalog; Callback below gives
        // empty answers for everything else.
        NewOrderConfirmAdapter adapter = new NewOrderConfirmAdapter(activity, new Callback() {
            @Override
            public OrderPostagePolicies getOrderPostagePolicies() {
                return policies;
            }

            @Override
            public Catalog getCatalog() {
                return catalog;
            }
        });
        StringBuilder rows = new StringBuilder();
        FrameLayout parent = new FrameLayout(activity);
        // Each position gets a new holder created against a FrameLayout that is never shown.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            if (holder instanceof NewOrderConfirmAdapter.TextViewHolder) {
                ((NewOrderConfirmAdapter.TextViewHolder) holder).mBinding.executePendingBindings();
                PolicyDisplay policy = ((NewOrderConfirmAdapter.TextViewHolder) holder).mBinding.getPolicy();
                rows.append(policy.title).append(' ').append(policy.label).append('|');
            }
        }
        return rows.toString();
    }

    /**
     * Gives fixed empty or null answers for every callback except getOrderPostagePolicies and
     * getCatalog, which each caller must supply.
     */
    private abstract static class Callback implements NewOrderConfirmAdapter.OrderConfirmCallback {
        public Address getOrderAddress() { return null; }
        public void goToCouponSelection(ArrayList<Coupon> c, SparseArray<String> s, String id, int g) { }
        public boolean hasSelectedNone(int groupIndex) { return false; }
        public HashMap<Integer, String> getRemarks() { return new HashMap<>(); }
        public SubQuote getSubQuote() { return null; }
        public boolean isFromCart() { return false; }
        public String getSecurityTips() { return null; }
        public void goToSelectAddress() { }
        public UserIdentityResponse getUserIdentityResponse() { return null; }
        public void onRemarkChanged(String remark, int groupIndex) { }
        public void onPayment(PaymentItem item) { }
    }
}
