/*
 * Shows a list of rows of mixed kinds, each backed by one entry of the view model's bind-position
 * map. The entry for a position is a Pair whose first element is an Integer view type and whose
 * second element is that row's data object. getItemViewType reads the type, onCreateViewHolder
 * inflates the data-binding layout for that type, and onBindViewHolder casts the holder back and
 * lets it fetch its own pair by position. The row count comes from getCount() on the view model,
 * so the map must hold an entry for every position from 0 up to that count.
 */
package me.bolo.android.client.orders;

import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import me.bolo.android.client.R;
import me.bolo.android.client.databinding.CellOrderRadioBinding;
import me.bolo.android.client.databinding.CellPostageTextBinding;
import me.bolo.android.client.databinding.CellTipsTextBinding;
import me.bolo.android.client.databinding.ExpandUpActionBinding;
import me.bolo.android.client.databinding.OrderAddressCellBinding;
import me.bolo.android.client.databinding.OrderCatalogSingleBinding;
import me.bolo.android.client.databinding.OrderCouponSelectorCellBinding;
import me.bolo.android.client.databinding.OrderPostageHeaderBinding;
import me.bolo.android.client.databinding.OrderRemarkCellBinding;
import me.bolo.android.client.databinding.OrderUserIdentityCellBinding;
import me.bolo.android.client.databinding.TextTipsCellBinding;
import me.bolo.android.client.model.address.AddressCellModel;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.order.CouponSelect;
import me.bolo.android.client.model.postage.OrderPostagePolicies;
import me.bolo.android.client.model.postage.PolicyDisplay;
import me.bolo.android.client.model.profile.UserIdentityResponse;
import me.bolo.android.client.orders.viewmodel.OrderConfirmViewModel;

/**
 * Holders keep no reference to this adapter; every bind call is given the shared view model, which
 * is the single source of row data and event handlers.
 */
public class OrderConfirmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	private final LayoutInflater mLayoutInflater;


	/**
	 * Shared by every row; it supplies the position map, the count and the event handlers, and
	 * onDestroy clears its state.
	 */
	private final OrderConfirmViewModel mViewModel;


	public OrderConfirmAdapter(Context context, OrderConfirmViewModel viewModel) {
		mViewModel=viewModel;
		mLayoutInflater = LayoutInflater.from(context);

	}

	/**
	 * Codes 0 to 10 each map to one holder and layout, with the root view inflated against the
	 * parent but not attached, as RecyclerView requires. Codes 4, 7 and 8 all show a
	 * PolicyDisplay, each in a different layout.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder vh=null;
		switch (viewType){
			case 0:
				OrderCatalogSingleViewHolder singleViewHolder=new OrderCatalogSingleViewHolder(OrderCatalogSingleBinding.inflate(mLayoutInflater,parent,false));
				vh=singleViewHolder;
				break;
			case 1:
				OrderAddressViewHolder addressHolder=new OrderAddressViewHolder(OrderAddressCellBinding.inflate(mLayoutInflater,parent,false));
				vh=addressHolder;
				break;
			case 2:
				PostageHeaderViewHolder headerViewHolder=new PostageHeaderViewHolder(OrderPostageHeaderBinding.inflate(mLayoutInflater,parent,false));
				vh=headerViewHolder;
				break;
			case 3:
				ExpandViewHolder expandHolder=new ExpandViewHolder(ExpandUpActionBinding.inflate(mLayoutInflater, parent, false));
				vh=expandHolder;
				break;
			// Code 10 sits out of numeric order, but a switch matches by value, so the order of
			// cases has no effect.
			case 10:
				LogisticsTipsViewHolder logisticsHolder=new LogisticsTipsViewHolder(TextTipsCellBinding.inflate(mLayoutInflater, parent, false));
				vh=logisticsHolder;
				break;
			case 4:
				PolicyDisplayViewHolder displayHolder=new PolicyDisplayViewHolder(CellPostageTextBinding.inflate(mLayoutInflater, parent, false));
				vh=displayHolder;
				break;
			case 5:
				CouponViewHolder couponHolder=new CouponViewHolder(OrderCouponSelectorCellBinding.inflate(mLayoutInflater, parent, false));
				vh=couponHolder;
				break;
			case 6:
				RemarkViewHolder remarkHolder=new RemarkViewHolder(OrderRemarkCellBinding.inflate(mLayoutInflater, parent, false));
				vh=remarkHolder;
				break;
			case 7:
				LogisticRadioViewHolder radioHolder=new LogisticRadioViewHolder(CellOrderRadioBinding.inflate(mLayoutInflater, parent, false));
				vh=radioHolder;
				break;
			case 8:
				TipsTextViewHolder textHolder=new TipsTextViewHolder(CellTipsTextBinding.inflate(mLayoutInflater,parent,false));
				vh=textHolder;
				break;
			case 9:
				UserIdentityViewHolder  userIdentityViewHolder=new UserIdentityViewHolder(OrderUserIdentityCellBinding.inflate(mLayoutInflater,parent,false));
				vh=userIdentityViewHolder;
				break;
			default:
				// Any type code outside 0 to 10 fails here at creation time, before
				// onBindViewHolder, which has no default branch, could skip it silently.
				throw new IllegalStateException("Unknown type for onCreateViewHolder" +viewType);

		}

		return vh;
	}

	/**
	 * Each case casts the holder to the class that onCreateViewHolder built for the same code, so
	 * the type at a position must not change between creating and binding its holder.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The type is read again from the map instead of from the holder, so the map must be
		// current when RecyclerView binds.
		int type = getItemViewType(position);
		switch (type){
			case 0:
				OrderCatalogSingleViewHolder singleViewHolder=(OrderCatalogSingleViewHolder)holder;
				singleViewHolder.bind(position,mViewModel);
				break;
			case 1:
				OrderAddressViewHolder addressHolder=(OrderAddressViewHolder)holder;
				addressHolder.bind(position,mViewModel);
				break;
			case 2:
				PostageHeaderViewHolder headerViewHolder=(PostageHeaderViewHolder)holder;
				headerViewHolder.bind(position,mViewModel);
				break;
			case 3:
				ExpandViewHolder expandHolder=(ExpandViewHolder)holder;
				expandHolder.bind(mViewModel);
				break;
			case 10:
				LogisticsTipsViewHolder logisticsHolder=(LogisticsTipsViewHolder)holder;
				// This row's data is a String, so only the text is handed on and the holder never
				// sees the view model.
				Pair<Integer,String>	pair=(Pair)mViewModel.getBindPositionMap().get(position);
				logisticsHolder.bind(pair.second);
				break;
			case 4:
				PolicyDisplayViewHolder displayHolder=(PolicyDisplayViewHolder)holder;
				displayHolder.bind(position,mViewModel);
				break;
			case 5:
				CouponViewHolder couponHolder=(CouponViewHolder)holder;
				couponHolder.bind(position,mViewModel);
				break;
			case 6:
				RemarkViewHolder remarkHolder=(RemarkViewHolder)holder;
				remarkHolder.bind(mViewModel);
				break;
			case 7:
				LogisticRadioViewHolder radioHolder=(LogisticRadioViewHolder)holder;
				radioHolder.bind(position,mViewModel);
				break;
			case 8:
				TipsTextViewHolder textHolder=(TipsTextViewHolder)holder;
				textHolder.bind(position,mViewModel);
				break;
			case 9:
				UserIdentityViewHolder userIdentityViewHolder=(UserIdentityViewHolder)holder;
				userIdentityViewHolder.bind(position,mViewModel);
				break;

		}
	}

	@Override
	public int getItemViewType(int position) {
		// A raw Pair cast; a missing entry at this position throws NullPointerException and a
		// non-Integer first element throws ClassCastException.
		Pair typePair=(Pair)mViewModel.getBindPositionMap().get(position);
		return (Integer)typePair.first;
	}



	/**
	 * Must agree with the map's size, since every index below this count is looked up in the map.
	 */
	@Override
	public int getItemCount() {
		return mViewModel.getCount();
	}


	/**
	 * Meant for the owning screen to call when it is torn down; the adapter only passes the call
	 * on to the view model's clearState.
	 */
	public void onDestroy(){
		mViewModel.clearState();
	}

	/**
	 * Binds a CatalogCellModel taken from the map entry; executePendingBindings applies it at once
	 * so the row is not drawn with the values of a recycled row.
	 */
	static class OrderCatalogSingleViewHolder extends RecyclerView.ViewHolder{
		OrderCatalogSingleBinding binding;

		public OrderCatalogSingleViewHolder(OrderCatalogSingleBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public void bind(int position,OrderConfirmViewModel viewModel){
			Pair<Integer,CatalogCellModel> typePair=(Pair<Integer,CatalogCellModel>)viewModel.getBindPositionMap().get(position);
			CatalogCellModel modleData=typePair.second;
			binding.setCellModel(modleData);
			binding.executePendingBindings();
		}
	}

	static class OrderAddressViewHolder extends RecyclerView.ViewHolder {
		OrderAddressCellBinding binding;

		public OrderAddressViewHolder(OrderAddressCellBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public void bind(int position,OrderConfirmViewModel viewModel){
			Pair<Integer,AddressCellModel> typePair=(Pair<Integer,AddressCellModel>)viewModel.getBindPositionMap().get(position);
			binding.setCellModel(typePair.second);
			// The address row, unlike the catalog row, also gets the view model's event handler,
			// so the layout can react to user actions.
			binding.setEventHandler(viewModel.getEventHandler());
			binding.executePendingBindings();
		}
	}

	static class PostageHeaderViewHolder extends RecyclerView.ViewHolder {
		OrderPostageHeaderBinding binding;

		public PostageHeaderViewHolder(OrderPostageHeaderBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public void bind(int position,OrderConfirmViewModel viewModel){
			Pair<Integer,OrderPostagePolicies> typePair=(Pair<Integer,OrderPostagePolicies>)viewModel.getBindPositionMap().get(position);
			binding.setPostage(typePair.second);
			binding.executePendingBindings();
		}
	}

	static class UserIdentityViewHolder extends RecyclerView.ViewHolder{
		OrderUserIdentityCellBinding binding;

		public UserIdentityViewHolder(OrderUserIdentityCellBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public void bind(int position,OrderConfirmViewModel viewModel){
			// The map entry's second element is an UserIdentityResponse; the event handler is set
			// before it, and both take effect at executePendingBindings.
			Pair<Integer,UserIdentityResponse> typePair=(Pair<Integer,UserIdentityResponse>)viewModel.getBindPositionMap().get(position);
			binding.setEventHandler(viewModel.getEventHandler());
			binding.setUserIdentity(typePair.second);
			binding.executePendingBindings();
		}


	}


	/**
	 * Takes nothing from the position map: its state comes from the view model's expand handler,
	 * isExpanded and counts.
	 */
	static class ExpandViewHolder extends RecyclerView.ViewHolder{
		ExpandUpActionBinding binding;

		public ExpandViewHolder(ExpandUpActionBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public void bind(OrderConfirmViewModel viewModel){
			binding.setEventHandler(viewModel.getExpandEventHandler());
			binding.setExpanded(viewModel.isExpanded());
			binding.setUpLabel(itemView.getContext().getString(R.string.shrink));
			// The first format argument is one less than getLineCount(), so with 5 lines and 8
			// catalogs the string gets 4 and 8.
			binding.setExpandLabel(itemView.getContext().getString(R.string.order_confirm_show_more,viewModel.getLineCount()-1,viewModel.getCatalogCount()));
			binding.executePendingBindings();
		}

	}

	static class LogisticsTipsViewHolder extends RecyclerView.ViewHolder{
		TextTipsCellBinding binding;

		public LogisticsTipsViewHolder(TextTipsCellBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public void bind(String logisticsTips){
			binding.setLogisticsTips(logisticsTips);
			binding.executePendingBindings();
		}
	}

	static class PolicyDisplayViewHolder extends RecyclerView.ViewHolder{
		CellPostageTextBinding binding;

		public PolicyDisplayViewHolder(CellPostageTextBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public void bind(int position,OrderConfirmViewModel viewModel){
			Pair<Integer,PolicyDisplay> typePair=(Pair<Integer,PolicyDisplay>)viewModel.getBindPositionMap().get(position);
			PolicyDisplay policyDisplay=typePair.second;
			binding.setPolicy(policyDisplay);
			binding.executePendingBindings();
		}

	}

	/**
	 * The data object is also stored as the selector view's tag, so code that receives only that
	 * view can read back this row's CouponSelect.
	 */
	static class CouponViewHolder extends RecyclerView.ViewHolder{
		OrderCouponSelectorCellBinding binding;

		public CouponViewHolder(OrderCouponSelectorCellBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public void bind(int position,OrderConfirmViewModel viewModel){
			Pair<Integer,CouponSelect> typePair=(Pair<Integer,CouponSelect>)viewModel.getBindPositionMap().get(position);
			CouponSelect cellData=typePair.second;
			binding.viewSelector.setTag(cellData);
			binding.setCoupon(cellData);
			binding.setEventHandler(viewModel.getEventHandler());
			binding.executePendingBindings();
		}

	}

	static class RemarkViewHolder extends RecyclerView.ViewHolder{
		OrderRemarkCellBinding binding;

		public RemarkViewHolder(OrderRemarkCellBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		/**
		 * The whole view model is bound, so the layout reads and writes its fields directly, and
		 * there is no per-position data.
		 */
		public void bind(OrderConfirmViewModel viewModel){
			binding.setViewModel(viewModel);
			binding.executePendingBindings();
		}
	}

	/**
	 * Same binding as PolicyDisplayViewHolder, but with the radio-cell layout used for type 7.
	 */
	static class LogisticRadioViewHolder extends RecyclerView.ViewHolder{
		CellOrderRadioBinding binding;

		public LogisticRadioViewHolder(CellOrderRadioBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public void bind(int position,OrderConfirmViewModel viewModel){
			Pair<Integer,PolicyDisplay> typePair=(Pair<Integer,PolicyDisplay>)viewModel.getBindPositionMap().get(position);
			PolicyDisplay policyDisplay=typePair.second;
			binding.setPolicy(policyDisplay);
			binding.executePendingBindings();
		}

	}

	/**
	 * Same binding again, in the tips-text layout used for type 8.
	 */
	static class TipsTextViewHolder extends RecyclerView.ViewHolder{
		CellTipsTextBinding binding;

		public TipsTextViewHolder(CellTipsTextBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public void bind(int position,OrderConfirmViewModel viewModel){
			Pair<Integer,PolicyDisplay> typePair=(Pair<Integer,PolicyDisplay>)viewModel.getBindPositionMap().get(position);
			PolicyDisplay policyDisplay=typePair.second;
			binding.setPolicy(policyDisplay);
			binding.executePendingBindings();
		}

	}
}
