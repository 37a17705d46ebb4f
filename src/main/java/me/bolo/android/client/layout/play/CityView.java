/*
 * Shows the first entry of a string array in a text view and keeps the whole array in info. The
 * text view is found in onFinishInflate, so bindCityData must run after inflation, and an empty
 * array fails at city[0].
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CityView extends LinearLayout {
    private String[] info;

    private TextView detail;

    public CityView(Context context) {
        super(context);
    }

    public CityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CityView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void bindCityData(String[] city) {
        detail.setText(city[0]);
        info = city;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        detail = (TextView) findViewById(me.bolo.android.client.R.id.city_detail_text);
    }
}
