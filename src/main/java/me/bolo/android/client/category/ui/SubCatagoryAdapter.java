/*
 * Backs a list or grid of sub-categories, producing one CategorySubItem per entry and binding it
 * to its Category and the NavigationManager. The list passed to the constructor is kept and later
 * changed in place by updateSource. The constructor also sets up a Glide request builder with a
 * circle crop, placeholder and cross-fade. Its listener starts the request again whenever a load
 * fails.
 */
package me.bolo.android.client.category.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.category.model.Category;
import me.bolo.android.client.glide.CircleBitmapTransformation;
import me.bolo.android.client.navigationmanager.NavigationManager;

public class SubCatagoryAdapter extends BaseAdapter{

	/**
	 * Kept as given, not copied, so updateSource changes the caller's list as well.
	 */
	private List <Category> mSubs;

	private Context mContext;

	private final NavigationManager mNavigationManager;

	private DrawableRequestBuilder<String> mBlurRequest;

	private int index = 0;

	public SubCatagoryAdapter(Context context, NavigationManager navigationManager,
							  List <Category> source) {
		mContext = context;
		mNavigationManager = navigationManager;
		this.mSubs = source;
		mBlurRequest = Glide.with(mContext)
				.fromString()
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.transform(new CircleBitmapTransformation(mContext))
				.placeholder(R.drawable.pic_sort_default)
				.crossFade()
				.listener(new RequestListener<String, GlideDrawable>() {
					@Override
					public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
						// Starting the same request again retries the load; returning false lets
						// Glide go on with its normal failure handling.
						target.getRequest().begin();
						return false;
					}

					@Override
					public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
						return false;
					}
				});
	}

	public void updateSource(List <Category> source) {
		// Clears and refills in place; an empty source leaves the adapter with a count of zero.
		// The adapter is not notified here, so the caller must trigger the refresh itself.
		this.mSubs.clear();
		this.mSubs.addAll(source);
	}

	public int getOffset() {
		return index;
	}
	@Override
	public int getCount() {
		return mSubs.size();
	}

	@Override
	public Object getItem(int position) {
		return mSubs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from Category.hashCode, so two equal categories get the same id.
		return mSubs.get(position).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new item is inflated on every call and convertView is not reused. Each row therefore
		// gets fresh child lookups and a fresh click listener.
		convertView = View.inflate(mContext, R.layout.catagory_sub_item, null);
		CategorySubItem categorySubItem = (CategorySubItem)convertView;
		categorySubItem.bindData(mSubs.get(position),mNavigationManager);
		return convertView;
	}
}
