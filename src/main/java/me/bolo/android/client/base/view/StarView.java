/*
 * Keeps the starred flag in a field and mirrors it into the selected state, so a selector drawable
 * can draw both looks. isStarred reads the field, not the view.
 */
package me.bolo.android.client.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The favourite star of a catalog: an image that also knows whether it is starred.
 */
public class StarView extends ImageView {

    private boolean mStarred;

    public StarView(Context context) {
        super(context);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarred(boolean starred) {
        mStarred = starred;
        setSelected(starred);
    }

    public boolean isStarred() {
        return mStarred;
    }
}
