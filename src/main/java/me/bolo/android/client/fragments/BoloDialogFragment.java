/*
 * Builds an alert dialog from a layout id and a config bundle of resource ids, and reports button
 * taps to a target fragment. Builder gathers every setting into one arguments bundle and sets the
 * target fragment. onCreateDialog then inflates the layout and fills the title, message and two
 * buttons through bindText. A view whose text key is absent is hidden, and a color is applied only
 * when its key is present. Each button dismisses the dialog first and then calls the target's
 * Listener, passing the request code and the config bundle stored by setViewConfiguration.
 */
package me.bolo.android.client.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import me.bolo.android.client.R;

/**
 * The app's alert: a layout with a title, a message and two buttons, configured by ids in a
 * bundle ("title_id", "message_id", "positive_id", "positive_color_id", "negative_id",
 * "negative_color_id"). A button click goes to the target fragment's {@link Listener} with the
 * request code and the bundle.
 */
public class BoloDialogFragment extends DialogFragment {

    public interface Listener {
        /**
         * configArguments is the same bundle given to setViewConfiguration, so callers can carry
         * their own values back through it.
         */
        void onPositiveClick(int requestCode, Bundle configArguments);

        void onNegativeClick(int requestCode, Bundle configArguments);
    }

    private static final String KEY_LAYOUT_ID = "layout_id";
    private static final String KEY_REQUEST_CODE = "request_code";
    private static final String KEY_CANCELED_ON_TOUCH_OUTSIDE = "canceled_on_touch_outside";
    private static final String KEY_CONFIG = "config_arguments";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final Bundle config = args.getBundle(KEY_CONFIG);
        // This is the code from setViewConfiguration; the code given to setCallback only goes to
        // setTargetFragment, and the two may differ.
        final int requestCode = args.getInt(KEY_REQUEST_CODE);
        // The layout is inflated with no parent, so the dialog's content view decides its size.
        View view = LayoutInflater.from(getActivity()).inflate(args.getInt(KEY_LAYOUT_ID), null);
        bindText(view, R.id.dialog_title, config, "title_id", null);
        bindText(view, R.id.dialog_message, config, "message_id", null);
        // bindText returns the view, so the listener is attached even when the button is hidden
        // for lack of a text id.
        bindText(view, R.id.dialog_positive, config, "positive_id", "positive_color_id")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing before the callback means the listener runs with the dialog
                        // already closing.
                        dismiss();
                        Listener listener = getListener();
                        if (listener != null) {
                            listener.onPositiveClick(requestCode, config);
                        }
                    }
                });
        bindText(view, R.id.dialog_negative, config, "negative_id", "negative_color_id")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        Listener listener = getListener();
                        if (listener != null) {
                            listener.onNegativeClick(requestCode, config);
                        }
                    }
                });
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(view);
        // Without a value from the builder, a touch outside cancels the dialog.
        dialog.setCanceledOnTouchOutside(args.getBoolean(KEY_CANCELED_ON_TOUCH_OUTSIDE, true));
        return dialog;
    }

    private TextView bindText(View root, int viewId, Bundle config, String textKey, String colorKey) {
        TextView view = (TextView) root.findViewById(viewId);
        // The config values are string resource ids, passed as ints; a missing key hides the view
        // rather than leaving it blank.
        if (config.containsKey(textKey)) {
            view.setText(config.getInt(textKey));
        } else {
            view.setVisibility(View.GONE);
        }
        if (colorKey != null && config.containsKey(colorKey)) {
            // The color value is a color resource id, resolved against the activity's theme
            // through ContextCompat.
            view.setTextColor(ContextCompat.getColor(getActivity(), config.getInt(colorKey)));
        }
        return view;
    }

    private Listener getListener() {
        Fragment target = getTargetFragment();
        // A target that does not implement Listener, or no target at all, leaves the buttons only
        // dismissing.
        return target instanceof Listener ? (Listener) target : null;
    }

    public static class Builder {

        /**
         * All settings share this one bundle, so for the same key the later call wins, including
         * keys added through the extras.
         */
        private final Bundle mArguments = new Bundle();
        private Fragment mTarget;
        private int mRequestCode;

        /**
         * The fragment that hears the clicks, with its request code; extra arguments are put
         * beside the others.
         */
        public Builder setCallback(Fragment target, int requestCode, Bundle extra) {
            mTarget = target;
            mRequestCode = requestCode;
            if (extra != null) {
                // The extras are merged into the top-level arguments, next to the layout and
                // config entries, not into the config bundle.
                mArguments.putAll(extra);
            }
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mArguments.putBoolean(KEY_CANCELED_ON_TOUCH_OUTSIDE, cancel);
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            mArguments.putInt(KEY_LAYOUT_ID, layoutId);
            return this;
        }

        public Builder setViewConfiguration(Bundle configArguments, int requestCode) {
            // The config bundle is stored by reference, and its ids are read only when the dialog
            // is created.
            mArguments.putBundle(KEY_CONFIG, configArguments);
            mArguments.putInt(KEY_REQUEST_CODE, requestCode);
            return this;
        }

        public BoloDialogFragment build() {
            BoloDialogFragment fragment = new BoloDialogFragment();
            fragment.setArguments(mArguments);
            if (mTarget != null) {
                // The request code set here is the one the fragment framework keeps for the
                // target; the listener receives the other one.
                fragment.setTargetFragment(mTarget, mRequestCode);
            }
            return fragment;
        }
    }
}
