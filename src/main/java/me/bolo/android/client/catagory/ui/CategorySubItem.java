/*
 * Shows one sub-category as a circular icon with a centred name. A tap opens rich search for that
 * category's id, passing true. The views are found in onFinishInflate, so bindData works only
 * after inflation from a layout that holds both ids. The only constructor takes an AttributeSet,
 * which fits creation from XML.
 */
package me.bolo.android.client.catagory.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import me.bolo.android.client.R;
import me.bolo.android.client.catagory.model.Catagory;
import me.bolo.android.client.glide.CircleBitmapTransformation;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.common.layout.IdentifiableLinearLayout;
import me.bolo.android.play.image.FifeImageSize;
import me.bolo.android.play.image.FifeUrlUtils;

public class CategorySubItem extends IdentifiableLinearLayout {
    /**
     * Keeps the construction context, although bindData itself uses getContext().
     */
    private Context mContext;

    private ImageView mIcon;
    private TextView mTitle;

    public CategorySubItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitle = (TextView) findViewById(R.id.catagory_content_item_title);
        mIcon = (ImageView) findViewById(R.id.catagory_content_item);
    }

    /**
     * The icon URL joins the static API base, the category's icon path and the circle size, and a
     * default picture shows until the image loads. Each call replaces the click listener, so a tap
     * targets the last bound category.
     */
    public void bindData(final Catagory catagory, final NavigationManager navigationManager) {
        Glide.with(getContext()).fromString().diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .transform(new CircleBitmapTransformation(getContext()))
            .placeholder(R.drawable.pic_sort_default)
            .load(FifeUrlUtils
                        .buildFifeUrl(BolomeApi.STATIC_URI, catagory.icon, FifeImageSize.CIRCLE))
            .into(mIcon);
        mTitle.setText(catagory.name);
        // Centres the title text on every bind, whatever gravity the layout gives it.
        mTitle.setGravity(Gravity.CENTER);
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                navigationManager.goToRichSearch(catagory.id, true);
            }
        });
    }
}
