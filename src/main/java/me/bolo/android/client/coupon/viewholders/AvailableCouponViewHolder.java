/*
 * Binds the coupon and the click handler into the row's data binding, then sets the amount text in
 * code so it can style a formatted price in two sizes.
 */
package me.bolo.android.client.coupon.viewholders;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.coupon.events.CouponSelectionEventHandler;
import me.bolo.android.client.databinding.AvailableCouponLayoutBinding;
import me.bolo.android.client.model.coupon.Coupon;

/**
 * Row for a coupon that can be used: its texts and the discount amount; a click picks it.
 */
public class AvailableCouponViewHolder extends RecyclerView.ViewHolder {

    private AvailableCouponLayoutBinding mBinding;

    public AvailableCouponViewHolder(AvailableCouponLayoutBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    public void bind(Coupon coupon, CouponSelectionEventHandler event) {
        mBinding.setCoupon(coupon);
        mBinding.setEvent(event);
        // As in UnAvailableViewHolder: discountStr as it is, else the amount with a small unit.
        if (TextUtils.isEmpty(coupon.discountStr)) {
            // Formats discountPrice with the shared discount format; the last character of the
            // result is treated as the unit.
            String data = mBinding.getRoot().getContext().getString(R.string.coupon_discount_format, coupon.discountPrice);
            SpannableString spannableString = new SpannableString(data);
            // For example, a formatted text of six characters gets the large style on characters 0
            // to 4 and the small style on character 5 alone.
            int endPos = data.length() - 1;
            spannableString.setSpan(new TextAppearanceSpan(mBinding.getRoot().getContext(), R.style.DiscountLargeText), 0, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(mBinding.getRoot().getContext(), R.style.DiscountSmallTextSize), endPos, endPos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The SPANNABLE buffer type keeps the spans on the text as it is shown.
            mBinding.tvAmount.setText(spannableString, TextView.BufferType.SPANNABLE);
        } else {
            mBinding.tvAmount.setText(coupon.discountStr);
        }
        // Applies setCoupon and setEvent now, so the row is complete together with the amount text
        // set above.
        mBinding.executePendingBindings();
    }
}
