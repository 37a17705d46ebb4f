// Stand-in for the SimplifySpan text library (not served here): a text built piece by piece.
package cn.iwgang.simplifyspan;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import cn.iwgang.simplifyspan.unit.SpecialImageUnit;

/**
 * Stands in for SimplifySpan's SimplifySpanBuild (cn.iwgang:simplifyspan, not served here): a
 * text built piece by piece, plain texts and pictures scaled to their unit's size, through the
 * platform's own spans.
 */
public class SimplifySpanBuild {
    private final Context mContext;
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    public SimplifySpanBuild(Context context, TextView textView) {
        mContext = context;
    }

    public SimplifySpanBuild appendNormalText(String text) {
        if (text != null) {
            mBuilder.append(text);
        }
        return this;
    }

    public SimplifySpanBuild appendSpecialUnit(SpecialImageUnit unit) {
        int start = mBuilder.length();
        mBuilder.append(" ");
        // GRAVITY_CENTER falls through to ALIGN_BOTTOM in this stub, unlike SimplifySpan, which
        // centers the picture on the line.
        ImageSpan span = new ImageSpan(mContext, unit.getScaledBitmap(),
                unit.getGravity() == SpecialImageUnit.GRAVITY_BASELINE ? ImageSpan.ALIGN_BASELINE : ImageSpan.ALIGN_BOTTOM);
        mBuilder.setSpan(span, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        return mBuilder;
    }
}
