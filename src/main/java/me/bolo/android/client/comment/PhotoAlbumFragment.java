/*
 * Shows the device's external images in a grid, newest first, with a camera entry in the first
 * cell, and reports the chosen path to a listener. onActivityCreated binds the grid and restarts a
 * cursor loader; onLoadFinished rebuilds the shared mImageList, which GalleryAdapter renders and
 * the click handler indexes, so list positions and grid positions match. The camera path is kept
 * in mUploadPhotoPath across takePicture, state saving and onActivityResult. If no listener is
 * set, a captured photo's path is stored in preferences and the page is popped.
 */
package me.bolo.android.client.comment;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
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
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.fragments.PageFragment;
import me.bolo.android.client.utils.FileUtils;
import me.bolo.android.play.image.LocalImageData;
import me.bolo.android.utils.BoloLog;

public class PhotoAlbumFragment extends PageFragment implements LoaderManager.LoaderCallbacks<Cursor>{

    /**
     * Sorts by the time an image was added, newest first.
     */
    private static final String ORDERBY = MediaStore.Images.Media.DATE_ADDED + " DESC";
    /**
     * Only the file path is read from the cursor; the id column is queried but not read.
     */
    private static final String[] COLUMNS = {MediaStore.Images.Media.DATA,MediaStore.Images.Media._ID};
    
    public static final int INTENT_REQUEST_CODE_CAMERA = 101;
    public String mUploadPhotoPath = null;
    
    private GalleryAdapter mGalleryAdapter;
    /**
     * Index 0 always holds an entry with no path, which the adapter draws as the camera cell.
     */
    private ArrayList<LocalImageData> mImageList = new ArrayList<LocalImageData>();
    
    private GridView mGallery;
    /**
     * Bound to the looper of the thread that creates the fragment; used to post adapter refreshes.
     */
    private Handler handleData = new Handler();

    public interface ImageSelectedResultListener{
        public void onImageSelectedResult(String path);
    }
    
    private ImageSelectedResultListener mOnImageSelected;
    
    public PhotoAlbumFragment() {
        super();
    }
    
    public static PhotoAlbumFragment newInstance(ImageSelectedResultListener onImageSelected){
        PhotoAlbumFragment fragment = new PhotoAlbumFragment();
        fragment.mOnImageSelected = onImageSelected;
        return fragment;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rebindActionBar();
        rebindViews();
        // restartLoader rather than initLoader, so the query runs again each time the activity is
        // created.
        getActivity().getLoaderManager().restartLoader(1, null, this);
    }
    

    @Override
    protected void onInitViewBinders() {
    }

    @Override
    protected boolean isDataReady() {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.avatar_setting_layout;
    }

    @Override
    protected void requestData() {
    }

    @Override
    public void rebindActionBar() {
        mPageFragmentHost.toggleActionBar(true);
        mActionBarController.disableActionBarOverlay();
        mPageFragmentHost.updateCurrentBackendId(0);
        mPageFragmentHost.updateBreadcrumb(getString(R.string.photo_album_title));
        super.rebindActionBar();
    }
    
    @Override
    protected void rebindViews() {
        mGallery = (GridView)mDataView.findViewById(R.id.gv_gallery);
        mGalleryAdapter = new GalleryAdapter();
        mGallery.setAdapter(mGalleryAdapter);
        mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第一项为拍照入口
                if(position==0){
                    takePicture();
                }else{
                    // Index 0 is the camera entry, so every later position maps directly to an
                    // image in mImageList.
                    LocalImageData lid = mImageList.get(position);
                    if(mOnImageSelected!=null){
                        mOnImageSelected.onImageSelectedResult(lid.local);
                    }
                }
            }
        });
    }

    @Override
    protected void recordState() {
        // Saves the camera output path so it survives recreation while the camera app is in front.
        if (mSavedInstanceState != null) {
            mSavedInstanceState.putString("mUploadPhotoPath", mUploadPhotoPath);
        }
    }

    @Override
    protected void restoreState() {
        if (mSavedInstanceState != null && mSavedInstanceState.containsKey("mUploadPhotoPath")) {
            mUploadPhotoPath = mSavedInstanceState.getString("mUploadPhotoPath");
        }
    }
    
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args){
        return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, COLUMNS, null, null, ORDERBY);
    }

    /**
     * Rebuilds the list from scratch: first the camera placeholder, then one entry per row. With a
     * null or empty cursor only the camera cell remains.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor cursor) {
        mImageList.clear();
        mImageList.add(new LocalImageData());
        
        if(cursor == null || cursor.getCount()==0){
            mGalleryAdapter.notifyDataSetChanged();
        }else{
            // The cursor is read on the calling (UI) thread, and the adapter refresh is posted
            // back through handleData.
            new Runnable(){
                public void run(){
                    // Rewinds before reading, because a delivered cursor may not be at its start.
                    cursor.moveToPosition(-1);
                    while(cursor.moveToNext()){
                        LocalImageData lid = new LocalImageData();
                        // Stores the cursor row, so an image at grid position 3 has index 2.
                        lid.index=cursor.getPosition();
                        lid.local = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        mImageList.add(lid);
                    }
                    // The refresh goes through the handler only after all rows have been added.
                    handleData.post(new Runnable() {
                        @Override
                        public void run() {
                            mGalleryAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }.run();
        }
        
    }
    
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
    
    public void takePicture() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // EXTRA_OUTPUT makes the camera write the full image to this path instead of returning a
        // thumbnail.
        mUploadPhotoPath = FileUtils.getUploadPhotoPath(getActivity());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mUploadPhotoPath)));
        startActivityForResult(intent, INTENT_REQUEST_CODE_CAMERA);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == INTENT_REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            // Any other request code or result code is ignored.
            if (mUploadPhotoPath == null) {
                BoloLog.i("BoloLog", "用户取消了拍摄或者拍照失败");
                return;
            }
            else{
                // When a listener is set it receives the path and the method returns without
                // checking that the file exists.
                if(mOnImageSelected!=null){
                    mOnImageSelected.onImageSelectedResult(mUploadPhotoPath);
                    return;
                }
            }
            File mFile = new File(mUploadPhotoPath);
            // If the file is missing, nothing is stored and the page stays open.
            if (mFile.exists()) {
                BoloLog.i("BoloLog", "照片拍摄成功");
                BolomePreferences.uploadPhotoPath.put(mUploadPhotoPath);
                mNavigationManager.popBackStack();
            }
        } 
    }
    
    class GalleryAdapter extends BaseAdapter{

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
            ViewHolder holder = null;
            // Recycles rows through a tagged holder, so each branch below has to reset every
            // property it changes.
            if(convertView == null){
                convertView = View.inflate(mContext, R.layout.avatar_gallery_item, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
                convertView.setTag(holder);
            }else{
                holder =(ViewHolder) convertView.getTag();
            }
            LocalImageData lid = mImageList.get(index);
            // An empty path marks the camera cell: the camera icon is drawn as the background
            // behind a plain rectangle image.
            if(TextUtils.isEmpty(lid.local)){
                holder.image.setImageResource(R.drawable.basic_rect);
                holder.image.setBackgroundResource(R.drawable.ic_takephoto);
                holder.image.setPadding(0, 0, 0, 0);
            }else{
                // Clears a background that a recycled camera cell may have left behind before
                // loading the thumbnail.
                holder.image.setBackgroundDrawable(null);
                holder.image.setPadding(0, 0, 0, 0);
                
                Glide.with(PhotoAlbumFragment.this).load(lid.local).placeholder(R.drawable.basic_rect).crossFade().centerCrop().into(holder.image);
           }
            return convertView;
        }
    }
    
    static class ViewHolder {
        public ImageView image;
    }
}
