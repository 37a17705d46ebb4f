/*
 * Lists PlatformLogistics entries in a RecyclerView using the logistics_list_item data-binding
 * layout. Items are appended through addSourceAll and kept in one internal list. Each bind passes
 * the item to its holder's binding and records the item's position on it.
 */
package me.bolo.android.client.orders;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.databinding.LogisticsListItemBinding;
import me.bolo.android.client.model.order.PlatformLogistics;

public class LogisticAdapter extends RecyclerView.Adapter<LogisticAdapter.BindingHolder> {


	/**
	 * The binding is attached with setBinding after construction, so getBinding returns null until
	 * onCreateViewHolder sets it.
	 */
	public static class BindingHolder extends RecyclerView.ViewHolder {
		private LogisticsListItemBinding binding;

		public BindingHolder(View itemView) {
			super(itemView);
		}


		public LogisticsListItemBinding getBinding() {
			return binding;
		}

		public void setBinding(LogisticsListItemBinding binding) {
			this.binding = binding;
		}




	}

	private List<PlatformLogistics> mSource = new ArrayList<>();

	/**
	 * A null or empty list is ignored and triggers no refresh; otherwise the items are appended
	 * after the existing ones.
	 */
	public void addSourceAll(List<PlatformLogistics> source) {
		if (source != null && !source.isEmpty()) {
			mSource.addAll(source);
			notifyDataSetChanged();
		}
	}


	public List<PlatformLogistics> getmSource() {
		return mSource;
	}

	/**
	 * Empties the list without notifying the RecyclerView, so the shown rows change only after a
	 * later notifyDataSetChanged.
	 */
	public void clear() {
		mSource.clear();
	}

	@Override
	public BindingHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		final LogisticsListItemBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
				R.layout.logistics_list_item, viewGroup, false);

		BindingHolder holder = new BindingHolder(dataBinding.getRoot());
		holder.setBinding(dataBinding);

		return holder;
	}

	@Override
	public void onBindViewHolder(BindingHolder holder, int position) {
		PlatformLogistics platformLogistics = mSource.get(position);
		// Writes the row position into the item on every bind, so platformIndex follows the item's
		// current place in the list.
		platformLogistics.platformIndex = position;
		holder.getBinding().setPlatformLogistics(platformLogistics);
	}

	@Override
	public int getItemCount() {
		return mSource.size();
	}
}
