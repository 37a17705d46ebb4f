/*
 * Looks up the logo after inflation and moves only the logo, leaving the rest of the row still.
 */
package me.bolo.android.client.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import me.bolo.android.client.R;

/**
 * The shop-price row of the catalog details; its logo jumps to draw the eye to the price
 * explanation until stopped.
 */
public class ShopPriceLayout extends LinearLayout {

    private View mLogo;

    public ShopPriceLayout(Context context) {
        super(context);
    }

    public ShopPriceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLogo = findViewById(R.id.shop_price_logo);
    }

    public void jump() {
        // Moves the logo up by 6 dp converted to pixels, so at density 2 that is 12 px.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -getResources().getDisplayMetrics().density * 6);
        animation.setDuration(300);
        // Reverse mode with infinite repeats bobs the logo up and down in 300 ms legs until
        // stopJump clears the animation.
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        mLogo.startAnimation(animation);
    }

    public void stopJump() {
        mLogo.clearAnimation();
    }
}
