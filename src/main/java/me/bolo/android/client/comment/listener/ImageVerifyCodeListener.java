/*
 * ImageVerifyCodeDialog calls it when the server answers ret 1.
 */
package me.bolo.android.client.comment.listener;

/**
 * Hears that the code of the picture was typed right.
 */
public interface ImageVerifyCodeListener {

    void verifyCodeSuccess();
}
