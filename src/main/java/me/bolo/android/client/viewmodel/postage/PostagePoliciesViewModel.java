/*
 * Holds the postage policies fetched for a quote and maps the flat row positions of a list onto
 * cart line groups. checkPostagePolicies sends the request with this object as listener.
 * onResponse stores the result, notifies observers and makes isReady true. After that,
 * setQuoteLineList and regroupCartLinePosition build the position map that the position getters
 * and both counts read.
 */
package me.bolo.android.client.viewmodel.postage;

import android.databinding.Bindable;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bolo.android.client.model.cart.CartLineGroup;
import me.bolo.android.client.model.cart.CartLineGroupPosition;
import me.bolo.android.client.model.cart.CartLineItem;
import me.bolo.android.client.model.cart.QuoteLineList;
import me.bolo.android.client.model.postage.PolicyBlock;
import me.bolo.android.client.model.postage.PostageParams;
import me.bolo.android.client.model.postage.PostagePolicies;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.viewmodel.BaseViewModel;

public class PostagePoliciesViewModel extends BaseViewModel implements Response.Listener<PostagePolicies> {

	private PostagePolicies postagePolicies;
	
	private QuoteLineList quoteLineList;
	
	private int quoteCount;
	
	private int quoteActiveCount;
	
	private Map<Integer,CartLineGroupPosition> groupPositionMap = new HashMap<>();
	
	private boolean checkedAll;
	
	public PostagePoliciesViewModel(BolomeApi bolomeApi) {
		super(bolomeApi);
	}
	
	public void checkPostagePolicies(String quoteId, List<PostageParams> lineIds, String catalogId, String components, String quantity) {
		mBolomeApi.checkPostagePolicies( quoteId, lineIds, catalogId, components, quantity ,this, this);
	}

	public boolean isCheckedAll() {
		return checkedAll;
	}

	public void setCheckedAll(boolean checkedAll) {
		this.checkedAll = checkedAll;
	}

	public void setQuoteLineList(QuoteLineList quoteLineList) {
		this.quoteLineList = quoteLineList;
	}

	@Override
	public boolean isReady() {
		return postagePolicies != null;
	}
	
	/**
	 * Active blocks win: it returns the first active block with a matching type, else the first
	 * matching inactive block, else null. Needs postagePolicies to be loaded first.
	 */
	public PolicyBlock getPolicyBlockByType(int type) {
		PolicyBlock policyBlock = null;
		for (PolicyBlock pb : postagePolicies.activeItems) {
			if (pb.type == type) {
				policyBlock = pb;
				return policyBlock;
			}
		}
		for (PolicyBlock pb : postagePolicies.inactiveItems) {
			if (pb.type == type) {
				policyBlock = pb;
				break;
			}
		}
		return policyBlock;
	}
	
	/**
	 * The position must be one filled by the last regroupCartLinePosition call, that is, below
	 * getQuoteCount.
	 */
	public PolicyBlock getPolicyBlockByPosition(int position) {
		return groupPositionMap.get(position).cartLineGroup.policyBlock;
	}
	
	public String getQuoteLogo(int position) {
		return groupPositionMap.get(position).cartLineGroup.flagLogo;
	}

	/**
	 * A group with a matching policy block takes a header row, one row per item and a footer row,
	 * all mapped to the same CartLineGroupPosition. A group without a block takes only item rows.
	 * Example: group A with a block and 2 items fills 0–3, and group B without one and 1 item
	 * fills 4, so quoteActiveCount is 5. Then 2 inactive items under a type-0 block fill header 5
	 * and items 6–7, giving quoteCount 8. Inactive items get no footer row.
	 */
	public void regroupCartLinePosition() {
		if (quoteLineList == null) {
			return;
		}
		int position = 0;
		groupPositionMap.clear();
		if (quoteLineList.getCartLineGroups() != null) {
			for (CartLineGroup cartLineGroup : quoteLineList.getCartLineGroups()) {
				// Cleared first so that a block from an earlier policy response does not stay on a
				// group that no longer matches.
				cartLineGroup.policyBlock = null;
				PolicyBlock policyBlock = getPolicyBlockByType(cartLineGroup.type);
				CartLineGroupPosition cartLineGroupPosition = new CartLineGroupPosition(position, cartLineGroup);
				if (policyBlock != null) {
					cartLineGroup.policyBlock = policyBlock;
					groupPositionMap.put(position++, cartLineGroupPosition);
				}
				for (CartLineItem cartLineItem : cartLineGroup.quoteLineItems) {
					groupPositionMap.put(position++, cartLineGroupPosition);
				}
				
				if (policyBlock != null) {
					groupPositionMap.put(position++, cartLineGroupPosition);
				}
			}
		}
		// Rows below this index belong to active groups.
		quoteActiveCount = position;
		if (quoteLineList.getInactiveItems() != null) {
			// Inactive items are wrapped in a synthetic group using the type-0 block, which gets a
			// header only if that block exists and the list is non-empty.
			CartLineGroup inactiveCartLineGroup = new CartLineGroup();
			PolicyBlock policyBlock = getPolicyBlockByType(0);
			inactiveCartLineGroup.quoteLineItems = quoteLineList.getInactiveItems();
			CartLineGroupPosition inactiveCartLineGroupPosition = new CartLineGroupPosition(position, inactiveCartLineGroup);
			if (policyBlock != null && quoteLineList.getInactiveItems().size() > 0) {
				inactiveCartLineGroup.policyBlock = policyBlock;
				groupPositionMap.put(position++, inactiveCartLineGroupPosition);
			}
			for (CartLineItem cartLineItem : quoteLineList.getInactiveItems()) {
				groupPositionMap.put(position++, inactiveCartLineGroupPosition);
			}
		}
		quoteCount = position;
	}
	
	public int getQuoteCount() {
		return quoteCount;
	}
	
	public int getQuoteActiveCount() {
		return quoteActiveCount;
	}
	
	public Map<Integer, CartLineGroupPosition> getGroupPositionMap() {
		return groupPositionMap;
	}
	public CartLineGroup getCartLineGroup(int position) {
		return groupPositionMap.get(position).cartLineGroup;
	}
	
	@Bindable
	public PostagePolicies getPostagePolicies() {
		return postagePolicies;
	}

	@Override
	public void onResponse(PostagePolicies response) {
		this.postagePolicies = response;
		notifyDataSetChanged();
	}
	
}
