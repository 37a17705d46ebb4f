/*
 * Runs a picture-code round trip inside a VerifyCommentDialog and answers that dialog's listener
 * calls. onCreateDialog creates the dialog and starts the first picture fetch. verify sends the
 * typed code and, on a wrong answer, clears the input and fetches a new picture. Both requests
 * share one error listener that only shows a toast.
 */
package me.bolo.android.client.comment;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.account.model.VerifyModel;
import me.bolo.android.client.comment.listener.ImageVerifyCodeListener;
import me.bolo.android.client.utils.ErrorStrings;
import me.bolo.android.client.utils.Utils;

/**
 * The check the server asks for before more codes are sent: a picture of a code from the server
 * (in a {@link VerifyCommentDialog}), which the user types; the server checks it (ret 1: right),
 * and the listener hears of a right one. A wrong one brings a new picture.
 */
public class ImageVerifyCodeDialog extends DialogFragment implements VerifyCommentDialog.OnVerifyListener {

    private ImageVerifyCodeListener mListener;

    private VerifyCommentDialog mDialog;

    public static ImageVerifyCodeDialog newInstance(ImageVerifyCodeListener listener) {
        ImageVerifyCodeDialog dialog = new ImageVerifyCodeDialog();
        dialog.mListener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new VerifyCommentDialog(getActivity());
        mDialog.setOnVerifyListener(this);
        // mDialog is assigned before the fetch starts, so the response can always reach it.
        loadVerification();
        return mDialog;
    }

    @Override
    public void loadVerification() {
        BolomeApp.get().getBolomeApi().getImageVerifyCode(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response is Base64 text of the image bytes; BitmapFactory returns null for
                // bytes it cannot decode.
                byte[] png = Base64.decode(response, Base64.DEFAULT);
                mDialog.setBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
            }
        }, mErrorListener);
    }

    @Override
    public void verify(String verify) {
        BolomeApp.get().getBolomeApi().checkImageVerifyCode(verify, new Response.Listener<VerifyModel>() {
            @Override
            public void onResponse(VerifyModel response) {
                if (response.ret == 1) {
                    // On success with a listener, the dialog is left open for the listener to
                    // handle; it dismisses itself only when there is no listener.
                    if (mListener != null) {
                        mListener.verifyCodeSuccess();
                    } else {
                        dismiss();
                    }
                } else {
                    Utils.showToast(R.string.image_code_wrong);
                    // A wrong code clears the input and asks for a new picture.
                    mDialog.clear();
                    loadVerification();
                }
            }
        }, mErrorListener);
    }

    @Override
    public void showEmptyHint() {
        Utils.showToast(R.string.enter_a_passcode);
    }

    /**
     * On any request error only a toast is shown; the picture and the input stay as they are.
     */
    private final Response.ErrorListener mErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Utils.showToast(ErrorStrings.get(BolomeApp.get(), error));
        }
    };
}
