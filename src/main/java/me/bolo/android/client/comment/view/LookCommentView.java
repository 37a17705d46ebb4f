/*
 * View contract the comment screen implements, typed to CommentDetail and adding no methods.
 */
package me.bolo.android.client.comment.view;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.model.comment.CommentDetail;

public interface LookCommentView extends MvvmLceView<CommentDetail> {

}
