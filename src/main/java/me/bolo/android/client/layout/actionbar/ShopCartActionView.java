/*
 * Compound action-bar view that inflates its own layout into itself and shows a cart count in one
 * text view. Every constructor runs the same inflation, so the count view exists before
 * setShopCartNum is called.
 */
package me.bolo.android.client.layout.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.bolo.android.client.R;

public class ShopCartActionView extends RelativeLayout {


    private TextView mNumTextView;

    public ShopCartActionView(Context context)
    {
        super(context);
        initView();
    }

    public ShopCartActionView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public ShopCartActionView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Values above 99 are capped for display. For example, 120 shows "99+" and 7 shows "7"; zero
     * and negatives print as plain digits.
     */
    public void setShopCartNum(int num) {

        if (num > 99) {
            mNumTextView.setText("99+");
        }
        else {
            mNumTextView.setText(String.valueOf(num));
        }

    }

    private void initView()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.shop_cart_action_view, this);
        mNumTextView = (TextView)findViewById(R.id.shop_cart_num);
    }
}
