/*
 * Interactive address row. bindData stores the Address, the API object, the navigation manager and
 * the list index, fills the same fields as the read-only row, and builds a delete confirmation
 * dialog. A single onClick routes taps by view id: the default label or checkbox requests "set as
 * default", delete opens the dialog whose confirm button sends the delete request, and edit or the
 * update-needed banner go to the host. Volley listeners report network results to
 * OnAddressItemChangedListener with the stored index and address, so both bindData and
 * setOnAddressItemChangedListener must be called before any clicks.
 */
package me.bolo.android.client.layout.play;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.address.Address;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.common.layout.IdentifiableRelativeLayout;
import me.bolo.android.utils.PlayUtils;

public class AddressItemView extends IdentifiableRelativeLayout implements
        OnClickListener {

    /**
     * Host callback. The position is the index given to bindData, which lets the host update the
     * matching row after a selection, a default change, a delete or an edit request.
     */
    public interface OnAddressItemChangedListener {
        public void onAddressSelect(int position, Address addr);

        public void onDefaultAddressSelectSuccess(int position, Address addr);

        public void onDefaultAddressSelectError(int position, Address addr);

        public void onItemDeleteSuccess(int position, Address addr);

        public void onItemDeleteError(int position, Address addr);

        public void onAddressEditClick(Address addr);
    }

    private ViewGroup mBase = null;

    private TextView mName = null;

    private TextView mPhone = null;

    private TextView mDetail = null;

    private TextView mDefault = null;

    private CheckBox mSetDefault = null;

    private TextView mEdit = null;

    private ImageView mEditIcon = null;

    private TextView mDelete = null;

    private ImageView mDeleteIcon = null;

    private ViewGroup mEditPanel = null;

    private Address mAddress = null;

    private NavigationManager mNavigationManager = null;

    /**
     * Index passed back in the position-based callbacks. It is fixed at bind time, so a row
     * rebound at another position reports the new index.
     */
    private int mIndex;

    private BolomeApi mBolomeApi;

    /**
     * Rebuilt on every bindData. Its confirm button reads the address and API object stored on
     * this outer view at the moment it is clicked.
     */
    private AddressDeleteDialog mDialog;

    private OnAddressItemChangedListener mOnAddressItemChangedListener;

    /**
     * Banner shown only for invalid addresses, carrying the address's errorMsg. Tapping it goes to
     * the edit callback.
     */
    private View mShouldUpdateAddressFrame;
    private TextView mShouldUpdateAddressTextView;

    public AddressItemView(Context context) {
        super(context);
    }

    public AddressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Writes to the views cached in onFinishInflate, so it must run after inflation. When
     * allowSetDelete is false, the default and delete controls are disabled after the state
     * branches below run, which overrides any enabling done there.
     */
    public void bindData(Address address, BolomeApi api, NavigationManager navigation, int index,
                         boolean isSelected, boolean allowSetDelete) {
        mAddress = address;
        mBolomeApi = api;
        mNavigationManager = navigation;
        mAddress = address;
        mIndex = index;
        mName.setText(address.contact);
        if (address.telephone != null) {
            mPhone.setText(String.format("%s; %s", address.mobile, address.telephone));
        } else {
            mPhone.setText(address.mobile);
        }

        String detail = address.getDetailAddress();
        if (!TextUtils.isEmpty(address.postalCode)) {
            detail = detail + getContext().getString(R.string.address_postal) + address.postalCode;
        }


        // The invalid state is checked before the default flag. It shows the update banner and
        // disables the checkbox, but this branch does not change the default label text or the
        // check state.
        if (!address.isValid) {
            mShouldUpdateAddressFrame.setVisibility(View.VISIBLE);
            mShouldUpdateAddressTextView.setText(mAddress.errorMsg);
            mSetDefault.setEnabled(false);
        } else if (address.isDefault) {
            mDefault.setText(getContext().getResources().getText(
                    R.string.address_is_default));
            mSetDefault.setChecked(true);
            mSetDefault.setEnabled(false);
            mShouldUpdateAddressFrame.setVisibility(View.GONE);
        } else {
            mDefault.setText(getContext().getResources().getText(
                    R.string.address_set_default));
            mSetDefault.setChecked(false);
            mSetDefault.setEnabled(true);
            mShouldUpdateAddressFrame.setVisibility(View.GONE);
        }


        mDetail.setText(detail);

        // Invalid rows keep their current background. Only valid rows switch between the selected
        // and normal framed drawables.
        if (address.isValid) {
            if (isSelected) {
                mBase.setBackgroundResource(R.drawable.text_bg_inform_on);
            } else {
                mBase.setBackgroundResource(R.drawable.text_bg_inform);
            }
        }

        // 不允许时，禁用设为默认与删除
        if (!allowSetDelete) {
            mDefault.setEnabled(false);
            mSetDefault.setEnabled(false);
            mDelete.setEnabled(false);
            mDeleteIcon.setEnabled(false);
        }

        // set padding
        int padding = PlayUtils.dipToPixels(getContext(), 9);
        // The frame gets 9dp sides and 13dp top and bottom in pixels for the current density. The
        // frame's click listener is attached here, so selection taps only work after a bind.
        int paddingBottom = PlayUtils.dipToPixels(getContext(), 13);
        mBase.setPadding(padding, paddingBottom, padding, paddingBottom);
        mBase.setOnClickListener(this);

        // Because the dialog is an inner class, confirming acts on whatever address and API object
        // this view holds at click time.
        mDialog = new AddressDeleteDialog(getContext());

    }

    /**
     * Removes the framed background and padding. A later bindData restores the padding, but it
     * only resets the background for valid addresses.
     */
    public void clearMainParams() {
        mBase.setBackgroundResource(R.color.white_background);
        mBase.setPadding(0, 0, 0, 0);
        setPadding(0, 0, 0, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBase = (ViewGroup) findViewById(R.id.address_main_frame);
        mName = (TextView) findViewById(R.id.address_name);
        mShouldUpdateAddressFrame = findViewById(R.id.address_should_update_frame);
        mShouldUpdateAddressTextView = (TextView) findViewById(R.id.address_should_update_text);
        mPhone = (TextView) findViewById(R.id.address_phone);
        mDetail = (TextView) findViewById(R.id.address_detail);
        mDefault = (TextView) findViewById(R.id.address_default);
        mSetDefault = (CheckBox) findViewById(R.id.address_default_chk);

        mEdit = (TextView) findViewById(R.id.address_edit_confirm);
        mEditIcon = (ImageView) findViewById(R.id.address_edit_icon);
        mDelete = (TextView) findViewById(R.id.address_delete_confirm);
        mDeleteIcon = (ImageView) findViewById(R.id.address_delete_icon);

        mEditPanel = (ViewGroup) findViewById(R.id.address_delete_frame);

        // The row and each control share this view as their listener, and onClick tells them apart
        // by view id.
        setOnClickListener(this);
        mDefault.setOnClickListener(this);
        mSetDefault.setOnClickListener(this);
        mEdit.setOnClickListener(this);
        mEditIcon.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mDeleteIcon.setOnClickListener(this);

        mShouldUpdateAddressFrame.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // A default is requested only for a valid address that isn't already the default, so
            // tapping the current default sends nothing. Invalid addresses show their errorMsg as
            // a toast instead.
            case R.id.address_default:
            case R.id.address_default_chk:
                if (mAddress == null || !mAddress.isValid) {
                    Toast.makeText(getContext(), mAddress.errorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    if (!mAddress.isDefault) {
                        mBolomeApi.setAsDefaultAddress(
                                mAddress.id,
                                createSetDefaultResponseListener(),
                                createSetDefaultErrorResponseListener());
                    }
                }
                break;
            case R.id.address_delete_confirm:
            case R.id.address_delete_icon:
                // The isShowing check keeps a repeated tap from calling show again while the
                // dialog is up.
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
                break;

            case R.id.address_edit_confirm:
            case R.id.address_edit_icon:
            // Edit and the update-needed banner share one path that hands the bound address to the
            // host.
            case R.id.address_should_update_frame:
                mOnAddressItemChangedListener.onAddressEditClick(mAddress);
                break;
            case R.id.address_main_frame:
                if (mOnAddressItemChangedListener != null) {
                    mOnAddressItemChangedListener.onAddressSelect(mIndex, mAddress);
                }
                break;
            default:
                break;
        }
    }

    /**
     * On success the host receives the stored index and address; the returned Address is not used.
     */
    private Response.Listener<Address> createSetDefaultResponseListener() {
        return new Response.Listener<Address>() {

            @Override
            public void onResponse(Address response) {
                if (mOnAddressItemChangedListener != null) {
                    mOnAddressItemChangedListener.onDefaultAddressSelectSuccess(mIndex, mAddress);
                }
            }
        };
    }

    public Response.ErrorListener createSetDefaultErrorResponseListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (mOnAddressItemChangedListener != null) {
                    mOnAddressItemChangedListener.onDefaultAddressSelectError(mIndex, mAddress);
                }
            }
        };
    }

    /**
     * The returned list is ignored. The host is only told which index and address were deleted and
     * must update its own data.
     */
    private Response.Listener<List<Address>> createDeleteAddressResponseListener() {
        return new Response.Listener<List<Address>>() {
            @Override
            public void onResponse(List<Address> addresses) {
                if (mOnAddressItemChangedListener != null) {
                    mOnAddressItemChangedListener.onItemDeleteSuccess(mIndex, mAddress);
                }
            }
        };
    }

    public void setOnAddressItemChangedListener(OnAddressItemChangedListener listener) {
        mOnAddressItemChangedListener = listener;
    }

    private Response.ErrorListener createDeleteAddressErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mOnAddressItemChangedListener != null) {
                    mOnAddressItemChangedListener.onItemDeleteError(mIndex, mAddress);
                }
            }
        };
    }

    /**
     * Non-static inner class, so it can reach the outer view's API object, address and listener
     * factories. The content view is set in the constructor, and the buttons are looked up in
     * onCreate, which runs when the dialog is first shown.
     */
    public class AddressDeleteDialog extends Dialog implements OnClickListener {

        private Button mCancel;
        private Button mConfirm;

        public AddressDeleteDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.address_delete_dialog);
            getWindow().getAttributes().gravity = Gravity.CENTER;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mCancel = (Button) findViewById(R.id.order_dialog_cancel);
            mConfirm = (Button) findViewById(R.id.order_dialog_confirm);
            mConfirm.setOnClickListener(this);
            mCancel.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.order_dialog_cancel) {
                this.dismiss();
            } else if (view.getId() == R.id.order_dialog_confirm) {
                mBolomeApi.deleteAddressList(BolomePreferences.userId.get(), mAddress.id,
                        createDeleteAddressResponseListener(),
                        createDeleteAddressErrorListener());
                this.dismiss();
            }
        }
    }
}
