package com.tencent.tauth;

/** Stands in for the Tencent QQ open SDK, which is not to be had here: the answer to a QQ action. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
