/*
 * Layout view for one brand entry, showing a circular logo and a name. Clicking it opens that
 * brand's detail page. The child views are found after inflation, and bindData then fills them in
 * and sets the click action.
 */
package me.bolo.android.client.category.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import me.bolo.android.client.R;
import me.bolo.android.client.category.model.Brand;
import me.bolo.android.client.glide.CircleBitmapTransformation;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.common.layout.IdentifiableLinearLayout;
import me.bolo.android.play.image.FifeImageSize;
import me.bolo.android.play.image.FifeUrlUtils;

public class BrandItem extends IdentifiableLinearLayout {

    private ImageView icon;
    private TextView title;

    public BrandItem(Context context) {
        super(context);
    }

    public BrandItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The children exist only after inflation finishes, so bindData must not be called before this
     * runs.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        icon = (ImageView) findViewById(R.id.brand_item_icon);
        title = (TextView) findViewById(R.id.brand_item_title);
    }

    /**
     * The logo URL is built from the static base URI at circle size, and Glide caches the source
     * image on disk, crops it to a circle and shows a placeholder while loading.
     */
    public void bindData(final Brand brand, final NavigationManager navigationManager) {
        Glide.with(getContext())
            .fromString()
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .transform(new CircleBitmapTransformation(getContext()))
            .placeholder(R.drawable.pic_sort_default)
            .load(FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, brand.logo, FifeImageSize.CIRCLE))
            .into(icon);
        title.setText(brand.name);

        // Each call replaces the click listener, so a recycled item always navigates to the brand
        // it was most recently bound to.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationManager.goToBrandDetail(brand.id);
            }
        });

    }

}
