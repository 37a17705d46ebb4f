/*
 * Reuses CommonWebViewPresenterImpl unchanged as the comment-success page's presenter.
 */
package me.bolo.android.client.comment;

import me.bolo.android.client.home.presenter.CommonWebViewPresenterImpl;

public class CommentSuccessPresenterImpl extends CommonWebViewPresenterImpl {

}
