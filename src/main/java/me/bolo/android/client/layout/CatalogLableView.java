/*
 * Shows a catalog's shipping label row: a flag icon, a logistics logo, an optional postage text
 * and, for bonded-zone catalogs, a tax-introduction link. Each constructor lays the row out
 * horizontally, centred vertically, and inflates the children into itself. setText fills the
 * children from a Catalog through the given image delegate. Taps on the tax link go to the
 * listener stored by setTaxDetailClickListener, which is read at click time, so it may be set
 * before or after setText.
 */
package me.bolo.android.client.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.image.PostControllerListener;
import me.bolo.android.image.delegate.FrescoImageDelegate;
import me.bolo.android.utils.PlayUtils;

public class CatalogLableView extends LinearLayout { 
	
	public CatalogLableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.catalog_lable, this);
	}

	public CatalogLableView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.catalog_lable, this);
	}

	public CatalogLableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.catalog_lable, this);

	}
	
	/**
	 * May stay null, in which case taps on the tax link do nothing.
	 */
	private TaxDetailClickListener mTaxDetailClickListener;
	
	public void setText(Catalog catalog, FrescoImageDelegate imageDelegate){
		final SimpleDraweeView nationalFlag = (SimpleDraweeView) findViewById(R.id.national_flag);
		final SimpleDraweeView catalogTypeImage = (SimpleDraweeView) findViewById(R.id.catalog_detail_type_image);
		
		imageDelegate.loadIcon(nationalFlag,catalog.flagImg);
		// The 12dp value goes through PlayUtils.dipToPixels before it reaches the
		// PostControllerListener along with 0 and true.
		imageDelegate.loadCustomLogo(catalogTypeImage, catalog.logisticsImg, 
				new PostControllerListener(catalogTypeImage, 
						0, 
						PlayUtils.dipToPixels(getContext(),12), 
						true));
		
		final TextView postTextView = (TextView) findViewById(R.id.catalog_detail_post_text);
		// A null or empty postage policy hides the text; otherwise it is shown. Both branches set
		// visibility, so a reused row toggles correctly either way.
		if(TextUtils.isEmpty(catalog.postagePolicy)){
			postTextView.setVisibility(View.GONE);
		}else{
			postTextView.setVisibility(View.VISIBLE);
			postTextView.setText(catalog.postagePolicy);
		}
		
		// Only the "bonded_zone" logistics type reveals the tax link; TextUtils.equals treats a
		// null type as no match. Other types leave the link's visibility as it already was.
		if(TextUtils.equals(catalog.logisticsType, "bonded_zone")){
			final TextView taxIntroduce = (TextView) findViewById(R.id.catalog_detail_tax_introduce);
			taxIntroduce.setVisibility(View.VISIBLE);
			// Each call sets a new listener, replacing any earlier one.
			taxIntroduce.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mTaxDetailClickListener != null)
						mTaxDetailClickListener.onTaxDetailClick(taxIntroduce);
				}
			});
		}
	}
	
	public void setTaxDetailClickListener(TaxDetailClickListener listener){
		mTaxDetailClickListener = listener;
	}
	
	/**
	 * Receives the tax-introduction TextView that was tapped.
	 */
	public interface TaxDetailClickListener {
		void onTaxDetailClick(View view);
	}

}
