/*
 * Shows a read-only vertical list of the coupons held by a CouponSelect. newInstance stores the
 * CouponSelect on the fragment. recordState saves it as a Parcelable and restoreState reads it
 * back, so the value survives recreation. onActivityCreated resets the action bar and builds a
 * RecyclerView adapter over couponSelect.coupons. Each row is an AvailableCouponViewHolder.
 */
package me.bolo.android.client.cart;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.coupon.viewholders.AvailableCouponViewHolder;
import me.bolo.android.client.databinding.AvailableCouponLayoutBinding;
import me.bolo.android.client.databinding.CartCouponBinding;
import me.bolo.android.client.model.coupon.Coupon;
import me.bolo.android.client.model.order.CouponSelect;
import me.bolo.android.mvvm.MvvmPageFragment;

public class CartCouponFragment extends MvvmPageFragment {

    private CouponSelect couponSelect;

    @Override
    public Class getViewModelClass() {
        return null;
    }

    @Override
    public void setData(Object data) {

    }

    public static CartCouponFragment newInstance(CouponSelect couponSelect) {
        CartCouponFragment fragment = new CartCouponFragment();
        // The value is kept in a plain field rather than in fragment arguments, so after
        // recreation it comes back only through restoreState.
        fragment.couponSelect = couponSelect;
        return fragment;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        rebindActionBar();

        getBinding().list.setLayoutManager(new LinearLayoutManager(mContext));
        // couponSelect and its coupons list must be non-null by this point, or this line throws.
        // The adapter keeps the same list instance, so later changes to that list show up only
        // after the adapter is notified.
        getBinding().list.setAdapter(new CouponAdapter(couponSelect.coupons));

    }

    @Override
    public void rebindActionBar() {
        // This runs from onActivityCreated, so the bar is reset every time the view is built:
        // backend id 0, bar shown, no overlay, no custom view and the coupon-list title.
        mPageFragmentHost.updateCurrentBackendId(0);
        mPageFragmentHost.toggleActionBar(true);
        mActionBarController.disableActionBarOverlay();
        mPageFragmentHost.showCustomView(false);
        mPageFragmentHost.updateBreadcrumb(mContext.getString(R.string.title_coupon_list));
    }

    private CartCouponBinding getBinding() {
        return (CartCouponBinding) mDataBinding;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.cart_coupon;
    }

    @Override
    protected void recordState() {
        // When couponSelect is null nothing is saved under this key, and restoreState then reads
        // back null.
        if (couponSelect != null) {
            mSavedInstanceState.putParcelable("CartCouponFragment.coupons", couponSelect);
        }
    }

    @Override
    protected void restoreState() {
        // The key must match the one used in recordState.
        couponSelect = mSavedInstanceState.getParcelable("CartCouponFragment.coupons");
    }

    private static class CouponAdapter extends RecyclerView.Adapter<AvailableCouponViewHolder> {

        private List<Coupon> coupons;

        public CouponAdapter(List<Coupon> coupons) {
            this.coupons = coupons;
        }

        @Override
        public AvailableCouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AvailableCouponViewHolder(AvailableCouponLayoutBinding.inflate
                    (LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(AvailableCouponViewHolder holder, int position) {
            // position indexes straight into the list given at construction.
            holder.bind(coupons.get(position), null);
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }
    }
}
