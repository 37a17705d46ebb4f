/*
 * Renders one unusable coupon row. bind sets the coupon and event handler on the binding, greys
 * the title, scope and period, and hides the bottom divider on the last row. The reason text is
 * built off the main thread: an Agera repository reads coupon.unusableText on the SingleThreadPool
 * executor and turns it into Spanned with InstantHtml. The updatable registered on it writes the
 * result only if the holder is still bound to that coupon. The amount comes from discountStr when
 * present; otherwise it is a formatted discountPrice whose last character gets a smaller text
 * style.
 */
package me.bolo.android.client.coupon.viewholders;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.google.android.agera.Function;
import com.google.android.agera.Receiver;
import com.google.android.agera.Repositories;
import com.google.android.agera.Repository;
import com.google.android.agera.Result;
import com.google.android.agera.Supplier;
import com.google.android.agera.Updatable;

import me.bolo.android.client.R;
import me.bolo.android.client.coupon.events.CouponSelectionEventHandler;
import me.bolo.android.client.databinding.UnavailableCouponLayoutBinding;
import me.bolo.android.client.model.coupon.Coupon;
import me.bolo.android.client.text.InstantHtml;
import me.bolo.android.client.utils.SingleThreadPool;

public class UnAvailableViewHolder extends RecyclerView.ViewHolder {

    private UnavailableCouponLayoutBinding mBinding;

    /**
     * This holds the coupon from the latest bind. The reason updatable compares against it by
     * identity to drop results for a coupon this recycled row no longer shows.
     */
    private Coupon mBoundCoupon;

    public UnAvailableViewHolder(UnavailableCouponLayoutBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    public void bind(final Coupon coupon, boolean isLastObject, CouponSelectionEventHandler event) {
        mBinding.setCoupon(coupon);
        mBinding.setEvent(event);

        if (isLastObject) {
            // INVISIBLE, not GONE, so the last row keeps the divider's space.
            mBinding.bottomDivider.setVisibility(View.INVISIBLE);
        } else {
            mBinding.bottomDivider.setVisibility(View.VISIBLE);
        }

        mBinding.tvTitle.setTextColor(ContextCompat.getColor(mBinding.getRoot().getContext(), R.color.light_grey));
        mBinding.tvScope.setTextColor(ContextCompat.getColor(mBinding.getRoot().getContext(), R.color.light_grey));
        mBinding.tvPeriod.setTextColor(ContextCompat.getColor(mBinding.getRoot().getContext(), R.color.light_grey));

        // With empty unusableText the reason stays cleared.
        mBoundCoupon = coupon;
        // The reason is cleared first so a recycled row never shows the previous coupon's reason
        // while the new one loads. With an empty unusableText it stays blank.
        mBinding.reason.setText(null);
        if (!TextUtils.isEmpty(coupon.unusableText)) {

            // The repository starts as absent and has no observed sources. The HTML conversion
            // runs on the SingleThreadPool executor, not the main thread.
            final Repository<Result<Spanned>> titleRepository = Repositories
                    .repositoryWithInitialValue(Result
                            .<Spanned>absent())
                    .observe()
                    .onUpdatesPerLoop()
                    .goTo(SingleThreadPool.getInstance().getExecutor())
                    .getFrom(new Supplier<String>() {
                        @Override
                        public String get() {
                           return coupon.unusableText;
                        }
                    }).thenTransform(new Function<String, Result<Spanned>>() {
                        @Override
                        public Result<Spanned> apply(String s) {
                            return Result.success(InstantHtml.fromHtml(s));
                        }
                    }).onDeactivation(5)
                    .compile();

            // Adding the first updatable activates the repository, which starts the load. update
            // is then called on the looper thread that registered it.
            titleRepository.addUpdatable(new Updatable() {
                @Override
                public void update() {
                    final Result<Spanned> result = titleRepository.get();
                    final TextView reason = mBinding.reason;
                    // Only a successful result is delivered. The initial absent value writes
                    // nothing.
                    result.ifSucceededSendTo(new Receiver<Spanned>() {
                        @Override
                        public void accept(Spanned value) {
                            // Example: the row is bound to coupon A, then recycled for coupon B
                            // before A's HTML is ready. mBoundCoupon is now B, so A's text is
                            // dropped.
                            if (mBoundCoupon == coupon) {
                                reason.setText(value);
                            }
                        }
                    });
                }
            });
        }

        if (TextUtils.isEmpty(coupon.discountStr)) {
            // This branch runs only when discountStr is null or empty.
            final String data = mBinding.getRoot().getContext().getString(R.string.coupon_discount_format,coupon.discountPrice);
            final SpannableString spannableString = new SpannableString(data);
            // Every character but the last gets the large style, and the last one gets the small
            // style. For a 5-character string, indices 0–3 are large and index 4 is small. The
            // string must not be empty, or endPos is −1 and setSpan throws.
            final int endPos = data.length() - 1;
            spannableString.setSpan(new TextAppearanceSpan(mBinding.getRoot().getContext(), R.style.DiscountLargeText), 0, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(mBinding.getRoot().getContext(), R.style.DiscountSmallTextSize), endPos, endPos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBinding.tvAmount.setText(spannableString, TextView.BufferType.SPANNABLE);
        } else {
            mBinding.tvAmount.setText(coupon.discountStr);
        }

        // The bindings are flushed now so the recycled row shows this coupon's data on the next
        // draw.
        mBinding.executePendingBindings();
    }

}
