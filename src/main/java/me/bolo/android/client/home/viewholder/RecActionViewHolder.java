/*
 * Fills a cell from a pair of recommended actions, showing the first as top sale and the second as
 * recently active. Clicking an action opens its url in a common web fragment.
 */
package me.bolo.android.client.home.viewholder;

import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;

import me.bolo.android.client.databinding.RecActionCellBinding;
import me.bolo.android.client.home.event.RecActionEventHandler;
import me.bolo.android.client.model.home.RecAction;
import me.bolo.android.client.navigationmanager.NavigationManager;

public class RecActionViewHolder extends RecyclerView.ViewHolder implements RecActionEventHandler{

	private final RecActionCellBinding binding;
	private final NavigationManager navigationManager;

	public RecActionViewHolder(final RecActionCellBinding binding, final NavigationManager navigationManager) {
		super(binding.getRoot());
		this.binding = binding;
		this.navigationManager = navigationManager;

		// The holder registers itself as the binding's event handler, so clicks wired in the
		// layout arrive at onClickRecAction with the clicked action.
		this.binding.setEventHandler(this);
	}

	public void bind(final Pair<RecAction, RecAction> recActionPair){
		binding.setTopSale(recActionPair.first);
		binding.setRecentActive(recActionPair.second);
		binding.executePendingBindings();
	}

	@Override
	public void onClickRecAction(RecAction recAction) {
		// The navigation call receives the action's url and an empty string as its second
		// argument.
		navigationManager.goToCommonWebFragment(recAction.url, "");
	}
}
