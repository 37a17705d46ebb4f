/*
 * Binds a catalog item to a small card showing its cover image, name, formatted price and a delete
 * icon. The delete icon is found once in onFinishInflate, so bindCard must run after inflation.
 * bindCard wires a delete callback only when a listener is given, and makes the whole card open
 * the catalog's details.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import me.bolo.android.client.R;
import me.bolo.android.client.fragments.OnCatalogListener;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.play.image.FifeImageSize;
import me.bolo.android.play.image.FifeUrlUtils;

/**
 * A mini catalog card with an optional delete button.
 */
public class PlayCardViewMini extends PlayCardViewBase {
	protected ImageView mDelete;

	public PlayCardViewMini(Context context) {
		this(context, null);
	}

	public PlayCardViewMini(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		mDelete = (ImageView) findViewById(R.id.li_delete);
	}

	@Override
	public void bindCard(final Catalog doc, final NavigationManager navigationManager,
			final OnCatalogListener listener) {
		// Update Views based on incoming Doc
		Glide.with(getContext())
				.fromString()
				.asBitmap()
				.placeholder(R.drawable.pic_default_m)
				.load(FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, doc.cover, FifeImageSize.MEDIUM))
				.into(mThumbnail);
		mTitle.setText(doc.name);
		
		// The price goes through the catalog_price_label format string, so that resource decides
		// how the number is presented.
		mPrice.setText(String.format(getResources().getString(R.string.catalog_price_label), doc.price));

		// With a listener, tapping the icon passes doc.id to onDelete. Without one, the icon is
		// set to GONE, so it takes no space on the card.
		if(null != listener ) {
			mDelete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onDelete(doc.id);
				}
			});
			mDelete.setVisibility(View.VISIBLE);
		} else {
			mDelete.setVisibility(View.GONE);
		}

		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Passes the catalog id with the fixed arguments shown and this class's name as
				// the source tag.
				navigationManager.goToCatalogDetails(0,doc.id, 1, "PlayCardViewMini");
			}
		});
	}
}
