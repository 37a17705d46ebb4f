/*
 * Collects the courier company and waybill number for a return and submits them with the return id
 * and method given to newInstance. The company is chosen on another page, which reports back
 * through the local broadcast "apply-logistics-vendor". The receiver copies that broadcast's name
 * and id extras into the fields, and rebindViews then shows the name, looks it up by id, or shows
 * a prompt. The typed number is mirrored into mPostNumber so a rebuilt view gets it back. The OK
 * button checks both values before calling returnGoods, and either listener closes the progress
 * dialog.
 */
package me.bolo.android.client.fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.client.R;
import me.bolo.android.client.config.BolomeDataBase;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.remoting.api.model.LogisticsResponse;

public class ReturnGoodsFragment extends PageFragment {
	
	private String logisticsVendorId = null;
	private String logisticsVendorName = null;
	private String returnGoodsId;
	private ProgressDialog mProgress = null;
	private String mPostNumber;
	private int method = 1;
	
	/**
	 * type is the logistics vendor id, so a prefilled id can show its name without a broadcast.
	 */
	public static ReturnGoodsFragment newInstance(String rgid, String postNumber, String type, int method) {
		ReturnGoodsFragment instance = new ReturnGoodsFragment();
		instance.returnGoodsId = rgid;
		instance.method = method;
		instance.mPostNumber = postNumber;
		instance.logisticsVendorId = type;
		
		return instance;
	}

	@Override
	protected boolean isDataReady() {
		return true;
	}

	@Override
	protected void onInitViewBinders() {
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.return_goods;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rebindViews();
		// Unregistering first keeps a repeated onActivityCreated from registering the same
		// receiver twice. The receiver stays registered until onDestroy, so a choice made while
		// this page's view is gone still reaches the fields.
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver);
		LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver, new IntentFilter("apply-logistics-vendor"));
	};
	
	@Override
	protected void rebindViews() {
		
		TextView tv = (TextView) mDataView.findViewById(R.id.btn_sel_logistics_vendor);
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mNavigationManager.goToLogisticsSend();
			}});

		// A name received by broadcast wins over a database lookup by id.
		if (logisticsVendorName != null) {
			tv.setText(logisticsVendorName);
		} else if (logisticsVendorId != null) {
			String name = BolomeDataBase.getLogisticsVendorName(mContext, logisticsVendorId);
			tv.setText(name);
		} else {
			tv.setText("选择物流/快递公司");
		}
		
		EditText et = (EditText) mDataView.findViewById(R.id.et_logistics_number);
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable edit) {
				mPostNumber = edit.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}});

		if (mPostNumber != null) {
			// setText also fires afterTextChanged, which writes the same value back into
			// mPostNumber.
			et.setText(mPostNumber);
		}

		
		mDataView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The field is read directly here rather than from mPostNumber.
				TextView tvPost = (TextView) mDataView.findViewById(R.id.et_logistics_number);
				String postnumber = tvPost.getText().toString();
				// The number is checked first, so with both values missing only the number prompt
				// shows.
				if (TextUtils.isEmpty(postnumber)) {
					Toast.makeText(mContext, "请填写运单号", Toast.LENGTH_SHORT).show();
				} else if ((logisticsVendorId != null) &&
						!TextUtils.isEmpty(logisticsVendorId)) {
					
					mProgress = ProgressDialog.show(mContext, "",
							"正在提交运单信息，请稍候");
					mBolomeApi.returnGoods(BolomePreferences.userId.get(), returnGoodsId, postnumber, logisticsVendorId, method, listener, errorListener);
					
				} else {		
					Toast.makeText(mContext, "请选择快递/物流公司", Toast.LENGTH_SHORT).show();
				}
			}});
	}
	
	private Response.Listener<LogisticsResponse> listener = new Response.Listener<LogisticsResponse>() {

		@Override
		public void onResponse(LogisticsResponse response) {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
			
			Toast.makeText(mContext, "运单填写完成", Toast.LENGTH_SHORT).show();
			mNavigationManager.goBack();
		}};
		
	private Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError e) {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
			Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
		}};

	@Override
	protected void requestData() {
	}
	
	@Override
	public void rebindActionBar() {
		mPageFragmentHost.updateBreadcrumb("填写物流单号");
	}

    @Override
    public void onDestroy() {
    	LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver);
    	super.onDestroy();
    }
	
	/**
	 * Missing keys leave the current values untouched, so a broadcast carrying only an id keeps an
	 * older name.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle b = intent.getExtras();
			if (b.containsKey("name")) {
				ReturnGoodsFragment.this.logisticsVendorName = b.getString("name");
			}
			if (b.containsKey("id")) {
				ReturnGoodsFragment.this.logisticsVendorId = b.getString("id");
			}
		}};
    
    private final static String SAVED_VENDOR_ID = "ReturnGoodsFragment.VendorId";
    private final static String SAVED_VENDOR_NAME = "ReturnGoodsFragment.VendorName";
    @Override
    protected void recordState() {
        // Null values are skipped, and restoreState reads only keys that exist, so an unset field
        // stays null after restore.
        if (logisticsVendorId != null) {
            mSavedInstanceState.putString(SAVED_VENDOR_ID, logisticsVendorId);
        }
        if (logisticsVendorName != null) {
            mSavedInstanceState.putString(SAVED_VENDOR_NAME, logisticsVendorName);
        }
    }

    @Override
    protected void restoreState() {
        if (mSavedInstanceState != null) {
            if (mSavedInstanceState.containsKey(SAVED_VENDOR_ID)) {
                logisticsVendorId = mSavedInstanceState.getString(SAVED_VENDOR_ID);
            }
            if (mSavedInstanceState.containsKey(SAVED_VENDOR_NAME)) {
                logisticsVendorName = mSavedInstanceState.getString(SAVED_VENDOR_NAME);
            }
        }
    }
}
