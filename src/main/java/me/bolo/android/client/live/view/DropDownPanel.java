/*
 * Stacks menu views at the top of the panel over a half-transparent black shadow, and slides the
 * chosen menu down to open or up to close with a translate animation. attachMenuPanel registers a
 * view and returns a ViewStuff handle. orderMenu picks that handle as the target, but only while
 * closed, and then toggles it; a click on the shadow toggles the current target. isDrawerOpened
 * and isScrolling are shared by scroll and the animation-end callbacks, so a toggle asked for
 * while an animation runs is dropped. onMeasure stores each menu's height, which sets both its
 * layout and its slide distance.
 */
package me.bolo.android.client.live.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class DropDownPanel extends ViewGroup{

	/**
	 * Length in milliseconds of both the open and the close animation.
	 */
	private static final int DURATION = 300;
	/**
	 * Registered handles in attach order; getTrueMenu looks the target up here by id.
	 */
	private ArrayList<ViewStuff> contentViews;
	/**
	 * The menu being opened or closed. It is replaced only while closed, so a close always
	 * animates the menu that was opened.
	 */
	private ViewStuff referenceViewStuff;
	private LayoutParams menuLayoutParams;
	/**
	 * Set only in the animation-end callbacks, so it holds the finished state, not the one being
	 * animated toward.
	 */
	private boolean isDrawerOpened;
	private View shadowView;
	/**
	 * True from startAnimation until onAnimationEnd; scroll ignores every call while it is set.
	 */
	private boolean isScrolling;

	private OnDrawerStatusListener onDrawerStatusListener;
	/**
	 * Hands out ids 0, 1, 2… in attach order, one per attachMenuPanel call.
	 */
	private AtomicInteger atomicInteger = new AtomicInteger();

	public DropDownPanel(Context context) {
		super(context);
		init(context);
	}
	
	public DropDownPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public DropDownPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * The view is added as a child only once, but each call makes a new handle with a new id, so
	 * attaching one view twice gives two handles for one child. Menus start GONE until opened.
	 */
	public ViewStuff attachMenuPanel(View menuWrapper){
		ViewStuff wrapper = new ViewStuff();
		wrapper.view = menuWrapper;
		wrapper.id = atomicInteger.getAndIncrement();
		contentViews.add(wrapper);
		if(indexOfChild(wrapper.view) == -1){
			addView(wrapper.view, menuLayoutParams);
		}
		menuWrapper.setVisibility(GONE);
		return wrapper;
	}
	
	/**
	 * The shadow is added before any menu, so it sits below them in drawing order. It stays GONE
	 * until a menu opens.
	 */
	private void init(Context context) {
		menuLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentViews = new ArrayList<ViewStuff>();
		shadowView = new View(context);
		shadowView.setAlpha(0.5f);
		shadowView.setBackgroundColor(Color.parseColor("#000000"));
		addView(shadowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		shadowView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				orderInternalMenu();
			}
		});
		shadowView.setVisibility(View.GONE);
	}

	/**
	 * make menu scroll
	 * @param viewStuff
	 */
	public void orderMenu(ViewStuff viewStuff){
		// While a menu is open the passed handle is ignored and the open menu closes. For example,
		// with A open, orderMenu(B) closes A, and a second orderMenu(B) then opens B.
		if(!isDrawerOpened){
			this.referenceViewStuff = viewStuff;
		}
		scroll();
	}
	
	/**
	 * Toggles the current target without changing it; used by the shadow click.
	 */
	private void orderInternalMenu(){
		scroll();
	}
	
	/**
	 * Returns the view whose handle id matches the target, or null if there is no target or it is
	 * not registered. It also makes that view and all its descendants VISIBLE, on the close path
	 * as well.
	 */
	private View getTrueMenu(){
		if(referenceViewStuff != null){
			for(int i = 0; i < contentViews.size(); i++){
				ViewStuff wrapper = contentViews.get(i);
				if(referenceViewStuff.id == wrapper.id){
					enableShowChild(wrapper.view, true);
					return wrapper.view;
				}
			}
		}
		return null;
	}
	
	/**
	 * Does nothing without a target or while an animation runs. Otherwise it tells the listener
	 * the state being aimed for, then starts the close or open animation.
	 */
	private void scroll(){
		final View trueMenu = getTrueMenu();
		if(trueMenu != null){
			if(!isScrolling){
				if(onDrawerStatusListener != null){
					onDrawerStatusListener.prepare(!isDrawerOpened);
				}
			if(isDrawerOpened){ // close menu
					// The shadow is hidden as the close starts, not when it ends.
					shadowView.setVisibility(GONE);
					if(referenceViewStuff.closeAnimation == null){
						// Built once per handle and reused. It moves the menu up by its own height
						// as measured at first use; later height changes do not resize it.
						referenceViewStuff.closeAnimation = new TranslateAnimation(0, 0, 0, -referenceViewStuff.height);
						referenceViewStuff.closeAnimation.setDuration(DURATION);
						// Keeps the menu at its final offset after the animation ends, until it is
						// hidden below.
						referenceViewStuff.closeAnimation.setFillAfter(true);
						referenceViewStuff.closeAnimation.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
								
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
								
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								isScrolling = false;
								isDrawerOpened = false;
								// Once the slide-up ends, the menu and all its descendants are set
								// GONE.
								enableShowChild(referenceViewStuff.view, false);
								if(onDrawerStatusListener != null){
									onDrawerStatusListener.closed();
								}
							}
						});
					}
					trueMenu.startAnimation(referenceViewStuff.closeAnimation);
				}else{ // open menu
					// The shadow appears as the open starts, so clicks on it can close the menu.
					shadowView.setVisibility(VISIBLE);
					if(referenceViewStuff.openAnimation == null){
						// Slides from one menu height above its place down to its laid-out
						// position.
						referenceViewStuff.openAnimation = new TranslateAnimation(0, 0, -referenceViewStuff.height, 0);
						referenceViewStuff.openAnimation.setDuration(DURATION);
						referenceViewStuff.openAnimation.setFillAfter(true);
						referenceViewStuff.openAnimation.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
								
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
								
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								isScrolling = false;
								isDrawerOpened = true;
								if(onDrawerStatusListener != null){
									onDrawerStatusListener.opened();
								}
							}
						});
					}
					trueMenu.startAnimation(referenceViewStuff.openAnimation);
				}
				// Set after the animation starts; the end callbacks clear it.
				isScrolling = true;
			}
		}
	}

	/**
	 * Each attached menu is measured at exactly the panel width minus horizontal padding, with an
	 * AT_MOST height bound, so it takes its wrapped height. That width and height are stored in
	 * its handle for onLayout and the animations. The shadow fills the padded area.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for(int i = 0; i < contentViews.size(); i++){
			ViewStuff wrapper = contentViews.get(i);
			View view = wrapper.view;
			if(view != null && indexOfChild(view) != -1){
				view.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth()-getPaddingLeft()-getPaddingRight(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0X00FFFFFF, MeasureSpec.AT_MOST));
				wrapper.width= view.getMeasuredWidth();
				wrapper.height = view.getMeasuredHeight();
			}
		}
		shadowView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth()-getPaddingLeft()-getPaddingRight(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight()-getPaddingTop()-getPaddingBottom(), MeasureSpec.EXACTLY));
	}
	
	/**
	 * Drops the view references, animation listeners, shadow click listener and status listener,
	 * and removes all children. Handles returned earlier then have no view.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		for(int i = 0; i < contentViews.size(); i++){
			ViewStuff wrapper = contentViews.get(i);
			wrapper.view = null;
			if(wrapper.openAnimation != null){
				wrapper.openAnimation.setAnimationListener(null);
			}
			if(wrapper.closeAnimation != null){
				wrapper.closeAnimation.setAnimationListener(null);
			}
		}
		shadowView.setOnClickListener(null);
		onDrawerStatusListener = null;
		removeAllViews();
	}
	
	/**
	 * Every menu is placed at the padded top-left corner at its stored size, so all menus overlap
	 * and only visibility tells them apart.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		shadowView.layout(getPaddingLeft(), getPaddingTop(), r, b);
		for(int i = 0; i < contentViews.size(); i++){
			ViewStuff wrapper = contentViews.get(i);
			View view = wrapper.view;
			if(view != null && indexOfChild(view) != -1){
				view.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft()+wrapper.width, getPaddingTop()+wrapper.height);
			}
		}
	}
	
	/**
	 * Sets the view and every descendant, at any depth, to VISIBLE or GONE.
	 */
	private void enableShowChild(View view, boolean show){
		if(show){
			view.setVisibility(VISIBLE);
		}else{
			view.setVisibility(GONE);
		}
		if(view instanceof ViewGroup){
			for(int i = 0; i < ((ViewGroup)view).getChildCount(); i++){
				View sonView = ((ViewGroup)view).getChildAt(i);
				if(show){
					sonView.setVisibility(VISIBLE);
				}else{
					sonView.setVisibility(GONE);
				}
				if(sonView instanceof ViewGroup){
					enableShowChild(sonView, show);
				}
			}
		}
	}
	
	/**
	 * Handle returned by attachMenuPanel. id identifies it in lookups; width and height are filled
	 * by onMeasure; the animations are created on first use and cached.
	 */
	public static final class ViewStuff{
		View view;
		int width;
		int height;
		TranslateAnimation openAnimation;
		TranslateAnimation closeAnimation;
		int id;
	}
	
	/**
	 * listener when openning, closing
	 */
	public interface OnDrawerStatusListener{
		/**
		 * called when the drawer is ready to open
		 * @param opening true if make the drawer open, false if make the drawer close
		 */
		void prepare(boolean opening);
		/**
		 * called when the drawer is opened, after animation
		 */
		void opened();
		/**
		 * called when the drawer is closed, after animation
		 */
		void closed();
	}

	public void setOnDrawerStatusListener(OnDrawerStatusListener onDrawerStatusListener) {
		this.onDrawerStatusListener = onDrawerStatusListener;
	}
}
