/*
 * Shows a grid of the device's images for picking an avatar, with a camera cell first. rebindViews
 * sets up the adapter and restarts a MediaStore cursor loader. onLoadFinished copies each image's
 * file path, newest first, into a new list behind one blank placeholder entry, then posts a swap
 * into mImageList and refreshes the adapter. Tapping position 0 launches the camera with request
 * code 100, and any other position passes that image's path to the OnImageSelectedListener. A
 * successful capture passes the captured file path to the same listener after a 100 ms delay.
 */
package me.bolo.android.client.fragments;

import android.app.Activity;
import android.app.LoaderManager;
import android.app.Service;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import me.bolo.android.client.R;
import me.bolo.android.play.image.LocalImageData;
import me.bolo.android.utils.PlayUtils;

public class AvatarSettingFragment extends PageFragment implements
		LoaderManager.LoaderCallbacks<Cursor> {
	private OnImageSelectedListener mOnImageSelected;

	GridView mGallery;
	private GalleryAdapter mGalleryAdapter;
	private Handler handleData = new Handler();
	/**
	 * Static and assigned in rebindViews; getView inflates with it, so rebindViews must run before
	 * the grid draws any cell.
	 */
	private static LayoutInflater mInflator;
	private String mLastFilePath = null;
	private static LoaderManager loadermanager;
	/**
	 * The loader reads only the file path and row id of each image.
	 */
	private final String[] columns = { MediaStore.Images.Media.DATA,
			MediaStore.Images.Media._ID };
	/**
	 * Newest images come first in the grid.
	 */
	private final String orderBy = "date_added DESC";
	static int mark_count = 0;
	/**
	 * Index 0 always holds the blank camera placeholder, so grid position p maps straight to
	 * mImageList.get(p).
	 */
	private ArrayList<LocalImageData> mImageList = new ArrayList<LocalImageData>();

	public AvatarSettingFragment() {
		mSavedInstanceState = new Bundle();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		rebindViews();
	}

	public static AvatarSettingFragment newInstance(
			OnImageSelectedListener onImageSelected) {
		AvatarSettingFragment fragment = new AvatarSettingFragment();
		fragment.mOnImageSelected = onImageSelected;
		return fragment;
	}

	@Override
	protected void restoreState() {
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.avatar_setting_layout;
	}

	@Override
	protected void recordState() {
	}

	@Override
	protected void requestData() {
	}

	@Override
	protected boolean isDataReady() {
		return true;
	}

	@Override
	protected void onInitViewBinders() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		case 100:
			if (resultCode == Activity.RESULT_OK) {
				String path = null;

				// The file passed to the camera wins over any URI in the result intent.
				if (mLastFilePath != null) {
					path = mLastFilePath;
				} else if (intent != null && intent.getData() != null) {
					path = intent.getData().toString();
				}

				if (path != null) {
					final String tmpPath = path;
					// The path is delivered through handleData 100 ms later rather than inside the
					// result callback; a null listener drops it.
					handleData.postDelayed(new Runnable() {
						public void run() {
							if (mOnImageSelected != null)
								mOnImageSelected.onImageSelected(tmpPath);
						}
					}, 100);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void rebindViews() {
		switchToData();
		rebindActionBar();

		mInflator = (LayoutInflater) mContext
				.getSystemService(Service.LAYOUT_INFLATER_SERVICE);

		mGallery = (GridView) mDataView.findViewById(R.id.gv_gallery);

		mGalleryAdapter = new GalleryAdapter();
		mGallery.setAdapter(mGalleryAdapter);
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// The first cell is the camera entry
				if (position == 0)
					takePicture();
				else {
					// Example: tapping position 3 returns the image at cursor position 2, because
					// the placeholder shifts every image by one.
					LocalImageData lid = mImageList.get(position);

					if (mOnImageSelected != null)
						mOnImageSelected.onImageSelected(lid.local);
				}
			}
		});

		loadermanager = getActivity().getLoaderManager();
		// Restarting discards any earlier query and runs onCreateLoader again, with this fragment
		// receiving the callbacks.
		loadermanager.restartLoader(01, null, this);
	}

	private void takePicture() {
		Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		
		String filename = PlayUtils.generateFilename(
				mContext.getExternalFilesDir(null).getAbsolutePath() + "/",
				".jpg");
		File imagefile = new File(filename);

		// Remembered so onActivityResult can report this file even if the camera returns no data.
		mLastFilePath = filename;

		Uri uriSavedImage = Uri.fromFile(imagefile);
		imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
		startActivityForResult(imageIntent, 100);
	}

	@Override
	public void rebindActionBar() {
		mPageFragmentHost.showCustomView(false);
		mPageFragmentHost.toggleActionBar(true);
		mActionBarController.disableActionBarOverlay();
		mPageFragmentHost.updateCurrentBackendId(0);
		mPageFragmentHost.updateBreadcrumb(getString(R.string.avatar_setting_title));
	}

	public interface OnImageSelectedListener {
		public abstract void onImageSelected(String data);
	}

	/**
	 * Backs the grid directly with mImageList, including the placeholder at index 0.
	 */
	class GalleryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mImageList.size();
		}

		@Override
		public Object getItem(int index) {
			return mImageList.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder holder;
			// Recycled cells reuse the ImageView found when the cell was first inflated.
			if (view == null) {
				view = mInflator.inflate(R.layout.avatar_gallery_item, null);
				holder = new ViewHolder();
				holder.image = (ImageView) view.findViewById(R.id.iv_image);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			LocalImageData lid = mImageList.get(index);
			// An empty path marks the placeholder, which shows the camera icon as a background
			// behind basic_rect.
			if (TextUtils.isEmpty(lid.local)) {
				holder.image.setImageResource(R.drawable.basic_rect);
				holder.image.setBackgroundResource(R.drawable.ic_takephoto);
				holder.image.setPadding(0, 0, 0, 0);
			} else {
				// The background is cleared because a recycled cell may still carry the camera
				// icon.
				holder.image.setBackgroundDrawable(null);
				holder.image.setPadding(0, 0, 0, 0);
				// Glide is bound to this fragment and shows basic_rect until the file loads, then
				// cross-fades it in, center-cropped.
				Glide.with(AvatarSettingFragment.this).load(lid.local).placeholder(R.drawable.basic_rect).crossFade().centerCrop().into(holder.image);
			}

			return view;
		}
	}

	class ViewHolder {
		public ImageView image;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Queries all external images with no selection, sorted by the orderBy column.
		CursorLoader cursorloader = new CursorLoader(getActivity(),
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
				null, orderBy);

		return cursorloader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		final Cursor tmpcur = cursor;
		Runnable t = new Runnable() {
			public void run() {
				// Collect on the UI thread while the loader keeps the cursor open, publish to the
				// adapter's list through the handler
				final ArrayList<LocalImageData> images = new ArrayList<LocalImageData>();
				// The blank entry becomes the camera cell at position 0, even when the cursor is
				// null or empty.
				images.add(new LocalImageData());
				
				if (tmpcur != null && tmpcur.getCount() > 0) {
					// Resetting to before the first row makes the loop read every row, wherever an
					// earlier pass left the cursor.
					tmpcur.moveToPosition(-1);
					while (tmpcur.moveToNext()) {
						LocalImageData lid = new LocalImageData();
						lid.index = tmpcur.getPosition();
						lid.local = tmpcur.getString(tmpcur
								.getColumnIndex(MediaStore.Images.Media.DATA));
						images.add(lid);
					}
				}
				
				handleData.post(new Runnable() {
					@Override
					public void run() {
						// Clearing and refilling keeps the same list object the adapter reads.
						mImageList.clear();
						mImageList.addAll(images);
						mGalleryAdapter.notifyDataSetChanged();
					}
				});

			}
		};	
		// run() is called directly, so no new thread starts: the list is built before
		// onLoadFinished returns, and only the swap is deferred.
		t.run();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
