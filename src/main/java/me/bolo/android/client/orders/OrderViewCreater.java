/*
 * Fills an order view from order data by finding child views through their tags. bindTemplate must
 * run first: it stores the template and builds buildMap, which groups tag names into text, button
 * and list roles. The three tag methods each walk one role. Subclasses decide visibility, text,
 * styling and line items through the abstract hooks, and the useDefault helpers cover the common
 * tags. An IllegalArgumentException in a pass is printed and ends the rest of that pass.
 */
package me.bolo.android.client.orders;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.bolo.android.client.R;
import me.bolo.android.client.model.order.Reservation;
import me.bolo.android.client.model.order.ReservationLine;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.orders.adapter.TemplateAdapter;

public abstract class OrderViewCreater<T, D extends List<ReservationLine>>{

	/**
	 * Role keys into buildMap.
	 */
	public static final int BUILD_TEXT = 0;
	public static final int BUILD_BUTTON = 1;
	public static final int BUILD_LIST = 2;
	
	/**
	 * Null until bindTemplate runs; each tag method reads it without a null check.
	 */
	protected Map<Integer, Set<String>> buildMap;
	protected OrderHandleListener mListener;
	protected OrderTemplate mOrderTemplate;
	public NavigationManager mNavigationManager;

	public abstract void createPanel(View inflater, T data);
	public abstract Spannable bindDecoratedField(Context context, T data, String field);
	public abstract void setViewProperty(View view, String field);
	public abstract int setViewVisiblity(View view, String field);
	public abstract OrderStep transformPanel(View mView, T data);
	public abstract List<ReservationLine> bindReservationLineDetails(T data);
	
	/**
	 * Only TextView descendants whose setViewVisiblity returns VISIBLE get text and properties; a
	 * null Spannable leaves the existing text unchanged.
	 */
	public void tagViewbyData(View mView, T data){
		try{
			if(mView != null && buildMap.containsKey(BUILD_TEXT)){
				Iterator<String> ite = 
						buildMap.get(BUILD_TEXT).iterator();
				while(ite.hasNext()){
					String filed = ite.next();
					View v = mView.findViewWithTag(filed);
					if(v != null){
						Class<?> class1 = v.getClass();
						if(isParentClass(class1, TextView.class)){
							if(setViewVisiblity(v, filed) == View.VISIBLE){
								Spannable s = bindDecoratedField(v.getContext(), data, filed);
								if(s != null){
									((TextView) v).setText(s);
								}
								setViewProperty(v, filed);
							}
						}
					}
				}
			}
		}
		catch(IllegalArgumentException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Each visible TextView tagged as a button gets its own OrderClickListener carrying the
	 * navigation manager, handler, template and data. The data is cast to Reservation, so T must
	 * be Reservation here. No listener is attached while mListener is null.
	 */
	public void tagViewbyListener(View mView, T data){
		try{
			if(buildMap.containsKey(BUILD_BUTTON)){
				Iterator<String> ite = 
						buildMap.get(BUILD_BUTTON).iterator();
				while(ite.hasNext()){
					String filed = ite.next();
					View v = mView.findViewWithTag(filed);
					if(v != null){
						Class<?> class1 = v.getClass();
						if(isParentClass(class1, TextView.class)){
							if(setViewVisiblity(v, filed) == View.VISIBLE){
								if(mListener != null){
									OrderClickListener l = new OrderClickListener();
									l.mNavigationManager = mNavigationManager;
									l.setHandler(mListener);
									l.mOrderTemplate = mOrderTemplate;
									l.setReservation((Reservation) data);
									v.setOnClickListener(l);
								}
							}
						}
					}
				}
			}
				
				
		}
		catch(IllegalArgumentException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The AdapterView's adapter is cast to TemplateAdapter, rebound to the subclass's line list,
	 * and notified so the list redraws.
	 */
	public void tagListByReservationLine(View mView, T data){
		try{
			if(mView != null && buildMap.containsKey(BUILD_LIST)){
				Iterator<String> ite = 
						buildMap.get(BUILD_LIST).iterator();
				while(ite.hasNext()){
					String filed = ite.next();
					View v = mView.findViewWithTag(filed);
					if(v != null){
						Class<?> class1 = v.getClass();
						if(isParentClass(class1, AdapterView.class)){
							TemplateAdapter<ReservationLine> adapter = (TemplateAdapter<ReservationLine>) ((AdapterView<?>) v).getAdapter();
							List<ReservationLine> l = bindReservationLineDetails(data);
							
							adapter.rebindSource(l);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
		catch(IllegalArgumentException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Walks up the superclass chain and stops with false at View or Object; for example, Button
	 * reaches TextView and returns true, while FrameLayout reaches View and returns false. Passing
	 * View itself as the target therefore always yields false.
	 */
	public boolean isParentClass(Class<?> clz, Class<? extends View> target) {
		if(clz == View.class || clz == Object.class){
			return false;
		}
		if(clz == target){
			return true;
		}
		else {
			return isParentClass(clz.getSuperclass(), target);
		}
	}
	
	public void bindHandlerListener(OrderHandleListener listener){
		this.mListener = listener;
	}
	
	public void bindTemplate(OrderTemplate template){
		this.mOrderTemplate = template;
		buildMap = createBuildMap(template);
	}
	
	
	/**
	 * Unknown tags return an empty builder. The start and pay times are strings of epoch seconds;
	 * a non-numeric value throws NumberFormatException, which is an IllegalArgumentException, so
	 * the calling tag pass catches it and stops.
	 */
	protected Spannable useDefaultTextSetting(Context context, Reservation data, String id) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		if(id.equals("id")){
			ssb.append(data.id);
		}
		else if(id.equals("status")){
			ssb.append(OrderStep.convertToStep(data.status).orderStatus);
		}
		else if(id.equals("price")){
			ssb.append("￥").append(data.realAmount)
			.append(context.getString(R.string.order_card_price_unit));
		}
		else if(id.equals("price_tag")){
			ssb.append(context.getString(R.string.order_confirm_price));
		}
		else if(id.equals("start")){
			// Seconds times 1000 gives milliseconds, formatted in the device's default time zone.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date(Long.parseLong(data.createDate)*1000);
			ssb.append(format.format(date));
		}
		else if(id.equals("due")){
			if(data.logistics != null && data.logistics.size() > 0){
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// Uses only the first logistics entry; 1000L forces long arithmetic.
				Date date = new Date(data.logistics.get(0).createDate*1000L);
				ssb.append(format.format(date));
			}
		}
		else if(id.equals("pay")){
			if(data.payDate != null){
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = new Date(Long.parseLong(data.payDate)*1000);
				ssb.append(format.format(date));
			}
		}
		else if(id.equals("pay_tag")){
			ssb.append(context.getResources().getString(R.string.order_detail_pay_time_title));
		}
		else if(id.equals("due_tag")){
			ssb.append(context.getString(R.string.order_detail_shipping_time_title));
		}
		else if(id.equals("pay_type")){
			ssb.append(context.getString(R.string.ali_pay));
		}
		else if(id.equals("trans")){
			ssb.append(context.getString(R.string.trans_intel_title));
		}
		else if(id.equals("remark")){
			if(data.remark != null){
				ssb.append(data.remark);
			}
		}
		else if(id.equals("discount")){
			// A nonzero discount, such as 5, shows as －￥5 using String.valueOf; zero shows the
			// none string.
			if(data.customDiscount != 0){
				ssb.append("－￥");
				ssb.append(String.valueOf(data.customDiscount));
			}
			else{
				ssb.append(context.getResources().getString(R.string.none));
			}
		}
		return ssb;
	}

	/**
	 * Hides handler and shows every other tag, returning the matching constant. A subclass that
	 * relies on this therefore skips the handler in both the text and button passes.
	 */
	protected int useDefaultVisibility(View view, String id) {
		if(id.equals("handler")){
			view.setVisibility(View.GONE);
		}
		else{
			view.setVisibility(View.VISIBLE);
			return View.VISIBLE;
		}
		return View.GONE;
	}

	/**
	 * Only the status tag is styled: red text when the view is a TextView.
	 */
	protected void useDefaultProperty(View view, String id) {
		if(id.equals("status")){
			if(view instanceof TextView){
				((TextView) view).setTextColor(view.getContext().getResources().getColor(R.color.bolo_red));
			}
		}
	}
	
	/**
	 * Both templates share the same button and list tags, and the detail text set adds date,
	 * payment and remark tags. Any other template gets an empty map, so the tag passes do nothing.
	 * The HashSet order is unspecified, so tags are visited in no set order.
	 */
	private Map<Integer, Set<String>> createBuildMap(OrderTemplate type){
		Map<Integer, Set<String>> map = new LinkedHashMap<Integer, Set<String>>();
		switch(type){
		case ORDER_LIST:
			Set<String> content = new HashSet<String>();
			content.add("id"); content.add("status"); content.add("price");content.add("price_tag");content.add("handler");
			map.put(OrderViewCreater.BUILD_TEXT, content);
			Set<String> button = new HashSet<String>();
			button.add("handler");
			map.put(OrderViewCreater.BUILD_BUTTON, button);
			Set<String> list = new HashSet<String>();
			list.add("lines");
			map.put(OrderViewCreater.BUILD_LIST, list);
			break;
			
		case ORDER_DETAIL:
			Set<String> detailContent = new HashSet<String>();
			detailContent.add("id");detailContent.add("status");detailContent.add("price");detailContent.add("price_tag");detailContent.add("handler");
			detailContent.add("start");detailContent.add("due");detailContent.add("due_tag");detailContent.add("pay_tag");detailContent.add("pay");detailContent.add("pay_type");detailContent.add("discount");
			detailContent.add("trans");detailContent.add("remark");
			map.put(OrderViewCreater.BUILD_TEXT, detailContent);
			Set<String> detailButton = new HashSet<String>();
			detailButton.add("handler");
			map.put(OrderViewCreater.BUILD_BUTTON, detailButton);
			Set<String> detailList = new HashSet<String>();
			detailList.add("lines");
			map.put(OrderViewCreater.BUILD_LIST, detailList);
			break;
			
		default:
			break;
		}
		
		return map;
	}
}
