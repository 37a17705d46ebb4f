/*
 * Lets the user crop a photo into an avatar. The image path comes either from newInstance or from
 * a camera capture that takePicture launches with request code 100; onActivityResult stores that
 * path and rebinds. rebindViews wires both buttons and then either opens the camera, when there is
 * no path yet, or loads the image into the PhotoClipView. Applying saves the clip to a generated
 * file and hands the save a handler, which turns its messages into local "start-avatar" or
 * "apply-avatar" broadcasts. mQuit keeps the camera from reopening after a cancelled capture that
 * left no image.
 */
package me.bolo.android.client.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

import me.bolo.android.client.R;
import me.bolo.android.ui.PhotoClipView;
import me.bolo.android.utils.PlayUtils;

public class AvatarEditingFragment extends PageFragment {
	private String mImagePath;
	private PhotoClipView mPhotoClipView;
	private Button mTakePicture;
	private Button mApplyAvatar;

	/**
	 * Set by takePicture just before the camera starts; on a successful result it is preferred
	 * over the intent data, because the capture was told to write to this file.
	 */
	private String mLastFilePath = null;
	/**
	 * Becomes true when the camera is cancelled while no image exists, so later calls to
	 * rebindViews skip takePicture.
	 */
	private boolean mQuit = false;

	public AvatarEditingFragment() {
		mSavedInstanceState = new Bundle();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rebindViews();
	}

	public static AvatarEditingFragment newInstance(String path) {
		AvatarEditingFragment fragment = new AvatarEditingFragment();
		// A null path makes the first bind open the camera straight away.
		fragment.mImagePath = path;
		return fragment;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		case 100:
			if (resultCode == Activity.RESULT_OK) {
				String path = null;

				if (mLastFilePath != null) {
					path = mLastFilePath;
				} else if (intent != null && intent.getData() != null) {
					path = intent.getData().toString();
				} else {
					// Neither a stored file path nor intent data is available, so the user only
					// gets a toast and the current image stays.
					Toast.makeText(mContext,
							mContext.getString(R.string.upload_failed),
							Toast.LENGTH_SHORT).show();
				}
				if (path != null) {
					mImagePath = path;
					
					rebindViews();
				}

			} else {
				// Cancelling while an image is already shown keeps that image; cancelling with
				// none sets mQuit.
				if (mImagePath == null)
					mQuit = true;
			}
			break;

		default:
			break;
		}
	}

	private Handler mHandleData = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A message with what == 1 sends "start-avatar"; any other message sends
			// "apply-avatar" only if its data bundle carries a "path".
			if (msg.what == 1) {
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(
						new Intent("start-avatar"));
			} else {
				Bundle b = msg.getData();
				if (b.containsKey("path")) {
					String path = b.getString("path");
					Intent intent = new Intent("apply-avatar");
					intent.putExtra("path", path);
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(
							intent);
				}
			}
		}

	};

	@Override
	protected int getLayoutRes() {
		return R.layout.avatar_editing_layout;
	}

	@Override
	protected void recordState() {
	}

	@Override
	protected void restoreState() {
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
	protected void rebindViews() {
		switchToData();

		rebindActionBar();
		mPhotoClipView = (PhotoClipView) mDataView
				.findViewById(R.id.photo_clip);
		mTakePicture = (Button) mDataView.findViewById(R.id.bt_takepicture);
		mTakePicture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				takePicture();
			}
		});

		mApplyAvatar = (Button) mDataView.findViewById(R.id.bt_ok);
		mApplyAvatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// With no image loaded, the button does nothing.
				if (mImagePath != null) {
					String savePath = PlayUtils
							.generateFilename(getActivity()
									.getExternalFilesDir(null) + "/",
									"_clip.jpg");
					// The clip goes to a new "_clip.jpg" file under the app's external files
					// directory; results come back through mHandleData as broadcasts.
					mPhotoClipView.saveClip(savePath, mHandleData);

					// Two entries are popped, which leaves both this page and the one beneath it.
					mNavigationManager.popBackStack();
					mNavigationManager.popBackStack();
				}
			}
		});

		// Open the camera for a missing image unless the user already cancelled; otherwise show
		// the known path.
		if (!mQuit) {
			if (mImagePath == null) {
				takePicture();
			} else {
				mPhotoClipView.setSrc(mImagePath);
			}
		}
	}
	
	private void takePicture() {
		Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Each capture gets a freshly generated ".jpg" name under the app's external files
		// directory.
		String filename = PlayUtils.generateFilename(
				mContext.getExternalFilesDir(null).getAbsolutePath() + "/",
				".jpg");
		File imagefile = new File(filename);

		mLastFilePath = filename;

		Uri uriSavedImage = Uri.fromFile(imagefile);
		imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
		// Request code 100 must match the case handled in onActivityResult.
		startActivityForResult(imageIntent, 100);
	}

	@Override
	public void rebindActionBar() {
		mPageFragmentHost.showCustomView(false);
		mPageFragmentHost.toggleActionBar(true);
		mPageFragmentHost.updateCurrentBackendId(0);
		mPageFragmentHost.updateBreadcrumb(mContext.getResources().getString(
				R.string.avatar_editting_title));
	}
}
