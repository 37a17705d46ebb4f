/*
 * Shows one live-show image chosen by dialog type, with a close button. newInstance stores the
 * type in a field, and recordState and restoreState carry it through the saved-state bundle under
 * "dialogType", so a recreated dialog picks the same image. In onActivityCreated, type 2 or 3
 * selects the second or third preference URL. Every other value selects the first, including the 0
 * of a dialog built without newInstance.
 */
package me.bolo.android.client.live.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.bolo.android.client.R;
import me.bolo.android.client.config.DictionaryPreferences;
import me.bolo.android.client.databinding.LiveShowDialogBinding;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.mvvm.MockMvvmPageDialogFragment;
import me.bolo.android.utils.BoloLog;

public class LiveShowDialog extends MockMvvmPageDialogFragment {
    private LiveShowDialogBinding liveShowDialogBinding;
    private int        dialogType;

    public static LiveShowDialog newInstance(int dialogType){
        LiveShowDialog dialog = new LiveShowDialog();
        dialog.dialogType = dialogType;
        return dialog;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.live_show_dialog;
    }

    @Override
    protected void recordState() {
        if(mSavedInstanceState != null ){
            mSavedInstanceState.putInt("dialogType", dialogType);
        }
    }

    @Override
    protected void restoreState() {
        if(mSavedInstanceState != null ){
            dialogType = mSavedInstanceState.getInt("dialogType");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        liveShowDialogBinding = (LiveShowDialogBinding) mDataBinding;
        String dialog1URL = DictionaryPreferences.kLiveShowDialog1.get();
        if(dialogType == 2){
            dialog1URL = DictionaryPreferences.kLiveShowDialog2.get();
        }else if(dialogType == 3){
            dialog1URL = DictionaryPreferences.kLiveShowDialog3.get();
        }
        BoloLog.i("BoloLog", "imageUrl = " + dialog1URL);
        // An empty URL leaves the banner view without an image, and no load is started.
        if(!TextUtils.isEmpty(dialog1URL)) {
            ImageDelegateFactory.getImageDelegate().loadThumbnail(liveShowDialogBinding.sdvBanner, dialog1URL, "largeWebp");
        }

        liveShowDialogBinding.btnCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the analytics agent before the dialog closes.
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

}
