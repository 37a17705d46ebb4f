/*
 * Shows an AddressList as rows, with an optional loading or error footer in the last row. It keeps
 * the local list, the server and the owning AddressFragment in step when an address is deleted,
 * made default or picked. Row views report user actions to one shared listener. That listener
 * edits the local list and isDefault flags, tells the fragment about picks and deletions, and
 * refreshes the rows. Deleting the default sends a set-default request for the first valid
 * address, and its server reply returns to the same listener. The adapter registers on the list in
 * its constructor and must be unregistered through onDestroy.
 */
package me.bolo.android.client.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.client.R;
import me.bolo.android.client.fragments.AddressFragment;
import me.bolo.android.client.layout.play.AddressItemView;
import me.bolo.android.client.model.address.Address;
import me.bolo.android.client.model.address.AddressList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ErrorStrings;

public class AddressAdapter extends PaginatedListAdapter {
    private final NavigationManager mNavigator;
    private final BolomeApi mBolomeApi;
    private AddressList mAddressList;
    private AddressFragment mFragment;
    private boolean mAllowSetDelete;

    /**
     * Both row views and the server callbacks built below call into this listener. Positions come
     * either from the row or from indexOf when the reply arrives.
     */
    private AddressItemView.OnAddressItemChangedListener mOnAddressItemChangedListener = new AddressItemView.OnAddressItemChangedListener() {
        @Override
        public void onItemDeleteSuccess(int position, Address address) {
            // The local list is updated first. After that, a deleted default gets a replacement
            // requested from the server, and the fragment drops the address if it was its pick.
            mAddressList.getItems().remove(mAddressList.getItems().indexOf(address));

            setDeleteDefaultAddress(address);
            onDefaultAddressDelete(address.id);
            notifyDataSetChanged();

        }

        @Override
        public void onItemDeleteError(int position, Address address) {
            // 删除失败处理
            notifyDataSetChanged();
            Toast.makeText(mContext, R.string.delete_address_error, Toast.LENGTH_SHORT).show();
        }

        // Once the server accepts the change, setDefaultAddress marks only the address whose id
        // matches as default, and the fragment is told the chosen position.
        @Override
        public void onDefaultAddressSelectSuccess(int positon, Address address) {
            setDefaultAddress(address);
            mFragment.onDefaultAddressSelected(positon);
            notifyDataSetChanged();
        }

        @Override
        public void onDefaultAddressSelectError(int position, Address address) {
            notifyDataSetChanged();
            Toast.makeText(mContext, R.string.update_default_address_error,
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAddressSelect(int positon, Address address) {
            mFragment.onAddressSelected(positon);
            notifyDataSetChanged();
        }

        @Override
        public void onAddressEditClick(Address address) {
            mFragment.gotoNewUpdateAddressFragment(true, address);
        }
    };
    /**
     * A custom adapter for the Address list.
     *
     * @param context The context used to inflate views.
     * @param fragment The fragment to which this adapter will be bounded.
     * @param navManager The navigation manager.
     * @param bolomeApi The API used to update addresses.
     * @param addressList The address list to be displayed.
     * @param allowSetDelete true 表示 Address 中具有set as default 和 delete功能
     */
    public AddressAdapter(Context context, AddressFragment fragment, NavigationManager navManager,
            BolomeApi bolomeApi, AddressList addressList, boolean allowSetDelete) {

        // The base class picks the footer from the list state. An error state shows the error
        // footer even if more data is available; otherwise the loading footer shows while more can
        // load.
        super(context, navManager, addressList.inErrorState(), addressList.isMoreAvailable());

        mAddressList = addressList;
        mBolomeApi = bolomeApi;
        mNavigator = navManager;
        mAllowSetDelete = allowSetDelete;
        mFragment = fragment;

        // Registration makes data changes recompute the footer; onDestroy removes it again.
        mAddressList.addDataChangedListener(this);
    }

    /**
     * The footer takes the last row whenever footer mode isn't NONE. For example, 3 addresses with
     * LOADING give 4 rows: position 3 yields type 1 and positions 0 to 2 yield type 0. NONE never
     * reaches the switch because of the guard.
     */
    private int getAddressItemViewType(int position) {
        final int addressCount = getAddressCount();
        int itemViewType;
        final FooterMode footerMode = getFooterMode();
        if (position == addressCount - 1 && footerMode != FooterMode.NONE) {
            switch (footerMode) {
                case ERROR: {
                    itemViewType = 2; // ADDRESS_ITEM_VIEW_TYPE_ERROR_FOOTER;
                    break;
                }

                case LOADING: {
                    itemViewType = 1; // ADDRESS_ITEM_VIEW_TYPE_LOADING_FOOTER;
                    break;
                }

                default:
                    throw new IllegalStateException("No footer or item at row " + position);
            }
        } else {
            itemViewType = 0; // ADDRESS_ITEM_VIEW_TYPE_ADDRESS;
        }
        return itemViewType;
    }

    /**
     * With no prepended rows, the row index equals the position.
     */
    private int getPaginatedRowIndex(int position) {
        return position - getNumPrependedRows();
    }

    private int getNumPrependedRows() {
        return 0;
    }

    /**
     * Counts the addresses plus one row for a footer; 5 addresses in ERROR mode give 6 rows.
     */
    private int getAddressCount() {
        final int count = mAddressList.getCount();
        return getNumPrependedRows() + (getFooterMode() != FooterMode.NONE ? 1 : 0) + count;
    }

    @Override
    public int getCount() {
        return getAddressCount();
    }

    @Override
    public Object getItem(int position) {
        return mAddressList.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        return getAddressItemViewType(position);
    }

    private View getAddressView(int position, View convertView, ViewGroup parent) {
        Address address = mAddressList.getItem(position);
        AddressItemView item;
        // The listener is attached only when a row is inflated; recycled rows keep the one set
        // earlier.
        if (convertView == null) {
            convertView = ViewGroup.inflate(mContext, R.layout.address_layout_item, null);
            item = (AddressItemView) convertView;
            item.setOnAddressItemChangedListener(mOnAddressItemChangedListener);
        } else {
            item = (AddressItemView) convertView;
        }

        boolean isSelectedAddress = false;
        // Selection is worked out only when the fragment was opened from an order. Each bound row
        // that matches is stored back in the fragment as its selection.
        if (mFragment.isFromOrder()) {
            isSelectedAddress = isSelectAddress(position, address);
        }

        if (isSelectedAddress)
            setSelectAddress(address);

        item.bindData(address, mBolomeApi, mNavigator, position, isSelectedAddress,
                mAllowSetDelete);

        return convertView;
    }

    /**
     * 设置选中的Address，保存到Fragment中
     */
    private void setSelectAddress(Address address) {
        mFragment.setSelectedAddress(address);
    }

    /**
     * 判断指定的Address是否在选中的Address
     */
    private boolean isSelectAddress(int position, Address address) {
        // && binds before ||. A row matches when its id equals the selected address id, or when
        // nothing is selected, the address list is non-null and the row is the default. With no
        // selection, the default row is therefore shown as picked.
        return mFragment.getSelectedAddress() != null
                && TextUtils.equals(mFragment.getSelectedAddress().id, address.id)
                || mFragment.getSelectedAddress() == null && mAddressList.getAddresses() != null
                && address.isDefault;
    }

    /**
     * Runs after the deleted address has left the local list. It returns true whenever the deleted
     * address was the default and addresses remain, even if no valid one was found and no request
     * was sent.
     */
    private boolean setDeleteDefaultAddress(Address deletedAddress) {
        if (deletedAddress.isDefault && mAddressList.getCount() > 0) {
            Address address = getFirstVliadAddress();
            if (address != null) {
                mBolomeApi.setAsDefaultAddress(address.id,
                        createChangeDefaultAddressResponseListener(address),
                        createChangeDefaultErrorResponseListener(address));
            }
            return true;

        }
        return false;
    }

    /**
     * Returns the first address with isValid set, in list order, or null if there is none.
     */
    private Address getFirstVliadAddress() {
        Address address = null;
        for (Address add : mAddressList.getAddresses()) {
            if (add.isValid) {
                address = add;
                break;
            }
        }
        return address;
    }

    /**
     * The position is looked up when the reply arrives, so it reflects the list at that moment.
     * indexOf gives -1 if the address is no longer there.
     */
    private Response.Listener<Address> createChangeDefaultAddressResponseListener(final Address address) {
        return new Response.Listener<Address>() {

            @Override
            public void onResponse(Address response) {
                // 将设置的地址视为新的默认地址
                mOnAddressItemChangedListener.onDefaultAddressSelectSuccess(
                        mAddressList.getItems().indexOf(address), address);
            }
        };
    }

    public Response.ErrorListener createChangeDefaultErrorResponseListener(final Address address) {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mOnAddressItemChangedListener.onDefaultAddressSelectError(
                        mAddressList.getItems().indexOf(address), address);
            }
        };
    }

    private void setDefaultAddress(Address defaultAddress) {
        for (Address addr : mAddressList.getItems()) {
            addr.isDefault = TextUtils.equals(addr.id, defaultAddress.id);
        }
    }

    /**
     * Address rows get their index after prepended rows are subtracted; footers use the base class
     * views.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        switch (getAddressItemViewType(position)) {
            case 0: { // ADDRESS_ITEM_VIEW_TYPE_ADDRESS
                final int rowIndex = getPaginatedRowIndex(position);
                view = getAddressView(rowIndex, convertView, parent);
                break;
            }

            case 1: { // ADDRESS_ITEM_VIEW_TYPE_LOADING_FOOTER
                view = getLoadingFooterView(convertView, parent);
                break;
            }

            case 2: { // ADDRESS_ITEM_VIEW_TYPE_ERROR_FOOTER
                view = getErrorFooterView(convertView, parent);
                break;
            }

            default:
                throw new IllegalStateException("Unknown type for getView "
                        + getAddressItemViewType(position));
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the three types 0, 1 and 2 returned by getAddressItemViewType.
        return 3; // ADDRESS_ITEM_VIEW_TYPE_COUNT
    }

    /**
     * Unregisters from the list; without this call the list keeps notifying this adapter.
     */
    public void onDestroy() {
        mAddressList.removeDataChangedListener(this);
    }

    /**
     * Supplies the error footer text from the list's last Volley error.
     */
    @Override
    protected String getLastRequestError() {
        return ErrorStrings.get(mContext, mAddressList.getVolleyError());
    }

    /**
     * onDataChanged uses this to decide whether the loading footer stays or the footer goes.
     */
    @Override
    protected boolean isMoreDataAvailable() {
        return mAddressList.isMoreAvailable();
    }

    /**
     * Called by the retry click while the error footer is shown.
     */
    @Override
    protected void retryLoadingItems() {
        mAddressList.retryLoadItems();
    }

    /**
     * 删除默认地址后的操作
     */
    public void onDefaultAddressDelete(String id) {
        mFragment.deleteDefaultAddress(id);
    }

}
