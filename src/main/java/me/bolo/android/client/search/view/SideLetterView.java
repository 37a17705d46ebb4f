/*
 * Draws a list of letters in equal vertical cells and maps touch height to one of them. Each down
 * or move event reports the letter under the finger, so the listener is called repeatedly with the
 * same letter while the finger stays in one cell.
 */
package me.bolo.android.client.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A column of letters: touching or sliding over one tells the listener which. */
public class SideLetterView extends View {

    private final List<String> mLetters = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener mListener;

    public SideLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The text size is 12 scaled pixels, following the user's font scale through
        // scaledDensity.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(List<String> letters) {
        mLetters.clear();
        mLetters.addAll(letters);
        invalidate();
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLetters.isEmpty()) {
            return;
        }
        // Each letter gets an equal slice of the height: 260 pixels for 26 letters gives cells of
        // 10.
        float cell = (float) getHeight() / mLetters.size();
        for (int i = 0; i < mLetters.size(); i++) {
            // ascent is negative, so subtracting half of ascent plus descent puts the glyph's
            // middle on the cell's centre; letter 0 is centred at y 5 in that example.
            canvas.drawText(mLetters.get(i), getWidth() / 2f, cell * i + cell / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.isEmpty() || getHeight() == 0) {
            // Returning false declines the touch stream while there is nothing to pick or no
            // laid-out height to divide.
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // The y fraction scales to a cell: y 130 of 260 with 26 letters gives 13; y past the
            // bottom gives an index that is skipped, and a small negative y truncates to 0.
            int index = (int) (event.getY() / getHeight() * mLetters.size());
            if (index >= 0 && index < mLetters.size() && mListener != null) {
                mListener.onTouchLetterChange(mLetters.get(index));
            }
        }
        // Returning true keeps the move events coming for the rest of the gesture.
        return true;
    }

    public interface OnTouchLetterChangeListener {
        void onTouchLetterChange(String letter);
    }
}
