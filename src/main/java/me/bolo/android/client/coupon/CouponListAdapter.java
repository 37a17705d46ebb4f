/*
 * Lays out the rows as an optional exchange header, then one row for each loaded coupon in the
 * shared bucketed list, then at most one footer, and maps adapter positions across these three
 * parts. The base adapter creates and binds the coupon rows and calls back into bindViewHolder to
 * fill them; the header and the footers are built here. Taps on a coupon and on the exchange
 * button go to the callback, which does the actual selecting and exchanging.
 */
package me.bolo.android.client.coupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.base.view.ClusterListAdapter;
import me.bolo.android.client.base.view.RecyclerListAdapter;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.coupon.Coupon;
import me.bolo.android.client.navigationmanager.NavigationManager;

/**
 * The user's coupons of one status. The usable ones (type 1) open with a row to exchange a code;
 * used and expired ones are greyed. A footer row shows loading or a retry while pages come.
 */
public class CouponListAdapter extends ClusterListAdapter implements CouponListAdapterBinder {

    /**
     * These view types must stay distinct; onCreateViewHolder throws on any other value.
     */
    public static final int VIEW_TYPE_COUPON = 0;
    public static final int VIEW_TYPE_EXCHANGE = 1;
    public static final int VIEW_TYPE_LOADING = 2;
    public static final int VIEW_TYPE_ERROR = 3;

    /**
     * 1 means usable: only then is the exchange header shown and the coupon rows enabled.
     */
    private final int mCouponType;
    private final CouponListAdapterCallback mCallback;

    /**
     * from says where the list shows (0: the user's own coupons page).
     */
    public CouponListAdapter(Context context, NavigationManager navigationManager, BucketedList<?, ?> list,
                             int couponType, int from, CouponListAdapterCallback callback) {
        super(context, navigationManager, list);
        mCouponType = couponType;
        mCallback = callback;
    }

    @Override
    public void onDestroyView() {
    }

    /**
     * Returns 1 for the usable tab and 0 otherwise; every coupon position is offset by this value.
     */
    private int getHeaderRows() {
        return mCouponType == 1 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // For example, the usable tab with 10 loaded coupons and a loading footer has 1 + 10 + 1 =
        // 12 rows.
        return getHeaderRows() + mBucketedList.getCount() + (getFooterMode() == FooterMode.NONE ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // In that example, position 0 is the header, positions 1 to 10 are coupons, and position
        // 11 is the footer, whose type follows the footer mode.
        if (position < getHeaderRows()) {
            return VIEW_TYPE_EXCHANGE;
        }
        if (position - getHeaderRows() < mBucketedList.getCount()) {
            return VIEW_TYPE_COUPON;
        }
        return getFooterMode() == FooterMode.ERROR ? VIEW_TYPE_ERROR : VIEW_TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_COUPON:
                // Coupon rows are created by the generated delegator.
                return super.onCreateViewHolder(parent, viewType);
            case VIEW_TYPE_EXCHANGE:
                // Declared final so that the click listener can read the code field from this same
                // inflated header.
                final View root = inflater.inflate(R.layout.coupon_exchange_header, parent, false);
                root.findViewById(R.id.coupon_exchange_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The code is read when the button is clicked, so whatever is typed at
                        // that moment is sent, even an empty text.
                        EditText code = (EditText) root.findViewById(R.id.coupon_exchange_code);
                        mCallback.exchangeCoupon(code.getText().toString());
                    }
                });
                // An anonymous holder is enough here, because onBindViewHolder does nothing for
                // the header and loading rows.
                return new RecyclerView.ViewHolder(root) {
                };
            case VIEW_TYPE_LOADING:
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.loading_footer, parent, false)) {
                };
            case VIEW_TYPE_ERROR:
                return new RecyclerListAdapter.ErrorFooterViewHolder(inflater.inflate(R.layout.error_footer, parent, false));
            default:
                throw new IllegalStateException("Unknown type for onCreateViewHolder" + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only coupon holders go to the base class, which leads to bindViewHolder; the error
        // footer shows the last request error each time it is bound.
        if (holder instanceof CouponListAdapterHolders.CouponListViewHolder) {
            super.onBindViewHolder(holder, position);
        } else if (holder instanceof RecyclerListAdapter.ErrorFooterViewHolder) {
            ((RecyclerListAdapter.ErrorFooterViewHolder) holder).errorMsg.setText(getLastRequestError());
        }
    }

    @Override
    public void bindViewHolder(CouponListAdapterHolders.CouponListViewHolder holder, int position) {
        // Subtracts the header row, so position 1 on the usable tab reads item 0 of the list.
        final Coupon coupon = (Coupon) mBucketedList.getItem(position - getHeaderRows());
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.coupon_amount)).setText(coupon.discountStr != null ? coupon.discountStr
                : mContext.getString(R.string.coupon_discount_format, coupon.discountPrice));
        ((TextView) view.findViewById(R.id.coupon_title)).setText(coupon.title);
        ((TextView) view.findViewById(R.id.coupon_content)).setText(coupon.content);
        ((TextView) view.findViewById(R.id.coupon_scope)).setText(coupon.logisticsTxt);
        ((TextView) view.findViewById(R.id.coupon_period)).setText(
                mContext.getString(R.string.coupon_period_format, coupon.usePeriodTxt));
        // A disabled view does not fire its click listener on touch, so only rows on the usable
        // tab reach selectCoupon when tapped.
        view.setEnabled(mCouponType == 1);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.selectCoupon(coupon);
            }
        });
    }

    /**
     * What the list's owner does with a picked coupon and an entered code.
     */
    public interface CouponListAdapterCallback {
        void selectCoupon(Coupon coupon);

        void exchangeCoupon(String code);
    }
}
