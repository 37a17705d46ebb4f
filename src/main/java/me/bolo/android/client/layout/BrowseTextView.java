/*
 * A text view that shows a category's name as a framed, clickable link. It has vertical padding
 * taken from a dimension resource, and its text color can be set from a plain color resource or
 * from a color-state-list resource.
 */
package me.bolo.android.client.layout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.model.Category;

public class BrowseTextView extends TextView {
    private final int mBrowseLinkTextPadding;

    public BrowseTextView(Context context) {
        this(context, null);
    }

    public BrowseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The padding is read once here and reused on every setContent call.
        mBrowseLinkTextPadding = context.getResources().getDimensionPixelSize(R.dimen.browse_link_title_padding);
    }

    private void handleClick(Category content, NavigationManager navigationManager) {
    }

    public void setContent(final Category content, final NavigationManager navigationManager) {
        setText(content.name);
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                handleClick(content, navigationManager);
            }
        });
        // The background is set before the padding because setting a background drawable can
        // replace the view's padding with the drawable's own padding. Setting the padding
        // afterwards keeps the dimension value in force.
        setBackgroundResource(R.drawable.btn_frame_slt);
        setPadding(0, mBrowseLinkTextPadding, 0, mBrowseLinkTextPadding);
    }

    public void setContentColorId(int contentColorId) {
        int color = getResources().getColor(contentColorId);
        setTextColor(color);
    }

    public void setContentColorStateListId(int contentColorStateListId) {
        ColorStateList contentColorStateList = getResources().getColorStateList(contentColorStateListId);
        setTextColor(contentColorStateList);
    }
}
