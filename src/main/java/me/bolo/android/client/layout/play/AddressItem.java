/*
 * Read-only list row that shows one Address: the contact, the phone line, the detail address with
 * an optional postal code, and a default label with its checkbox. onFinishInflate caches the child
 * views after the XML is inflated, so bindData must only run after inflation. bindData fills the
 * text, picks a selected or normal framed background with padding, and hides the edit/delete
 * panel. clearMainParams removes that background and padding for hosts that show the row flat.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.model.address.Address;
import me.bolo.android.common.layout.IdentifiableRelativeLayout;
import me.bolo.android.utils.PlayUtils;

public class AddressItem extends IdentifiableRelativeLayout {
    private ViewGroup mBase = null;

    private TextView mName = null;

    private TextView mPhone = null;

    private TextView mDetail = null;

    private TextView mDefault = null;

    private CheckBox mSetDefault = null;

    private ViewGroup mEditPanel = null;

    public AddressItem(Context context) {
        super(context);
    }

    public AddressItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(Address address, boolean isSelected) {

        mName.setText(address.contact);
        // Only a null check is made here. Mobile A and telephone B display as "A; B", while a null
        // telephone leaves just the mobile number.
        if (address.telephone != null) {
            mPhone.setText(String.format("%s; %s", address.mobile, address.telephone));
        } else {
            mPhone.setText(address.mobile);
        }

        String detail = address.getDetailAddress();
        // The postal code is appended after a localized label only when it is non-empty, so null
        // and "" both leave the detail text unchanged.
        if (!TextUtils.isEmpty(address.postalCode)) {
            detail = detail + getContext().getString(R.string.address_postal) + address.postalCode;
        }

        // A default address keeps its checkbox checked and disabled, so it can't be unchecked from
        // this row. Other addresses get an enabled, unchecked box.
        if (address.isDefault) {
            mDefault.setText(getContext().getString(R.string.address_is_default));
            mSetDefault.setChecked(true);
            mSetDefault.setEnabled(false);

        } else {
            mDefault.setText(getContext().getString(R.string.address_set_default));
            mSetDefault.setChecked(false);
            mSetDefault.setEnabled(true);
        }

        mDetail.setText(detail);

        if (isSelected) {
            mBase.setBackgroundResource(R.drawable.text_bg_inform_on);
        } else {
            mBase.setBackgroundResource(R.drawable.text_bg_inform);
        }

        // set padding
        int padding = PlayUtils.dipToPixels(getContext(), 12);
        // Padding is given in dp and converted to pixels, so the frame has 12dp sides and 13dp top
        // and bottom on any density. The outer row's own padding is reset to zero.
        int paddingBottom = PlayUtils.dipToPixels(getContext(), 13);
        mBase.setPadding(padding, paddingBottom, padding, paddingBottom);
        setPadding(0, 0, 0, 0);
        
        mEditPanel.setVisibility(View.GONE);
    }
    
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
        mPhone = (TextView) findViewById(R.id.address_phone);
        mDetail = (TextView) findViewById(R.id.address_detail);
        mDefault = (TextView) findViewById(R.id.address_default);
        mSetDefault = (CheckBox) findViewById(R.id.address_default_chk);

        mEditPanel = (ViewGroup) findViewById(R.id.address_delete_frame);
    }
}
