/*
 * Shows a paged list of order reservations, binding each to an order item view along with its step
 * derived from the status, the order-list template, the navigation manager and the handler
 * listener. A footer row is appended only while the footer mode is not NONE. Row types are 0 for
 * orders, 1 for the loading footer and 2 for the error footer. No rows are prepended, so a list
 * position indexes the order list directly.
 */
package me.bolo.android.client.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;
import me.bolo.android.client.model.order.OrderList;
import me.bolo.android.client.model.order.Reservation;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.orders.BaseOrderView;
import me.bolo.android.client.orders.OrderHandleListener;
import me.bolo.android.client.orders.OrderStep;
import me.bolo.android.client.orders.OrderTemplate;

public class OrderListAdapter extends FinskyListAdapter {

    /**
     * Holds the navigation manager also passed to the super constructor; code in this class reads
     * this field.
     */
    private NavigationManager mNavigationManager;
    private OrderHandleListener mListener;
    
    public OrderListAdapter(Context context, NavigationManager naviMgr, OrderList bucketedList, OrderHandleListener listener) {
        super(context, naviMgr, bucketedList);
        mNavigationManager = naviMgr;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return getBucketedListCount();
    }

    @Override
    public Object getItem(int position) {
        return mBucketedList.getItem(position);
    }

    /**
     * Always returns zero, so positions and order indices coincide.
     */
    private int getNumPrependedRows() {
        int count = 0;
        return count;
    }

	/**
	 * Example: 10 orders with a loading footer give 11 rows; with footer mode NONE, 10 rows.
	 */
	private int getBucketedListCount() {
		int count = mBucketedList.getCount();
		if (getFooterMode() != FooterMode.NONE) {
			++count;
		}
		return count + getNumPrependedRows();
	}

	private int getBucketedListItemViewType(int position) {
        int lastRow = getBucketedListCount() - 1;
        final FooterMode foot = getFooterMode();
        // The last row is a footer only when one exists; with NONE, every row, including the last,
        // is an order.
        if (position == lastRow && foot != FooterMode.NONE) {
            // If we have reached the last row, then we either have a footer,
            // or no footer. Check other possible flavours.
            switch (foot) {
                case LOADING:
                    return 1;
                case ERROR:
                    return 2;
                // Any footer mode other than LOADING or ERROR has no row type here.
                default:
                    throw new IllegalStateException("No footer or item at row " + position);
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getBucketedListItemViewType(position);
    }

    @Override
    public View getView(int pos, View recycle, ViewGroup parentView) {
        View view = null;
        switch (getBucketedListItemViewType(pos)) {
            case 0:
                // Each order row recreates its bindings from scratch, so a recycled view never
                // keeps an earlier order's step or data.
                BaseOrderView orderItemView;
                if (recycle != null) {
                	orderItemView = (BaseOrderView) recycle;
                    view = orderItemView;
                } else {
    				orderItemView = (BaseOrderView) inflate(R.layout.order_item_layout, parentView, false);
                    view = orderItemView;
                }
                // The position is used unshifted, since getNumPrependedRows is zero.
                Reservation order = (Reservation) mBucketedList.getItem(pos);
                orderItemView.bindData(OrderStep.convertToStep(order.status), order, OrderTemplate.ORDER_LIST, mNavigationManager, mListener);
                break;
            case 1:
                view = getLoadingFooterView(recycle, parentView);
                break;
            case 2:
                view = getErrorFooterView(recycle, parentView);
                break;
            default:
                throw new IllegalStateException("Unknown type for getView " + getBucketedListItemViewType(pos));
        }
        return view;
    }

    @Override
    public void onDestroyView() { }

    /**
     * Matches the three type ids 0, 1 and 2 returned by getBucketedListItemViewType.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }
}
