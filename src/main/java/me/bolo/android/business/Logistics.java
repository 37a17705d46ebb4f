/*
 * Fetches parcel-tracking data for one URL through Api and reports the outcome to a Handler.
 * request() starts the call with this object as both the success and the error listener.
 * onResponse stores the data and parse() extracts the numeric state plus the first entry's text
 * and time. The result is then posted as MSG_SUCCESS, with those values in the message bundle, or
 * as MSG_ERROR. The index sent in arg1 lets one Handler tell several Logistics requests apart; the
 * three-argument constructor leaves it at 0.
 */
package me.bolo.android.business;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.business.logistics.model.Kuaidi100Data;
import me.bolo.android.remoting.api.Api;

public class Logistics implements Response.Listener<Kuaidi100Data>,Response.ErrorListener{
	
	public static final String UserAgent="Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 "
			+"(KHTML, like Gecko) Chrome/38.0.2125.104 Safari/537.36";
	public static final int MSG_SUCCESS=0;
	public static final int MSG_ERROR=1;
//订单状态：
//	0：在途
//	1：揽件
//	2：疑难
//	3：签收
//	4：退签
//	5：派件
//	6：退回
	public int state=-1;
	public String context;
    public String date;
	public Kuaidi100Data mData;
    private Api mApi;
    private String mUrl;
    private Handler mHandler = null;
	private int mIndex;
    
    
    
	public Logistics(Api api, String url, Handler handler) {
		mApi = api;
		mUrl = url;
		mHandler = handler;
	}
	
	public Logistics(Api api, String url, Handler handler,int index) {
		mApi = api;
		mUrl = url;
		mHandler = handler;
		mIndex=index;
	}
	
	
	/**
	 * Unknown codes give an empty string. -1, which is both the initial value and the value after
	 * a parse failure, gives the query-failed label.
	 */
	public String getStatus(){
		String str="";
		switch (state) {		
		case -1:
			str="订单查询失败";
			break;
		case 0:
			str="在途";
			break;
		case 1:
			str="揽件";
			break;
		case 2:
			str="疑难";
			break;
		case 3:
			str="签收";
			break;
		case 4:
			str="退签";
			break;
		case 5:
			str="派件";
			break;
		case 6:
			str="退回";
			break;

		default:
			break;
		}
		return str;
	}
	

	

	public void request() {
		mApi.getLogistics(mUrl, this,this);
	}



	@Override
	public void onErrorResponse(VolleyError volleyError) {
		if (mHandler != null)
			mHandler.sendMessage(Message.obtain(mHandler,MSG_ERROR,mIndex,0));
	}



	@Override
	public void onResponse(Kuaidi100Data data) {
		mData=data;
		parse();
		if(mHandler!=null){
			
			// A response without tracking text is reported as an error even when its state parsed.
			if(TextUtils.isEmpty(context)){
				mHandler.sendMessage(Message.obtain(mHandler, MSG_ERROR,mIndex,0));
			}else{
				Message msg=Message.obtain(mHandler, MSG_SUCCESS,mIndex,0);
				msg.getData().putString("context", context);  
				msg.getData().putString("date", date);
				msg.getData().putString("status", getStatus());
				mHandler.sendMessage(msg);	
			}

			}
		
		}
	

	private void parse(){
		try{
		if(mData!=null){
		// A null or non-numeric state throws here and is caught below, leaving state at -1.
		// context and date are only overwritten when the list has entries.
		state=Integer.valueOf(mData.state);		
		if(mData.data!=null&&mData.data.size()>0){
		context=mData.data.get(0).context;
        date=mData.data.get(0).time;
		}	
		}
		}catch (Exception e) {
			state=-1;
		}
	}
	

	

}
