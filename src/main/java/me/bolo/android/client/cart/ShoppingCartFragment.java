/*
 * Runs the shopping cart screen: it loads the cart through a CartPresenter, shows the line groups
 * in a ShoppingCartAdapter, and sends row taps (quantity, check, delete, settle) to the presenter,
 * which reports back through the CartView callbacks. A batch-remove mode is toggled from an action
 * bar button. In that mode the row checks go to each item's batchRemoveChecked flag instead of
 * checked, and a confirm bar with select-all and remove-selected controls appears. Deletions pass
 * through a confirm dialog whose delete button triggers a batch or single delete. Most presenter
 * requests start a progress dialog that the callbacks dismiss, and the batch and check handlers
 * need mAdapter to be set.
 */
package me.bolo.android.client.cart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.cart.presenter.CartPresenter;
import me.bolo.android.client.cart.presenter.CartPresenterImpl;
import me.bolo.android.client.cart.view.CartEventHandler;
import me.bolo.android.client.cart.view.CartView;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.fragments.BoloDialogFragment;
import me.bolo.android.client.model.cart.CartLineGroup;
import me.bolo.android.client.model.cart.CartLineItem;
import me.bolo.android.client.model.cart.QuoteLineList;
import me.bolo.android.client.utils.DataAnalyticsUtil;
import me.bolo.android.client.utils.UmengStatisticsUtil;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.client.viewmodel.base.MvpRefreshRecyclerFragment;
import me.bolo.android.utils.PlayUtils;

public class ShoppingCartFragment extends MvpRefreshRecyclerFragment<QuoteLineList, CartView, CartPresenter> implements CartView, BoloDialogFragment.Listener, CartEventHandler, View.OnClickListener {

    /**
     * Request code that links the delete confirm dialog to onNegativeClick.
     */
    private static final int DIALOG_DELETE_LINEITEM = 30;

	/**
	 * Default action bar title, restored by toggleBatchRemoveMode when batch mode ends.
	 */
	private String mBreadcrumb;

    private TextView mActionBarBatchRemoveBtn;
    private boolean mIsInBatchRemoveMode = false;
    /**
     * True when every active item is batch-checked; toggleBatchRemoveAll sets all items to the
     * opposite of this, and only changeBatchRemoveCheckState writes it.
     */
    private boolean mIsBatchRemoveAllSelected = true;

    @InjectView(R.id.batch_confirm_bar) View mBatchRemoveConfirmBar;
    @InjectView(R.id.batch_remove_check_all_image) ImageView mBatchRemoveSelectAllImage;
    @InjectView(R.id.batch_remove_check_all_label) TextView mBatchRemoveSelectAllLabel;
    @InjectView(R.id.batch_remove_selected) View mBatchRemoveSelected;

    public static ShoppingCartFragment newInstance() {
        return  new ShoppingCartFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        // Saved here so that leaving batch-remove mode can restore the title.
        mBreadcrumb = mContext.getString(R.string.shopping_cart);

        rebindActionBar();

        mShowUpToTop = false;

        // A non-refresh load; the result comes back through setData.
        loadData(false);
    }

    @Override
    public void rebindActionBar() {
    	mPageFragmentHost.updateCurrentBackendId(0);
        mPageFragmentHost.updateBreadcrumb(mBreadcrumb);
        mPageFragmentHost.toggleActionBar(true);
        mActionBarController.setActionBarAlpha(255, false);
        mActionBarController.disableActionBarOverlay();
        
        // A 10dp padding converted to pixels for the screen density.
        int padding = PlayUtils.dipToPixels(mContext, 10);
    	// A new button is built on each rebind, with this fragment as its listener, so taps reach
    	// the cart_batch_remove case in onClick.
    	mActionBarBatchRemoveBtn = new TextView(mContext);
    	mActionBarBatchRemoveBtn.setText(mContext.getResources().getString(R.string.cart_batch_remove));
    	mActionBarBatchRemoveBtn.setPadding(padding, padding, padding, padding);
    	mActionBarBatchRemoveBtn.setTextColor(mContext.getResources().getColorStateList(R.color.btn_red_text_color));
    	mActionBarBatchRemoveBtn.setId(R.id.cart_batch_remove);
    	mActionBarBatchRemoveBtn.setOnClickListener(this);
        mPageFragmentHost.setActionBarButton(mActionBarBatchRemoveBtn);
        // The button stays hidden until setData finds active items.
        mPageFragmentHost.showCustomView(false);
    }

    @Override
    protected BindingRecyclerAdapter createAdapter(QuoteLineList data) {
        // The adapter needs the presenter's postage view model, so the presenter is cast to
        // CartPresenterImpl; this fragment is passed in as the row event handler.
        return new ShoppingCartAdapter(getActivity(), mNavigationManager, ((CartPresenterImpl) presenter)
                                            .getPostagePoliciesViewModel(), data, ShoppingCartFragment.this);
    }

    @Override
    public void postCheckSuccess(final CartLineGroup rawGroup) {
        // Ends the wait started in onClickSettle, then opens order confirmation with the cart's
        // quote id and the presenter's single-group form of the settled group.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mNavigationManager.goToOrderConfirmByQuote(((ShoppingCartAdapter) mAdapter).getData().getQuoteId(),
                presenter.getSingleCartLineGroup(rawGroup));

        UmengStatisticsUtil.onSettleAccount(getActivity());
    }

    private void toggleBatchRemoveAll() {
    	// Sets each active item to the opposite of the current all-selected state: if all are
    	// selected, every item is unchecked; otherwise every item is checked.
    	for (CartLineItem item : ((ShoppingCartAdapter) mAdapter).getActiveItems()) {
    		item.batchRemoveChecked = !mIsBatchRemoveAllSelected;
    	}
    	updateBatchRemoveBtnStatus();
    	mAdapter.notifyDataSetChanged();
    }

    private void changeBatchRemoveCheckState(boolean isCheckAll) {
        // Keeps the select-all label, the checkbox image and mIsBatchRemoveAllSelected in step.
        if (isCheckAll) {
            mBatchRemoveSelectAllLabel.setText(R.string.cancel_check_all);
            mBatchRemoveSelectAllImage.setImageResource(R.drawable.checkbox_on);
        } else {
            mBatchRemoveSelectAllLabel.setText(R.string.check_all);
            mBatchRemoveSelectAllImage.setImageResource(R.drawable.checkbox_normal);
        }
        mIsBatchRemoveAllSelected = isCheckAll;
    }
    
    private void updateBatchRemoveBtnStatus() {
    	// Both flags start true and each item can clear one of them. With no active items both
    	// stay true, so select-all shows as on and remove-selected is disabled.
    	boolean isAllSelected = true;
    	boolean isNoneSelected = true;
    	List<CartLineItem> items = ((ShoppingCartAdapter) mAdapter).getActiveItems(); 
    	for (CartLineItem item : items) {
    		if (item.batchRemoveChecked) {
    			isNoneSelected = false;
    		} else {
    			isAllSelected = false;
    		}

    		// Stops once both flags are false, because later items can't change the result; for
    		// example, [checked, unchecked] breaks at the second item.
    		if (!(isNoneSelected || isAllSelected)) {
    			break;
    		}
    	}

        changeBatchRemoveCheckState(isAllSelected);
    	// Remove-selected is enabled only while at least one item is batch-checked.
    	mBatchRemoveSelected.setEnabled(!isNoneSelected);
    }
    
    private void showConfirmDialog(String lineId) {		// lineId separated by ','.
        BoloDialogFragment.Builder builder = new BoloDialogFragment.Builder();
        // The dialog's clicks come back to this fragment with DIALOG_DELETE_LINEITEM as the
        // request code.
        builder.setCallback(this, DIALOG_DELETE_LINEITEM, null);
        builder.setCanceledOnTouchOutside(false);
        builder.setLayoutId(R.layout.bolo_alert_dialog);

        Bundle configArguments = new Bundle();
        configArguments.putString("line_item_id", lineId);
        // The title depends on the mode at the moment the dialog opens.
        if (mIsInBatchRemoveMode) {
        	configArguments.putInt("title_id", R.string.confirm_batch_delete_quote_dialog_title);
        } else {
        	configArguments.putInt("title_id", R.string.confirm_delete_quote_dialog_title);
        }
        // Cancel is the positive button and delete is the negative one, so onNegativeClick is the
        // handler that deletes.
        configArguments.putInt("positive_id", R.string.cancel);
        configArguments.putInt("positive_color_id", R.color.btn_grey_text_color);
        configArguments.putInt("negative_id", R.string.delete);
        configArguments.putInt("negative_color_id", R.color.btn_red_text_color);

        builder.setViewConfiguration(configArguments, DIALOG_DELETE_LINEITEM);

        BoloDialogFragment dialog = builder.build();

        dialog.show(getActivity().getSupportFragmentManager(), "delete_quote_confirm");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.shopping_cart_list;
    }

    @Override
    public CartPresenter createPresenter() {
        return new CartPresenterImpl(mContext, mBolomeApi);
    }
    
    @Override
    public void setData(QuoteLineList data) {
    	super.setData(data);

    	// With no lines, or only inactive ones, the action bar button is hidden and batch mode is
    	// left. Otherwise the confirm bar controls get their click listeners.
    	if (data.getCount() == 0 || presenter.isAllInactiveItems()) {
            mPageFragmentHost.showCustomView(false);
            if (mIsInBatchRemoveMode) {
            	toggleBatchRemoveMode();
            }
        } else {
        	mBatchRemoveSelectAllImage.setOnClickListener(this);
        	mBatchRemoveSelected.setOnClickListener(this);
            mPageFragmentHost.showCustomView(true);
        }
        // Recomputes the select-all state for the new items and redraws the rows.
        updateBatchRemoveBtnStatus();
        mAdapter.notifyDataSetChanged();
    
    }

    @Override
    public void loadData(boolean pullToRefresh) {
    	presenter.loadCart(pullToRefresh);
    }

    @Override
    public void showContent() {
        // Closes any progress dialog left open by a pending request before the list is shown.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        super.showContent();
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
    }

    @Override
    public void showAuthenticationRequired() {	// DO nothing.
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
	public void showEventMessage(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showEventError(VolleyError error) {
        // Every failure path closes the pending progress dialog first.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        
        // An auth failure sends the user to the home screen and opens login; any other error shows
        // its message in a toast.
        if (error instanceof AuthFailureError) {
            mNavigationManager.gotoAggregatedHome("home");
            mPageFragmentHost.showLoginDialog();
        } else {
            Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
	}
    
	@Override
	public void showEventErrorMessage(String errorMessage) {
	    if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        
     	Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void updatePostageDisplay(boolean isCheckAll) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

		// Does nothing to the flags while no adapter exists.
		if (mAdapter != null) {
			if (isCheckAll) {
				// For isCheckAll, every group and every item in it is marked checked.
				for (CartLineGroup group : ((ShoppingCartAdapter) mAdapter).getData().getCartLineGroups()) {
					group.checkedAll = true;
					for (CartLineItem item : group.quoteLineItems) {
						item.checked = true;
					}
				}
			} else {
				for (CartLineGroup group : ((ShoppingCartAdapter) mAdapter).getData().getCartLineGroups()) {
					// Otherwise each group is marked checkedAll only if all its items are checked;
					// for example, items [checked, unchecked] give false.
					boolean checkAll = true;
					for (CartLineItem item : group.quoteLineItems) {
						if (!item.checked) {
							checkAll = false;
							break;
						}
					}
					group.checkedAll = checkAll;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			// ActionBar
			case R.id.cart_batch_remove:
				toggleBatchRemoveMode();
				break;

            case R.id.batch_remove_check_all_image:
            	toggleBatchRemoveAll();
            	break;

            case R.id.batch_remove_selected:
            	// Joins the ids of the batch-checked active items; for ids [5, 7, 9] with 5 and 9
            	// checked, the result is "5,9".
            	StringBuilder ids = new StringBuilder();

        		List<CartLineItem> items = ((ShoppingCartAdapter) mAdapter).getActiveItems();
        		int size = items.size();
        		String comma = ",";
        		CartLineItem item;
            	for (int i = 0; i < size; ++i) {
            		item = items.get(i);
            		if (item.batchRemoveChecked) {
            			// A comma goes between checked ids, never after the last one.
            			if (ids.length() > 0) {
            				ids.append(comma);
            			}
            			ids.append(item.id);
            		}
            	}
            	// The ids go to the confirm dialog, and the delete happens only if the user
            	// confirms.
            	showConfirmDialog(ids.toString());
            	break;

			default:
				// Do nothing.
				break;
		}
	}

	private void toggleBatchRemoveMode() {
		// Flips the mode, then swaps the title, the button text and the confirm bar's visibility,
		// and passes the new mode to the adapter.
		mIsInBatchRemoveMode = !mIsInBatchRemoveMode;

		if (mIsInBatchRemoveMode) {
        	mPageFragmentHost.updateBreadcrumb(mContext.getString(R.string.cart_batch_remove));

    		mActionBarBatchRemoveBtn.setText(R.string.cancel_cart_batch_remove);

            mBatchRemoveConfirmBar.setVisibility(View.VISIBLE);
		} else {
        	mPageFragmentHost.updateBreadcrumb(mBreadcrumb);

    		mActionBarBatchRemoveBtn.setText(R.string.cart_batch_remove);

			mBatchRemoveConfirmBar.setVisibility(View.GONE);
		}
		((ShoppingCartAdapter) mAdapter).setInBatchRemoveMode(mIsInBatchRemoveMode);
	}

	@Override
	public void onNegativeClick(int requestCode, Bundle bundle) {
		switch (requestCode) {
		case DIALOG_DELETE_LINEITEM:
			   	// The progress dialog stays up until a presenter callback dismisses it.
			   	showProgressDialog(mContext.getString(R.string.handle_in_progres));
			   	// The mode at the time of the click chooses the call; the id string may hold
			   	// several comma-separated ids.
			   	if (mIsInBatchRemoveMode) {
			   		presenter.batchDeleteQuoteLines(bundle.getString("line_item_id"));
			   	} else {
			   		presenter.deleteQuoteLine(bundle.getString("line_item_id"));
			   	}
				break;
		default:
			break;
		}
	}

	@Override
	public void onPositiveClick(int requestCode, Bundle bundle) {
	}

	@Override
	protected void recordState() {		// NOP.
	}

	@Override
	protected void restoreState() {		// NOP.
	}

	@Override
	public void onClickDelete(View view) {
		// lineId separated by ','.
		String ids = (String) view.getTag();
		showConfirmDialog(ids);
	}

	@Override
	public void onClickAdd(View view) {
		// The control is disabled so repeated taps can't send overlapping updates.
		view.setEnabled(false);
		CartLineItem item = (CartLineItem) view.getTag();
		// The new quantity is one more than the current one, for example 3 becomes "4", and it is
		// sent as a string with the item's sku components.
		int newValue = item.buyQuantity.get() + 1;
		showProgressDialog(mContext.getString(R.string.handle_in_progres));
		presenter.updateQuoteLine(item.id, String.valueOf(newValue), item.skuComponents);
	}

	@Override
	public void onClickSub(View view) {
		view.setEnabled(false);
		CartLineItem item = (CartLineItem) view.getTag();
		// The new quantity is one less than the current one, for example 3 becomes "2".
		int newValue = item.buyQuantity.get() - 1;
		showProgressDialog(mContext.getString(R.string.handle_in_progres));
		presenter.updateQuoteLine(item.id, String.valueOf(newValue), item.skuComponents);
	}

	@Override
	public void onClickCheck(View view) {
		view.setEnabled(false);
		CartLineItem item = (CartLineItem) view.getTag();
		// In batch mode only the local flag changes and nothing is sent; otherwise the checked
		// flag changes and postage is rechecked.
		if (mIsInBatchRemoveMode) {
			item.batchRemoveChecked = !item.batchRemoveChecked;
		} else {
			item.checked = !item.checked;
		}

		int count = ((ShoppingCartAdapter)mAdapter).getActiveItems().size();
		CartLineItem cartItem;
		if (mIsInBatchRemoveMode) {
			int i;
			for (i = 0; i < count; ++i) {
				cartItem = ((ShoppingCartAdapter)mAdapter).getActiveItems().get(i);
				if (!(cartItem.batchRemoveChecked)) {
					break ;
				}
			}

			// Refreshes select-all and remove-selected from the new flags, then redraws.
			updateBatchRemoveBtnStatus();
			mAdapter.notifyDataSetChanged();
		} else {
			showProgressDialog(mContext.getString(R.string.handle_in_progres));
			// Sends the presenter's current selection of line ids, grouped, for a postage check;
			// the result returns through updatePostageDisplay.
			presenter.checkPostage(presenter.getSelectedGroupedLineIds(), false);
		}
	}

	@Override
	public void onClickCheckGroup(View view) {
		CartLineGroup group = (CartLineGroup) view.getTag();
		// Flips the group and sets each of its items to match, so one tap selects or clears the
		// whole group.
		group.checkedAll = !group.checkedAll;
		for (CartLineItem item : group.quoteLineItems) {
			item.checked = group.checkedAll;
		}

		showProgressDialog(mContext.getString(R.string.handle_in_progres));
		presenter.checkPostage(presenter.getSelectedGroupedLineIds(), false);
	}

	@Override
	public void onClickPurchase(View view) {
        UmengStatisticsUtil.onShopCartToCatalogDetail(getActivity());

        // Here the view tag is the catalog id, not a line item.
        mNavigationManager.goToCatalogDetails(0, (String) view.getTag(), 0, "购物车");
	}

	@Override
	public void onClickItem(View view) {
		CartLineItem item = (CartLineItem) view.getTag();

        UmengStatisticsUtil.onShopCartToCatalogDetail(getActivity());
        // Records the click with the item's quote id and catalog id.
        DataAnalyticsUtil.onShopCartCatalogClick(item.quoteId, item.catalog.id);

        mNavigationManager.goToCatalogDetails(0, item.catalog.id, 0, "购物车");
	}

    @Override
    public void onClickClear(View view) {
        showProgressDialog(mContext.getString(R.string.handle_in_progres));
        // Asks the presenter to remove the inactive items, behind a progress dialog.
        presenter.clearInactiveCartItem();
    }

	@Override
	public void onClickSettle(final View view) {	// 单个组结算清单
		final CartLineGroup rawGroup = (CartLineGroup) view.getTag();
		
		// Settling needs a saved token; without one, the user is sent to login and no request is
		// made.
		if (!TextUtils.isEmpty(BolomePreferences.token.get())) {
			showProgressDialog(mContext.getString(R.string.handle_in_progres));
	        // Posts the postage parameters for this one group; on success, postCheckSuccess opens
	        // order confirmation.
	        presenter.postCheck(presenter.getSingleGroupedPostageParams(rawGroup), rawGroup);
		} else {
			mNavigationManager.goToProfileLogin(0);
		}
	}
}
