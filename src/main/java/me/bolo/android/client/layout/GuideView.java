/*
 * Shows a stack of full-screen guide pages that the user taps through one by one, then fades out
 * and removes itself from its parent. One of the set*List methods fills the children. Each inserts
 * at index 0, so the first list item ends on top at the last index, and mShowIndex starts there.
 * Each tap calls handleEvent, which fades the front page out and the page below in while pages
 * remain. After the last page it fades the whole view and calls hideGuideView, which notifies the
 * listener and detaches the view.
 */
package me.bolo.android.client.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

import me.bolo.android.client.R;

public class GuideView extends FrameLayout {

	private onGuideViewHideListener mOnGuideViewHideListener;
	private Animation mFadeOutAnimation;
	private Animation mFadeInAnimation;
	/**
	 * Index of the child currently on top; it counts down to 0 as pages are dismissed.
	 */
	private int mShowIndex = 0;

	public GuideView(Context context) {
		super(context);
		initView();
	}

	public GuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	@TargetApi(21)
	public GuideView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}
	
	public void setOnGuideViewHideListener(onGuideViewHideListener listener){
		mOnGuideViewHideListener = listener;
	}

	private void initAnimation(){
		mFadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
		// setFillAfter keeps a faded-out page invisible after its animation ends, because that
		// page's visibility is never changed.
		mFadeOutAnimation.setFillAfter(true);
		mFadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
		mFadeInAnimation.setFillAfter(true);
	}
	
	private void initView() {
		// Clickable so that taps on the guide reach its own listener and are consumed here instead
		// of reaching views behind it.
		setClickable(true);
		initAnimation();
		setOnClickListener(createOnClickListener());
	}

	private OnClickListener createOnClickListener() {
		return new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				handleEvent();
			}
		};
	}

	/**
	 * Unlike the other two setters, this one sets no page to GONE, so every image stays visible
	 * under the one on top.
	 */
	public void setImageResList(List<Integer> resList) {
		for(int i=0;i<resList.size();i++){
			ImageView imageView = createImageView();
			imageView.setImageResource(resList.get(i));
			addView(imageView,0, createLayoutParam());
		}
		// For example, three images added to an empty view give children [third, second, first],
		// and mShowIndex 2 points at the first image.
		mShowIndex = this.getChildCount() - 1;
	}

	private ImageView createImageView() {
		ImageView imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		return imageView;
	}
	
	private LayoutParams createLayoutParam(){
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setLayoutResList(List<Integer> resList){
		for (int i = 0; i < resList.size(); i++) {
			View view = LayoutInflater.from(getContext()).inflate(resList.get(i), null);
			addView(view, 0, createLayoutParam());
			// Only the first layout, which ends on top, stays visible; the others are revealed as
			// handleEvent reaches them.
			if(i != 0)
				view.setVisibility(View.GONE);
		}
		mShowIndex = this.getChildCount() - 1;
	}
	
	public void setViewList(List<View> viewList){
		for (int i = 0; i < viewList.size(); i++) {
			View view = viewList.get(i);
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			// A view's own layout params are kept when present; otherwise the view fills the whole
			// guide.
			if(layoutParams == null)
				layoutParams = createLayoutParam();
			addView(view, 0, layoutParams);
			if(i != 0)
				view.setVisibility(View.GONE);
		}
		mShowIndex = this.getChildCount() - 1;
	}
	
	public interface onGuideViewHideListener{
		void onGuiViewHide();
	}
	
	public void hideGuideView(){
		// Posting runs the notification and removal after the current call returns, outside the
		// animation-end callback that triggers it.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				if(mOnGuideViewHideListener !=null)
					mOnGuideViewHideListener.onGuiViewHide();
				// The view may already be detached; without a parent there is nothing to remove.
				if (getParent() != null) {
					ViewGroup viewGroup = (ViewGroup) getParent();
					viewGroup.removeView(GuideView.this);
				}
			}
		});
		
	}
	
	private void handleEvent(){
		if(mShowIndex > 0){
			View frontView = getChildAt(mShowIndex);
			// The pre-decrement moves mShowIndex to the page beneath before that page is shown;
			// for example, from 2, child 2 fades out and child 1 fades in.
			View behindView = getChildAt(--mShowIndex);
			frontView.startAnimation(mFadeOutAnimation);
			// Made visible first because the layout and view setters start the lower pages as
			// GONE.
			behindView.setVisibility(VISIBLE);
			behindView.startAnimation(mFadeInAnimation);
		}else{
			// A fresh animation is loaded so that the end listener is attached only to this final
			// fade of the whole GuideView, not to the shared animation used between pages.
			Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
			animation.setFillAfter(true);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					hideGuideView();
				}
			});
			startAnimation(animation);
		}
	}
}
