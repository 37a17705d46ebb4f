/*
 * Shows a confirm dialog naming the phone number; on confirm it asks the API to deliver the
 * verification code by voice call for the given code type, then reports true or false to the
 * listener. Phone and type are kept in both the fields and the arguments bundle, and
 * onCreateDialog reads them back from the bundle, so a recreated dialog still has them. The
 * listener is kept only in a field, so every callback checks it for null.
 */
package me.bolo.android.client.account.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.account.listener.VoiceVerCodeListener;
import me.bolo.android.client.utils.ErrorStrings;
import me.bolo.android.client.utils.Utils;

/**
 * Asks whether the code may come by a voice call to the phone; on yes the server calls it, and
 * the listener hears whether the call was asked for (the code's wait then starts).
 */
public class VoiceVerCodeDialog extends DialogFragment {

    private String mPhone;
    private String mType;
    private VoiceVerCodeListener mListener;

    private static final String ARG_PHONE = "phone";
    private static final String ARG_TYPE = "type";

    public static VoiceVerCodeDialog newInstance(String phone, String type, VoiceVerCodeListener listener) {
        VoiceVerCodeDialog dialog = new VoiceVerCodeDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        args.putString(ARG_TYPE, type);
        dialog.setArguments(args);
        dialog.mPhone = phone;
        dialog.mType = type;
        dialog.mListener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments take priority over the fields because only the arguments survive
        // recreation.
        if (getArguments() != null) {
            mPhone = getArguments().getString(ARG_PHONE);
            mType = getArguments().getString(ARG_TYPE);
        }
        return new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.voice_code_message, mPhone))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.voice_code_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs on the positive button only; the negative button just closes the
                        // dialog.
                        requestVoiceCode();
                    }
                }).create();
    }

    private void requestVoiceCode() {
        // The request outlives the dialog, which closes on the click, so the callbacks touch only
        // the listener and the application context.
        BolomeApp.get().getBolomeApi().getVoiceVerCode(mPhone, mType, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (mListener != null) {
                    // true tells the caller to start the wait before another code may be asked
                    // for.
                    mListener.onRequestCountDown(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error text shows before the listener hears false, so a failed call never
                // starts the wait.
                Utils.showToast(ErrorStrings.get(BolomeApp.get(), error));
                if (mListener != null) {
                    mListener.onRequestCountDown(false);
                }
            }
        });
    }
}
