/*
 * Shows one sub-category as a circular icon above a centred title, and opens that category's class
 * order list when tapped. The child views are looked up in onFinishInflate, so bindData may only
 * run on an inflated instance. bindData starts the icon load and then sets the title text. It
 * replaces the click listener on each call, so a reused item always navigates to the category it
 * was last bound to.
 */
package me.bolo.android.client.category.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import me.bolo.android.client.R;
import me.bolo.android.client.category.model.Category;
import me.bolo.android.client.glide.CircleBitmapTransformation;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.common.layout.IdentifiableLinearLayout;
import me.bolo.android.play.image.FifeImageSize;
import me.bolo.android.play.image.FifeUrlUtils;

public class CategorySubItem extends IdentifiableLinearLayout {

	private TextView mTitle;

	private ImageView mIcon;

	public CategorySubItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mTitle = (TextView) findViewById(R.id.catagory_content_item_title);
		mIcon = (ImageView) findViewById(R.id.catagory_content_item);

	}

	public void bindData(final Category category, final NavigationManager navigationManager) {
		// Glide caches the source image on disk, crops it to a circle and shows the default
		// picture until it loads. The URL is built from the static API base, the category's icon
		// path and the circle image size.
		Glide.with(getContext())
				.fromString()
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.transform(new CircleBitmapTransformation(getContext()))
				.placeholder(R.drawable.pic_sort_default)
				.load(FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, category.icon, FifeImageSize.CIRCLE))
				.into(mIcon);
		mTitle.setText(category.name);
		mTitle.setGravity(Gravity.CENTER);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures the category passed to this call, so it needs no field of
				// its own.
				navigationManager.goToClassOrder(0, category);
			}
		});
	}
}
