/*
 * Shows a verification-code dialog made of an image supplied by the host, a text input, and
 * change, confirm and cancel actions. The data-binding layout routes its clicks to this object as
 * VerifyCommentHandler. Each click is forwarded to an optional OnVerifyListener, which does the
 * loading and checking; with no listener set, only cancel has an effect. The host pushes each new
 * code image through setBitmap, and the dialog recycles the image it held before.
 */
package me.bolo.android.client.comment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import me.bolo.android.client.R;
import me.bolo.android.client.comment.event.VerifyCommentHandler;
import me.bolo.android.client.databinding.CommentVerifyLayoutBinding;

public class VerifyCommentDialog extends Dialog implements VerifyCommentHandler {

    /**
     * Callbacks the host implements: loadVerification when a new image is asked for, verify with
     * the non-empty typed text, and showEmptyHint when confirm is tapped with nothing typed.
     */
    public interface OnVerifyListener {
        void loadVerification();

        void verify(String verify);

        void showEmptyHint();
    }

    private CommentVerifyLayoutBinding commentVerifyLayoutBinding;

    private Context context;

    private OnVerifyListener onVerifyListener;

    /**
     * Last image passed to setBitmap; it is recycled on the next setBitmap call, so the caller
     * must not draw it after handing over a new one.
     */
    private Bitmap bitmap;

    public VerifyCommentDialog(Context context) {
        super(context, R.style.postage_dialog);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated with no parent; setEventHandler(this) is what connects the layout's click
        // bindings to the onClick methods below.
        commentVerifyLayoutBinding = CommentVerifyLayoutBinding.inflate(LayoutInflater.from(context));
        commentVerifyLayoutBinding.setEventHandler(this);
        setContentView(commentVerifyLayoutBinding.getRoot());

        int red = ContextCompat.getColor(context, R.color.bolo_red);
        int darkGrey = ContextCompat.getColor(context, R.color.darkgrey);
        String normalStart = "看不清?";
        String redEnd = "换一张!";
        // Both parts are four characters long, so the dark grey span covers 0 to 4 and the red
        // span covers 4 to 8. EXCLUSIVE_INCLUSIVE lets text added at a span's end take that span's
        // color.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                normalStart + redEnd);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(darkGrey), 0,
                normalStart.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(red),
                normalStart.length(), spannableStringBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        commentVerifyLayoutBinding.tvChangeVerification.setText(spannableStringBuilder);

        commentVerifyLayoutBinding.input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if  (hasFocus) {
                    // When the input gains focus, the keyboard is forced open and the window is
                    // resized so the dialog stays above it; losing focus does not undo this.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }
        });
    }

    public void setOnVerifyListener(OnVerifyListener onVerifyListener) {
        this.onVerifyListener = onVerifyListener;

    }

    @Override
    public void onClickVerify(View view) {
        String verify = commentVerifyLayoutBinding.input.getText().toString();
        // TextUtils.isEmpty only catches null or zero length, so input made only of spaces still
        // goes to verify.
        if(TextUtils.isEmpty(verify)) {
            if(onVerifyListener != null) {
                onVerifyListener.showEmptyHint();
            }
            return;
        }

        if (onVerifyListener != null) {
            onVerifyListener.verify(commentVerifyLayoutBinding.input.getText().toString());
        }
    }

    public void clear() {
        commentVerifyLayoutBinding.input.setText("");
    }

    public void setBitmap(Bitmap bitmap) {
        // The previously held image is recycled first to free its pixel memory.
        if (this.bitmap != null) {
            this.bitmap.recycle();
        }
        if (bitmap != null) {
            this.bitmap = bitmap;
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            // setBackground exists only from API 16 (Jelly Bean); older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                commentVerifyLayoutBinding.verificationCodeImg.setBackgroundDrawable(drawable);
            } else {
                commentVerifyLayoutBinding.verificationCodeImg.setBackground(drawable);
            }
        }
    }

    @Override
    public void onClickCancel(View view) {
        // The input is cleared before dismissing so the next show starts empty; the current image
        // is kept.
        clear();
        this.dismiss();
    }

    @Override
    public void onClickLoadVerification(View view) {
        if (onVerifyListener != null) {
            onVerifyListener.loadVerification();
        }
    }
}
