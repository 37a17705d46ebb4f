/*
 * Shows a count with a label and, when enabled, draws a thin outline circle at the top of the
 * view. The text views are bound in onFinishInflate, so setContent needs inflation to be finished.
 * The paint, rectangle and radius are prepared once in the constructor and reused by each onDraw.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.common.layout.IdentifiableLinearLayout;

public class ClientStuffViewSingle extends IdentifiableLinearLayout {
    private TextView mStuffCount;
    private TextView mStuffLabel;

    private Paint mOutlinePaint;
    private Paint mCropPaint;
    private RectF mRectangle;
    private boolean mDrawOutlineCircle;
    private final int mStuffCircleCornerRadius;

    public ClientStuffViewSingle(Context context) {
        this(context, null);
    }

    public ClientStuffViewSingle(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Layouts skip onDraw by default; without this call the outline circle would never be
        // drawn.
        setWillNotDraw(false);

        Resources res = getResources();

        mOutlinePaint = new Paint();
        int outlineColor = res.getColor(R.color.bolo_green);
        mOutlinePaint.setColor(outlineColor);
        mOutlinePaint.setStrokeWidth(1);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setAntiAlias(true);

        mCropPaint = new Paint();
        mCropPaint.setAntiAlias(true);

        mRectangle = new RectF();

        mStuffCircleCornerRadius = res.getDimensionPixelSize(R.dimen.client_stuff_circle_corner_radius);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mStuffCount = (TextView)findViewById(R.id.client_stuff_count);
        mStuffLabel = (TextView)findViewById(R.id.client_stuff_label);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDrawOutlineCircle) {
            int width = getWidth();
            // The oval fits a square whose side is twice the radius, centred horizontally at the
            // top. It is inset by half the stroke width so the stroke stays inside that square.
            // For width 100, radius 20 and stroke 1, the rectangle 30,0,70,40 becomes
            // 30.5,0.5,69.5,39.5.
            mRectangle.set(width / 2 - mStuffCircleCornerRadius, 0, width / 2 + mStuffCircleCornerRadius, 2 * mStuffCircleCornerRadius);
            float outline = mOutlinePaint.getStrokeWidth();
            mRectangle.left += outline / 2;
            mRectangle.top += outline / 2;
            mRectangle.right -= outline / 2;
            mRectangle.bottom -= outline / 2;
            canvas.drawOval(mRectangle, mOutlinePaint);
        }
    }

    public void setStuffTextColor(int color) {
        mStuffCount.setTextColor(color);
    }

    /**
     * Only stores the flag and does not invalidate, so the change appears at the next redraw.
     */
    public void drawOutlineCircle(boolean drawOutlineCircle) {
        mDrawOutlineCircle = drawOutlineCircle;
    }

    public void setContent(int stuffCount, String stuffLabel, boolean shouldAggregate, OnClickListener clickListener) {
        if (shouldAggregate) {
            // With aggregation, counts above 99 read "99+". Without it, every count is shown
            // exactly.
            mStuffCount.setText(stuffCount > 99 ? "99+" : String.valueOf(stuffCount));
        } else {
            mStuffCount.setText(String.valueOf(stuffCount));
        }
        mStuffLabel.setText(stuffLabel);
        setOnClickListener(clickListener);
        // A null listener leaves the view not clickable.
        setClickable(clickListener != null);
    }
}
