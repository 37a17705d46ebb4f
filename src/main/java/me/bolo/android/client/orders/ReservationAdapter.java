/*
 * Fills a list view with ReservationLine items, reusing a recycled row when one is supplied and
 * inflating a fresh one otherwise. Each row receives its item and a flag that is true only when
 * the list holds exactly one line.
 */
package me.bolo.android.client.orders;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.orders.adapter.TemplateAdapter;
import me.bolo.android.client.model.order.ReservationLine;

public class ReservationAdapter extends TemplateAdapter<ReservationLine> {

	public ReservationAdapter(List<ReservationLine> src) {
		super(src);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		ReservationLineItem reservationLine = null;
		if (convertView == null) {
			// Inflated with no parent; the layout's root must be a ReservationLineItem, or the
			// cast throws ClassCastException.
			reservationLine = (ReservationLineItem) View.inflate(parent.getContext(), R.layout.order_detail_item, null);
		} else {
			reservationLine = (ReservationLineItem) convertView;
		}

		// The last argument is true only for a one-element list, for example 1 item gives true and
		// 2 items give false.
		reservationLine.bindData(parent.getContext(), src.get(position), src.size() == 1 ? true : false);
		return reservationLine;
	}
}
