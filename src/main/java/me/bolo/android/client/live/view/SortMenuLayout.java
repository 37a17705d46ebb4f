/*
 * Shows three sort options in an inflated menu and marks the chosen one in red, or none for reset.
 * Taps go through only while clickEnabled is true: each restyles the labels, then passes
 * SORT_BY_VIEWS, SORT_BY_PRAISES or RESET to the listener. setSelectedItem applies the same
 * styling from code without notifying anyone, and destroy removes the tap handlers.
 */
package me.bolo.android.client.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.bolo.android.client.R;

public class SortMenuLayout extends LinearLayout {
    /**
     * Codes passed to the listener and accepted by setSelectedItem.
     */
    public static final int SORT_BY_VIEWS = 1;
    public static final int SORT_BY_PRAISES = 2;
    public static final int RESET = 3;
    public static interface OnMenuClickListener {
        void onClickItem(int item);
    }

    /**
     * Inflated sort_menu_layout holding the three labels.
     */
    private View menu;
    private TextView item1;
    private TextView item2;
    private TextView item3;
    private OnMenuClickListener onMenuClickListener;
    /**
     * False until setClickEnabled(true) is called, so taps on a new menu do nothing.
     */
    private boolean clickEnabled;

    /**
     * Styles the labels without calling the listener and regardless of clickEnabled. Unknown codes
     * change nothing.
     */
    public void setSelectedItem(int item) {
        switch (item) {
            case SORT_BY_VIEWS:
                clickItem1();
                break;
            case SORT_BY_PRAISES:
                clickItem2();
                break;
            case RESET:
                clickItem3();
                break;
        }
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.onMenuClickListener = listener;
    }

    public SortMenuLayout(Context context) {
        super(context);
        init(context);
    }

    public SortMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SortMenuLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);

        // Inflated without a parent, so its layout params come from the addView at the end of
        // init.
        menu = LayoutInflater.from(context).inflate(R.layout.sort_menu_layout,
                null);
        menu.setBackgroundResource(R.drawable.bg_screen_background);

        item1 = (TextView) menu.findViewById(R.id.order_by_views);
        item2 = (TextView) menu.findViewById(R.id.order_by_praises);
        item3 = (TextView) menu.findViewById(R.id.reset_order_by);

        item1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Restyles first, then notifies. A null listener only skips the notification.
                if (clickEnabled) {
                    clickItem1();
                    if (onMenuClickListener != null) {
                        onMenuClickListener.onClickItem(SORT_BY_VIEWS);
                    }
                }

            }
        });

        item2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (clickEnabled) {
                    clickItem2();
                    if (onMenuClickListener != null) {
                        onMenuClickListener.onClickItem(SORT_BY_PRAISES);
                    }
                }

            }
        });

        item3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (clickEnabled) {
                    clickItem3();
                    if (onMenuClickListener != null) {
                        onMenuClickListener.onClickItem(RESET);
                    }
                }

            }
        });

        // MATCH_PARENT width stretches the menu across this vertical layout.
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only the views label turns red; the others go grey.
     */
    private void clickItem1() {
        item1.setTextColor(getResources().getColor(R.color.bolo_red));
        item2.setTextColor(getResources().getColor(R.color.light_grey_color));
        item3.setTextColor(getResources().getColor(R.color.light_grey_color));
    }

    private void clickItem2() {
        item1.setTextColor(getResources().getColor(R.color.light_grey_color));
        item2.setTextColor(getResources().getColor(R.color.bolo_red));
        item3.setTextColor(getResources().getColor(R.color.light_grey_color));
    }

    /**
     * Reset leaves every label grey, so no sort appears chosen.
     */
    private void clickItem3() {
        item1.setTextColor(getResources().getColor(R.color.light_grey_color));
        item2.setTextColor(getResources().getColor(R.color.light_grey_color));
        item3.setTextColor(getResources().getColor(R.color.light_grey_color));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * After this, taps do nothing, while setSelectedItem still restyles the labels.
     */
    public void destroy(){
        if(item3 != null){
            item3.setOnClickListener(null);
        }
        if(item1 != null){
            item1.setOnClickListener(null);
        }
        if(item2 != null){
            item2.setOnClickListener(null);
        }
    }
}
