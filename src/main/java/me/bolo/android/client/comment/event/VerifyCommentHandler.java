/*
 * Only declares the dialog's three click callbacks, each given the View that was clicked.
 */
package me.bolo.android.client.comment.event;

import android.view.View;

/**
 * The clicks of the picture-code dialog (comment_verify_layout).
 */
public interface VerifyCommentHandler {

    void onClickVerify(View view);

    void onClickCancel(View view);

    void onClickLoadVerification(View view);
}
