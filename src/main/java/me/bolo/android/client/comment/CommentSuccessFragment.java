/*
 * Shows the confirmation page after a comment is posted for an order line. The reservation line
 * and comment come from newInstance or restoreState and are bound into the layout. The product
 * thumbnail loads through the Fresco delegate, and the comment's images fill a grid. A share
 * button opens a share popup that uses the first comment image with status 2, or the product cover
 * if none has that status. setData is empty, so all content comes from the two stored fields, and
 * onDestroy closes any popup still showing.
 */
package me.bolo.android.client.comment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.comment.adapter.ImageGridViewAdapter;
import me.bolo.android.client.comment.view.LookCommentView;
import me.bolo.android.client.comment.viewmodel.LookCommentViewModel;
import me.bolo.android.client.databinding.CommentSuccessFragmentBinding;
import me.bolo.android.client.layout.BoloGridView;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.comment.Comment;
import me.bolo.android.client.model.comment.CommentDetail;
import me.bolo.android.client.model.comment.Image;
import me.bolo.android.client.model.order.ReservationLine;
import me.bolo.android.client.layout.SharePanelUtils;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.image.delegate.FrescoImageDelegate;
import me.bolo.android.image.delegate.FrescoImageDelegateImpl;
import me.bolo.android.mvvm.MvvmPageFragment;
import me.bolo.android.utils.BoloLog;
import me.bolo.android.utils.PlayUtils;

public class CommentSuccessFragment extends MvvmPageFragment<CommentDetail,LookCommentView,LookCommentViewModel>  implements LookCommentView {

	private CommentSuccessFragmentBinding mCommentSuccessFragmentBinding;
	/**
	 * Source of the product card and of the share link; when null, neither the card data nor the
	 * share listener is set up.
	 */
	private ReservationLine mReservationLine;
	/**
	 * Source of the comment text and images; when null, the grid stays empty and a share click
	 * does nothing.
	 */
	private Comment mComment;
	private BoloGridView mGridView;
	private ImageGridViewAdapter mImageGridViewAdapter;
	private FrescoImageDelegate mImageDelegate;
    private PopupWindow mSharePopupWindow;

	/**
	 * The fields are assigned directly on the new instance, so after recreation they come back
	 * only through recordState and restoreState.
	 */
	public static CommentSuccessFragment newInstance(ReservationLine reservationLine,Comment comment) {
		CommentSuccessFragment commentSuccessView = new CommentSuccessFragment();
		commentSuccessView.mReservationLine = reservationLine;
		commentSuccessView.mComment = comment;
		return commentSuccessView;
	}


	@Override
	protected boolean isDataReady() {
		return false;
	}


	@Override
	protected int getLayoutRes() {
		return R.layout.comment_success_fragment;
	}


	@Override
	public Class<LookCommentViewModel> getViewModelClass() {
		return LookCommentViewModel.class;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rebindActionBar();
		// The cast requires the factory to return a FrescoImageDelegateImpl for the FRESCO key;
		// any other type would throw ClassCastException here.
		mImageDelegate = (FrescoImageDelegateImpl) ImageDelegateFactory.getInstance().getImageDelegate(ImageDelegateFactory.FRESCO);
		mCommentSuccessFragmentBinding =(CommentSuccessFragmentBinding) mDataBinding;

		if(mReservationLine != null) {
			// A Catalog is assembled only to feed the binding's goods card, and the numeric price
			// is turned into text with String.valueOf.
			Catalog catalog = new Catalog();
			catalog.id = mReservationLine.catalogId;
			catalog.cover = mReservationLine.cover;
			catalog.price = String.valueOf(mReservationLine.price);
			catalog.name = mReservationLine.name;
			catalog.skuComponents = mReservationLine.components;

			mCommentSuccessFragmentBinding.setCatalog(catalog);
			String goodsImageUrl = mReservationLine.cover;
			// With no cover URL the thumbnail load is skipped and the image view keeps its layout
			// default.
			if (goodsImageUrl != null) {
				mImageDelegate.loadThumbnail(mCommentSuccessFragmentBinding.goodsIntro.ivGoodsImage, goodsImageUrl,
                        "middleWebp");
			}

			mCommentSuccessFragmentBinding.btnShareGoods.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    // Both objects are checked at click time; if either is missing the click has
                    // no effect.
                    if (mComment != null && mReservationLine != null) {
                            String shareImageUrl = mReservationLine.cover;

                            List<Image> images = mComment.images;
                            if (images != null) {
                                // The scan runs in list order and stops at the first match, so
                                // statuses [1, 2, 2] pick index 1; with no match the cover URL
                                // stays as the share image.
                                for (int i = 0; i < images.size(); i++) {
                                    if (images.get(i).status == 2) {
                                        shareImageUrl = images.get(i).imageUrl;
                                        break;
                                    }
                                }
                            }

                            // The chosen URL is passed through buildImgUri with the "middlePng"
                            // variant before it goes to the share panel.
                            shareImageUrl = ImageDelegateFactory.buildImgUri(shareImageUrl, "middlePng").toString();

                            // The share link is built from the catalog id and the reservation line
                            // id.
                            final String html5Link = mBolomeApi.buildCommentShareUrl(mReservationLine.catalogId, mReservationLine.id);

                            BoloLog.i("BoloLog", "shareImageUrl = " + shareImageUrl);
                            BoloLog.i("BoloLog", "html5Link = " + html5Link);
                            // The popup is kept in a field so onDestroy can dismiss it, and its
                            // 300 dp value is converted to pixels for the current screen.
                            mSharePopupWindow = SharePanelUtils.showSharePopupWindow((Activity) mContext, mDataView, 3,
                                    mReservationLine.catalogId, getString(R.string.comment_share_content),
                                    mReservationLine.name, shareImageUrl, html5Link, PlayUtils.dipToPixels(getActivity(), 300));
                    }
				}
			});
		}

		mGridView = mCommentSuccessFragmentBinding.gvImages;


		// The grid gets an adapter only when the comment has a non-null image list.
		if (mComment != null) {
			mCommentSuccessFragmentBinding.setComment(mComment);

			 List<Image> images = mComment.images;
			 
			 
			 if(images!=null){
			     mImageGridViewAdapter = new ImageGridViewAdapter(getActivity(), images);
                 mGridView.setAdapter(mImageGridViewAdapter);
    		}
			 
		}


	}



    @Override
    public void rebindActionBar() {
        // Backend id 0 is selected and the action bar is shown without overlay, with the
        // publish-comment title, before the base rebinding runs.
        mPageFragmentHost.updateCurrentBackendId(0);
        mPageFragmentHost.toggleActionBar(true);
        mActionBarController.disableActionBarOverlay();
        mPageFragmentHost.updateBreadcrumb(mContext.getString(R.string.publish_comment_title));
        super.rebindActionBar();
    }



    @Override
    public void onDestroy() {

        // The popup is dismissed only while it is showing, so a popup that was never opened or is
        // already closed is left alone.
        if(mSharePopupWindow != null && mSharePopupWindow.isShowing()){
            mSharePopupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
	public void setData(CommentDetail data) {

	}


    @Override
    protected void recordState() {
        // These keys must match the ones restoreState reads back.
        mSavedInstanceState.putParcelable("mReservationLine", mReservationLine);
        mSavedInstanceState.putParcelable("mComment", mComment);
    }

    @Override
    protected void restoreState() {
        // The containsKey guards keep the values set by newInstance when nothing was saved.
        if (mSavedInstanceState.containsKey("mReservationLine")) {
            mReservationLine = mSavedInstanceState.getParcelable("mReservationLine");
        }

        if (mSavedInstanceState.containsKey("mComment")) {
            mComment = mSavedInstanceState.getParcelable("mComment");
        }

    }
    

}
