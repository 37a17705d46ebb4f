/*
 * A Dialog whose content is a single ProgressBar; the Builder only keeps the context.
 */
package me.bolo.android.client.layout;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The modal "loading" spinner shown while a request of the page runs; made by its Builder.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }

    public static class Builder {
        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Each call returns a new dialog, which the caller then shows and dismisses.
         */
        public LoadingDialog create() {
            return new LoadingDialog(mContext);
        }
    }
}
