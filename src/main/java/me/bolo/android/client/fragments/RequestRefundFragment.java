/*
 * Lets the user ask for a refund on a reservation. The user can attach up to three pictures and
 * type a reason. The grid's first cell opens a picture picker, and each picked file is added to
 * mImageList, resampled into the cache directory and uploaded. mHandler later either drops the
 * entry on failure or stores the server's attachment name in its remote field. The OK button sends
 * the reason, those remote names and the reservation and first line item ids to the refund API,
 * and a successful reply pops the page. mImageList, mProgress and mBitmapCache are shared by the
 * picker callback, the adapter, the resampler and the handler.
 */
package me.bolo.android.client.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;

import me.bolo.android.business.Network;
import me.bolo.android.client.R;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.layout.SquareRelativeLayout;
import me.bolo.android.client.model.Document;
import me.bolo.android.client.remoting.api.model.CancelResponse;
import me.bolo.android.play.image.BitmapCache;
import me.bolo.android.play.image.LocalImageData;

public class RequestRefundFragment extends PageFragment {
	private Document mDocument;
	
	/**
	 * Static, so every instance shares one inflater; rebindViews reassigns it from the current
	 * context before the adapter is set.
	 */
	private static LayoutInflater mInflator;
	private GridView mGallery;
	private GalleryAdapter mGalleryAdapter;
	private EditText mEtReason;
	
	private ProgressDialog mProgress;
	
	/**
	 * The document must carry a reservation with at least one line item, because rebindViews and
	 * both network calls read reservation.amount, reservation.id and lineItems.get(0).
	 */
	public static RequestRefundFragment newInstance(Document doc) {
		RequestRefundFragment instance = new RequestRefundFragment();
		instance.mDocument = doc;
		return instance;
	}
	
	@Override
	protected boolean isDataReady() {
		return false;
	}

	@Override
	protected void onInitViewBinders() {
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.request_refund;
	}

	@Override
	public void rebindActionBar() {
		super.rebindActionBar();
		mPageFragmentHost.updateBreadcrumb(mContext.getResources().getString(R.string.order_request_refund_fragment));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		rebindViews();
	}
	
	/**
	 * Created once per fragment and kept across view rebuilds; it renders thumbnails, measures
	 * source images and writes resampled copies.
	 */
	private BitmapCache mBitmapCache = null;


	/**
	 * Pictures in the order picked; entry i is shown at grid position i + 1. Each holds the local
	 * path of the file being uploaded and, after a successful upload, the remote attachment name.
	 */
	private ArrayList<LocalImageData> mImageList = new ArrayList<LocalImageData>();

	@Override
	protected void rebindViews() {
		if (mBitmapCache == null) {
			mBitmapCache = new BitmapCache();
		}
		mInflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mGallery = (GridView) mDataView.findViewById(R.id.gv_gallery);
		mGalleryAdapter = new GalleryAdapter();
		mGallery.setAdapter(mGalleryAdapter);
		
		TextView tv = (TextView) mDataView.findViewById(R.id.total);
		tv.setText(mDocument.reservation.amount);
		
		mEtReason = (EditText) mDataView.findViewById(R.id.et_reason);
		
		mDataView.findViewById(R.id.tv_button_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// Remote names are taken in list order, so the request lists attachments in the
				// order the pictures were picked.
				String[] images = new String[mImageList.size()];
				for (int i = 0; i < mImageList.size(); i++) {
					images[i] = mImageList.get(i).remote;
				}
				String reason = mEtReason.getText().toString();
				mBolomeApi.requestReturnGoods(BolomePreferences.userId.get(),  mDocument.reservation.id, mDocument.reservation.lineItems.get(0).id,
						reason, images, responseListener, errorListener); 
			}});
		
		
	}
	
	/**
	 * Receives the result of each upload started by sendImage. Any reply dismisses the progress
	 * dialog first. Entries are matched by local path, which is why onImageSelected renames the
	 * entry to the resampled file before uploading.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
			Bundle b = msg.getData();
			
			// On failure the matching entry is removed so the grid no longer shows a picture that
			// was never stored.
			if (b.containsKey("error")) {
				String local = b.getString("local");
				int i;
				for (i = 0; i < mImageList.size(); i++) {
					if (mImageList.get(i).local.equals(local)) {
						mImageList.remove(i);
						break;
					}
				}
				
				mGalleryAdapter.notifyDataSetChanged();
				Toast.makeText(mContext, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
				return;
			}
			
			String local = b.getString("local");
			String data = b.getString("data");
			
			GsonBuilder builder = new GsonBuilder();
			builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
			builder.create();

			// Expects a reply shaped like {"data":{"attachment":"..."}}; the attachment string
			// becomes the entry's remote name.
			JsonParser parser = new JsonParser();
			JsonElement results = parser.parse(data);
			String attachment = results.getAsJsonObject().get("data").getAsJsonObject().get("attachment").getAsString();
			VolleyLog.d("attachment %s", attachment);
			int i;
			for (i = 0; i < mImageList.size(); i++) {
				if (mImageList.get(i).local.equals(local)) {
					mImageList.get(i).remote = attachment;
					VolleyLog.d("image[%d] %s", i, attachment);
					break;
				}
			}
			
		}	
	};
	
	/**
	 * A successful refund request leaves this page.
	 */
	Response.Listener<CancelResponse> responseListener = new Response.Listener<CancelResponse>() {

		@Override
		public void onResponse(CancelResponse respones) {
			
			mNavigationManager.goBack();
		}
    };
    
	Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError e) {
			Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
		}

    };
    
    class ViewHolder {
    	public ImageView image;
    }
    
    /**
     * Position 0 is always the add-picture cell and positions 1..n show mImageList[0..n-1], so
     * getCount is one more than the list size. With two pictures it returns 3, and position 2
     * shows entry 1.
     */
    class GalleryAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return mImageList.size() + 1;
		}

		@Override
		public Object getItem(int index) {

			return mImageList.get(index - 1);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(final int index, View convertView, ViewGroup parent) {

			View vi = convertView;
			ViewHolder holder;
			
			if (convertView == null) {
				vi = mInflator.inflate(R.layout.avatar_gallery_item, null);
			    holder = new ViewHolder();
			    holder.image = (ImageView) vi.findViewById(R.id.iv_image);
			    vi.setTag(holder);
			} else {
				holder = (ViewHolder)vi.getTag(); 
			}

			// The add cell is tagged with a LocalImageData whose index is -1; if a reused view
			// already carries that tag, it is already set up and is returned as is.
			if (index == 0) {
				if (holder.image.getTag() != null) {
					LocalImageData l = (LocalImageData) holder.image.getTag();
					if (l.index == -1) {
						return vi;
					}
				}
				
				holder.image.setImageResource(R.drawable.btn_uploadpic);
				holder.image.setBackgroundColor(0);
				LocalImageData lid = new LocalImageData();
				lid.index = -1;
				lid.local = "takepicture";
				holder.image.setTag(lid);
				
				vi.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View arg0) {

						mNavigationManager.goToAvatarSetting(new AvatarSettingFragment.OnImageSelectedListener() {

							@Override
							public void onImageSelected(String path) {
								// The entry is added and the grid refreshed before resampling,
								// because resampleImage counts that entry when enforcing the
								// three-picture limit and removes it again when over the limit or
								// on error.
								try {
									mNavigationManager.goBack();

									//show progress
									mProgress = ProgressDialog.show(
											mContext, "",
											"图片上传中，请稍候");
									mProgress.setCancelable(false);
									
									//show thumbnail picture
									LocalImageData lid = new LocalImageData();
									// Records the entry's position in the list at the time it is
									// added.
									lid.index = mImageList.size();
									lid.local = path;
									mImageList.add(lid);
									mGalleryAdapter.notifyDataSetChanged();
									
									String localpath = resampleImage(path);
									// The upload's reply names the resampled file, so the entry does too.
									lid.local = localpath;
									if (localpath != null) {
										sendImage(localpath);
									}
								} catch (Exception e) {
									VolleyLog.e(Log.getStackTraceString(e));
								}

							}});
					}});

			} else {
				// Picture cells show a placeholder rectangle until the cache renders the local
				// file into the view.
				LocalImageData lid = mImageList.get(index - 1);
				
				Resources res = mContext.getResources();
				final Drawable d = res.getDrawable(R.drawable.basic_rect);
				holder.image.setTag(lid);
				mBitmapCache.render(holder.image , lid.local, d);
				vi.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						if (v.getClass().equals(SquareRelativeLayout.class)) {
							ImageView iv = (ImageView) ((SquareRelativeLayout)v).findViewById(R.id.iv_image);
							LocalImageData lid = (LocalImageData) iv.getTag();
							Bitmap bmp = mBitmapCache.get(lid.local);
							if (bmp != null) {
								VolleyLog.d("on click");
							}
						}

					}});

			}

			return vi;
		}
		
	}
    
    /**
     * Writes a copy of the picked image scaled so its longer side is 800 pixels and returns the
     * copy's path. It returns null when the limit is exceeded or resampling fails. For a 4000x3000
     * source the target is 800x600, and for 3000x4000 it is 600x800. A source with equal sides
     * takes the second branch, with height 800.
     */
    private String resampleImage(String path) {
		try {
			// When this runs, mImageList already contains the entry that was just added for this
			// selection, so it may hold the third picture.
			if (mImageList.size() <= 3) {
				// The timestamp in the name keeps each resampled copy in its own file in the app
				// cache directory.
				String outPath = new File(mContext.getCacheDir(), "refund_" + System.currentTimeMillis() + ".jpg").getPath();
				Point rawsize = mBitmapCache.getBitmapRect(path);
				Point targetSize = new Point();
				
				if (rawsize.x > rawsize.y) {
					targetSize.x = 800;
					targetSize.y = (int) (rawsize.y * (800.0 / (float) rawsize.x));
				} else {
					targetSize.y = 800;
					targetSize.x = (int) (rawsize.x * (800.0 / (float) rawsize.y));
				}
				
				mBitmapCache.generate(path, outPath, rawsize, new Rect(0, 0, rawsize.x, rawsize.y), targetSize, new Matrix());		
				return outPath;
				
				
			} else {
				// Over the limit, the just-added entry is dropped again and the progress dialog
				// closed, since no upload follows to close it.
				Toast.makeText(mContext, "最多上传3张图片", Toast.LENGTH_SHORT).show();
				mImageList.remove(mImageList.size() - 1);
				mGalleryAdapter.notifyDataSetChanged();
				mProgress.dismiss();
				mProgress = null;
			}
			
		} catch (Exception e) {
			VolleyLog.e(Log.getStackTraceString(e));
			// Removes the last entry only when it still has the picked path, so a failure does not
			// delete a different picture.
			if (!mImageList.isEmpty() && path.equals(mImageList.get(mImageList.size() - 1).local)) {
				mImageList.remove(mImageList.size() - 1);
				mGalleryAdapter.notifyDataSetChanged();
			}
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		}
		return null;
	}
    
	/**
	 * mHandler reads the outcome of this upload from the message bundle under the keys local,
	 * error and data.
	 */
	private void sendImage(String localpath) {
		
		Network.uploadRequestRefundPicture(localpath, mDocument.reservation.id, mDocument.reservation.lineItems.get(0).id, mHandler);
	
	}

	@Override
	protected void requestData() {
		
	}

    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	
		// Cached bitmaps are released with the view. The cache itself stays: a picture picked on
		// the picker page is resampled before this page's view is built again.
		if (mBitmapCache != null) {
			mBitmapCache.clear();
		}

    }

    private final static String SAVED_DOCUMENT = "RequestRefundFragment.Document";
    @Override
    protected void recordState() {
        // Only the document is saved; the picked pictures are not.
        mSavedInstanceState.putParcelable(SAVED_DOCUMENT, mDocument);
    }

    @Override
    protected void restoreState() {
        // The document set by newInstance takes precedence; the saved one is used only when the
        // field is null, as after the fragment is recreated.
        if (mDocument == null && mSavedInstanceState != null && 
                                    mSavedInstanceState.containsKey(SAVED_DOCUMENT)) {
            mDocument = mSavedInstanceState.getParcelable(SAVED_DOCUMENT);
        }
    }
	
}
