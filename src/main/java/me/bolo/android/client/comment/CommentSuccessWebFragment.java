/*
 * Shows the comment-success page as web content. newInstance appends the id as a review_id query
 * parameter to the API's comment-success URI and stores the result in the inherited mUrl. On
 * activity creation the page sets its title and rebinds the action bar. Share requests from the
 * page arrive at showShare, which opens the share panel with the message's fields. The id is saved
 * and restored together with the base class state.
 */
package me.bolo.android.client.comment;

import android.os.Bundle;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.home.CommonWebViewFragment;
import me.bolo.android.client.home.presenter.CommonWebViewPresenterImpl;
import me.bolo.android.client.model.ShareMessage;
import me.bolo.android.client.layout.SharePanelUtils;
import me.bolo.android.utils.BoloLog;
import me.bolo.android.utils.PlayUtils;

public class CommentSuccessWebFragment extends CommonWebViewFragment {
	
    private String lineItemId ;
    public static CommentSuccessWebFragment newInstance(String lineItemId) {
    	CommentSuccessWebFragment commentSuccessWebFragment = new CommentSuccessWebFragment();
    	commentSuccessWebFragment.lineItemId = lineItemId;
    	// For example, the id "42" gives the comment-success URI followed by "?review_id=42"; the
    	// id is appended as is, without encoding.
    	String shareUrl = BolomeApp.get().getBolomeApi().getCommentSuccessUri() +"?review_id=" + lineItemId;
        BoloLog.i("BoloLog","shareUrl = " + shareUrl);
        commentSuccessWebFragment.mUrl = shareUrl;
        
        return commentSuccessWebFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		// The title is set after the base setup and before rebindActionBar is called.
		mTitle = mContext.getString(R.string.publish_comment_title);
		rebindActionBar();

    }

    @Override
    public CommonWebViewPresenterImpl createPresenter() {
        return new CommentSuccessPresenterImpl();
    }

    @Override
    protected void recordState() {
        super.recordState();
        mSavedInstanceState.putString("lineItemId", lineItemId);
    }

    @Override
    protected void restoreState() {
        // The id is read back before super.restoreState runs.
        lineItemId = mSavedInstanceState.getString("lineItemId");
        super.restoreState();
    }

    @Override
    protected void showShare(ShareMessage shareMessage) {
    	
    	// The cast requires the host activity to be MainActivity, or it throws ClassCastException.
    	// The id is passed as the share item id, the message supplies title, content, image and
    	// link, and the panel uses 300 dp converted to pixels.
    	mSharePopupWindow = SharePanelUtils.showSharePopupWindow((MainActivity) getActivity(), mContentView, 3,
    			lineItemId, shareMessage.shareTitle, shareMessage.shareContent, shareMessage.shareImageUrl,
    			 shareMessage.shareWebUrl, PlayUtils.dipToPixels(getActivity(), 300));
    }


}
