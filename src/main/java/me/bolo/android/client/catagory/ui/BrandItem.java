/*
 * Shows one brand as a row with a circular logo and the brand name, and a tap opens that brand's
 * detail screen. The two child views are looked up once in onFinishInflate. bindData must
 * therefore run only on an instance inflated from a layout that holds both ids, or the fields are
 * still null.
 */
package me.bolo.android.client.catagory.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import me.bolo.android.client.R;
import me.bolo.android.client.catagory.model.Brand;
import me.bolo.android.client.glide.CircleBitmapTransformation;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.common.layout.IdentifiableLinearLayout;
import me.bolo.android.play.image.FifeImageSize;
import me.bolo.android.play.image.FifeUrlUtils;

/**
 * brand item render
 */
public class BrandItem extends IdentifiableLinearLayout {
    private ImageView icon;
    private TextView  title;

    public BrandItem(Context context) {
        super(context);
    }

    public BrandItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        icon = (ImageView) findViewById(R.id.brand_item_icon);
        title = (TextView) findViewById(R.id.brand_item_title);
    }

    /**
     * The logo URL joins the static API base, the brand's logo path and the circle size. Glide
     * shows the default sort picture until the image arrives and keeps the source data in its disk
     * cache. Each call replaces the click listener, so on a recycled view a tap always opens the
     * last bound brand.
     */
    public void bindData(final Brand brand, final NavigationManager navigationManager) {
        Glide.with(getContext()).fromString().diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .transform(new CircleBitmapTransformation(getContext()))
            .placeholder(R.drawable.pic_sort_default)
            .load(FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, brand.logo, FifeImageSize.CIRCLE))
            .into(icon);

        title.setText(brand.name);
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                navigationManager.goToBrandDetail(brand.id);
            }
        });
    }
}
