package me.bolo.android.client.fragments;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import me.bolo.android.client.R;
import me.bolo.android.client.databinding.SubscriptionDescriptionDialogLayoutBinding;
import me.bolo.android.client.model.live.LiveShow;

/**
 * Dialog showing a live show's subscription description. The Dialog and its binding are built once
 * per host activity and then reused.
 */
public class SubscriptionInstructionDialogFragment extends BoloDialogFragment {

    private static final String TAG = "SubscriptionInstructionDialogFragment";
    private Dialog alertDialog;
    private SubscriptionDescriptionDialogLayoutBinding subscriptionDescriptionDialogLayoutBinding;
    private LiveShow liveShow;

    /**
     * Builds the dialog on the first call and whenever the host activity has changed. Later calls
     * return the same Dialog, bound to the liveShow of the current show().
     */
    private Dialog createDialogView() {
        if (alertDialog == null || alertDialog.getOwnerActivity() != getActivity()) {
            alertDialog = new Dialog(getActivity());
            alertDialog.setOwnerActivity(getActivity());
            LayoutInflater factory = LayoutInflater.from(getActivity());
            // Inflated with no parent because the root becomes the dialog's content view, not a
            // child of an existing container.
            subscriptionDescriptionDialogLayoutBinding = DataBindingUtil.inflate(factory, R.layout.subscription_description_dialog_layout, null, false);

            subscriptionDescriptionDialogLayoutBinding.closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Transparent window background so only the layout's own background shows around the
            // content.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Must run before setContentView, because Android rejects feature requests once
            // content has been added.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(subscriptionDescriptionDialogLayoutBinding.getRoot());
        }
        // Reads the field set by show(LiveShow, FragmentManager), which is assigned before the
        // fragment asks for its dialog, so each show binds its own show.
        bindModel(liveShow);

        return alertDialog;
    }


    /**
     * Stores the model before showing, because onCreateDialog runs afterwards and binds whatever
     * liveShow holds then.
     */
    public void show(LiveShow liveShow, FragmentManager fragmentManager) {
        this.liveShow = liveShow;
        this.show(fragmentManager, TAG);
    }

    private void bindModel(LiveShow liveShow) {
        subscriptionDescriptionDialogLayoutBinding.setLiveShow(liveShow);
    }

    public static class Builder extends BoloDialogFragment.Builder {
        private static SubscriptionInstructionDialogFragment subscriptionInstructionDialogFragment;

        /**
         * Returns the shared instance, created when none is held. Every caller gets the same
         * fragment until it is destroyed.
         */
        public static SubscriptionInstructionDialogFragment delegate() {

            if (subscriptionInstructionDialogFragment == null) {
                subscriptionInstructionDialogFragment = new SubscriptionInstructionDialogFragment();
            }

            return subscriptionInstructionDialogFragment;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * The fragment displays the Dialog returned here, built or reused by createDialogView.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialogView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Builder.subscriptionInstructionDialogFragment == this) {
            Builder.subscriptionInstructionDialogFragment = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
