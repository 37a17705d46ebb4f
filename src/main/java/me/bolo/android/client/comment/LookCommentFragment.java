/*
 * Shows one submitted product review for an order line. The fragment asks its view model to load a
 * CommentDetail by the line id, and the view model calls back into setData. setData binds the
 * review and a Catalog built from the line item, shapes the screen by whether the review is
 * hidden, and only then reveals the root view. The line id is set once by newInstance and carried
 * across state saves by recordState and restoreState. The action bar share button and the bottom
 * toolbar share button use the same click logic, and onDestroy dismisses any share popup that
 * logic opened.
 */
package me.bolo.android.client.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.comment.adapter.ImageGridViewAdapter;
import me.bolo.android.client.comment.view.LookCommentView;
import me.bolo.android.client.comment.viewmodel.LookCommentViewModel;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.databinding.LookCommentFragmentBinding;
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
import me.bolo.android.utils.PlayUtils;

public class LookCommentFragment extends
        MvvmPageFragment<CommentDetail, LookCommentView, LookCommentViewModel> implements
        LookCommentView {

    private LookCommentFragmentBinding mLookCommentFragmentBinding;

    private ImageGridViewAdapter mImageGridViewAdapter;

    /**
     * Line id used both to load the review and to build the share link; newInstance writes it
     * straight into this field rather than into fragment arguments, so recordState and
     * restoreState are what keep it across recreation.
     */
    private String mReservationLinerId;

    private FrescoImageDelegate mImageDelegate;

    /**
     * Kept so onDestroy can dismiss the popup if it is still showing.
     */
    private PopupWindow mSharePopupWindow;

    /**
     * Both are set by setData from the response and either may be null; the share listener checks
     * both before doing anything.
     */
    private Comment mComment;
    private ReservationLine mReservationLine;

    public static LookCommentFragment newInstance(String reservationLinerId) {
        LookCommentFragment fragment = new LookCommentFragment();
        fragment.mReservationLinerId = reservationLinerId;
        return fragment;
    }

    @Override
    protected boolean isDataReady() {
        // Reports false unconditionally; loading is started explicitly in onActivityCreated
        // instead.
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.look_comment_fragment;
    }

    @Override
    public Class<LookCommentViewModel> getViewModelClass() {
        return LookCommentViewModel.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLookCommentFragmentBinding = (LookCommentFragmentBinding) mDataBinding;
        // The root stays hidden until setData has bound a complete response, so a failed load
        // never shows half-filled views.
        mLookCommentFragmentBinding.rlLookCommentRootView.setVisibility(View.GONE);
        mImageDelegate = (FrescoImageDelegateImpl) ImageDelegateFactory.getInstance()
                .getImageDelegate(ImageDelegateFactory.FRESCO);
        // Starts the request; the result comes back through LookCommentViewModel.onResponse into
        // setData.
        viewModel.loadComment(mReservationLinerId);
    }

    @Override
    public void rebindActionBar() {
        mPageFragmentHost.updateCurrentBackendId(0);
        mPageFragmentHost.toggleActionBar(true);
        mActionBarController.disableActionBarOverlay();
        mPageFragmentHost.updateBreadcrumb(mContext.getString(R.string.look_comment_title));
        // A hidden review gets the plain action bar from the superclass; a visible one gets a
        // share button instead.
        if (mComment.hide) {
            super.rebindActionBar();
        } else {
            addShareActionBar();
        }
    }

    private void addShareActionBar() {
        TextView shareButton = new TextView(mContext);
        shareButton.setBackgroundResource(R.drawable.btn_share_highlight);
        shareButton.setId(R.id.catalog_detail_share);
        shareButton.setOnClickListener(createOnShareClickListener());
        mPageFragmentHost.setActionBarButton(shareButton);
        mPageFragmentHost.showCustomView(true);
    }

    private View.OnClickListener createOnShareClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until both parts of the response are present, so a tap before
                // loading finishes is ignored.
                if ( mComment != null && mReservationLine != null ) {
                    // Image
                    String shareImageUrl = mReservationLine.cover;

                    List<Image> images = mComment.images;
                    if (null != images) {
                        // The first image with status 2 replaces the product cover as the share
                        // picture; e.g. statuses [1, 2, 2] pick the second image, while a null
                        // list or one with no status 2 keeps the cover.
                        for (int i = 0; i < images.size(); i++) {
                            if (images.get(i).status == 2) {
                                shareImageUrl = images.get(i).imageUrl;
                                break;
                            }
                        }
                    }

                    // Whichever URL was chosen is rewritten to its middlePng variant.
                    shareImageUrl = ImageDelegateFactory.buildImgUri(shareImageUrl, "middlePng").toString();

                    String html5Link = mBolomeApi.buildCommentShareUrl(mReservationLine.catalogId, mReservationLinerId);

                    // The returned popup is kept so onDestroy can dismiss it; the panel width is
                    // 300dp converted to pixels for the device.
                    mSharePopupWindow = SharePanelUtils.showSharePopupWindow((MainActivity) getActivity(),
                            mDataView, 3,
                            mReservationLine.catalogId,
                            getString(R.string.comment_share_content),
                            mReservationLine.name,
                            shareImageUrl, html5Link,
                            PlayUtils.dipToPixels(getActivity(), 300));
                }
            }
        };
    }

    @Override
    protected void recordState() {
        mSavedInstanceState.putString("reservationLinerId", mReservationLinerId);
    }

    @Override
    protected void restoreState() {
        // The field is only overwritten when the key exists; otherwise it keeps the value from
        // newInstance.
        if (mSavedInstanceState.containsKey("reservationLinerId")) {
            mReservationLinerId = mSavedInstanceState
                    .getString("reservationLinerId");
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing here stops the popup from outliving the fragment.
        if (mSharePopupWindow != null && mSharePopupWindow.isShowing()) {
            mSharePopupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void setData(CommentDetail data) {
        mComment = data.review;
        mReservationLine = data.lineItem;
        // A response missing either the review or the line item falls through to the toast, and
        // the root stays hidden.
        if (mComment != null && mReservationLine != null) {
            mLookCommentFragmentBinding.setComment(mComment);

            // Builds a Catalog from the line item so the layout's catalog bindings can render it;
            // the numeric price is turned into its string form.
            Catalog catalog = new Catalog();
            catalog.id = mReservationLine.catalogId;
            catalog.cover = mReservationLine.cover;
            catalog.price = String.valueOf(mReservationLine.price);
            catalog.name = mReservationLine.name;
            catalog.skuComponents = mReservationLine.components;

            mLookCommentFragmentBinding.setCatalog(catalog);

            // 商品图片
            String goodsImageUrl = catalog.getCover();
            if (goodsImageUrl != null) {
                mImageDelegate.loadThumbnail(
                        mLookCommentFragmentBinding.goodsIntro.ivGoodsImage,
                        goodsImageUrl, "middleWebp");
            }

            TextView tvImagesCheckHint = mLookCommentFragmentBinding.tvImagesCheckHint;
            RelativeLayout rlBottomToolbar = mLookCommentFragmentBinding.rlBottomToolbar;

            // For a hidden review the share toolbar is removed and the hint shows the check-result
            // message in red.
            if (mComment.hide) {
                rlBottomToolbar.setVisibility(View.GONE);
                tvImagesCheckHint
                        .setText(getResources().getString(
                                R.string.comment_content_check_result_hint));
                tvImagesCheckHint.setTextColor(getResources().getColor(R.color.bolo_red));
            } else {
                rlBottomToolbar.setVisibility(View.VISIBLE);
                mLookCommentFragmentBinding.btnShareGoods
                        .setOnClickListener(createOnShareClickListener());

                // 图片评论
                List<Image> images = mComment.images;
                // If it is image review, setup image grid view
                if (null != images) {
                    mImageGridViewAdapter = new ImageGridViewAdapter(getActivity(), mNavigationManager,
                            images);
                    mLookCommentFragmentBinding.gvImages.setAdapter(mImageGridViewAdapter);
                    // Stays true only if every image has status 2; e.g. statuses [2, 1] clear it
                    // and show the grey pending hint, while an empty list keeps it true and hides
                    // the hint.
                    boolean isCheckImage = true;
                    for (int i = 0; i < images.size(); i++) {
                        if (images.get(i).status != 2) {
                            isCheckImage = false;
                            break;
                        }
                    }
                    if (!isCheckImage) {
                        tvImagesCheckHint.setVisibility(View.VISIBLE);
                        tvImagesCheckHint.setText(getResources().getString(
                                R.string.comment_content_check_hint));
                        tvImagesCheckHint.setTextColor(getResources().getColor(
                                R.color.light_grey));
                    } else {
                        tvImagesCheckHint.setVisibility(View.GONE);
                    }
                } else {
                    tvImagesCheckHint.setVisibility(View.GONE);
                }
            }

            ImageView csChat = mLookCommentFragmentBinding.csChat;
            // The chat icon appears only when the review's user id equals the stored current user
            // id; a null user id hides it.
            if (mComment.userId != null && mComment.userId.equals(BolomePreferences.userId.get())) {
                csChat.setVisibility(View.VISIBLE);
                csChat.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mNavigationManager.goToLiveConversation("", "361");
                    }
                });
            } else {
                csChat.setVisibility(View.GONE);
            }
            // Runs after mComment is set, because rebindActionBar reads its hide flag to choose
            // the action bar.
            rebindActionBar();

            mLookCommentFragmentBinding.rlLookCommentRootView.setVisibility(View.VISIBLE);
        } else {
            // A load failure is reported only by a long toast; the screen stays hidden.
            Toast.makeText(mContext,
                    mContext.getResources().getString(R.string.load_comment_fail_hint),
                    Toast.LENGTH_LONG).show();
        }
    }
}
