/*
 * Stacks a header indicator, the scrolling child and a footer indicator, and turns a vertical drag
 * at either end into a refresh. onInterceptTouchEvent watches downs and moves and takes the
 * gesture once the drag passes the touch slop. The drag must head toward an end the mode allows,
 * with the child already at that end. onTouchEvent then waits for release and calls the listener
 * if the drag went far enough. While a refresh runs, touches go to the child until
 * onRefreshComplete clears the flag and hides both indicators.
 */
package me.bolo.android.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.bolo.android.client.R;

/**
 * A vertical layout around a scrolling view T that the user pulls past its start (or end) to
 * refresh: a header (or footer) tells the pull, and releasing it far enough calls the
 * {@link OnRefreshListener} until {@link #onRefreshComplete()}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The ends a pull may start from; BOTH allows either, DISABLED neither.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    protected final TextView mHeaderView;
    protected final TextView mFooterView;
    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * Set when a drag starts or a refresh is shown; chooses which indicator shows and is what
     * getCurrentMode returns.
     */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    /**
     * True from a qualifying release or setRefreshing until onRefreshComplete; while true, no new
     * pull starts.
     */
    private boolean mRefreshing;
    private boolean mShowIndicator = true;
    /**
     * True once onInterceptTouchEvent has taken the gesture; cleared on the next down or on
     * release.
     */
    private boolean mBeingDragged;
    /**
     * Y of the last down; both the slop test and the release distance are measured from it.
     */
    private float mInitialY;
    private final int mTouchSlop;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 8 dp in pixels: 16 px on a density-2 screen, where a release then needs more than 64 px.
        mTouchSlop = (int) (8 * context.getResources().getDisplayMetrics().density);
        mHeaderView = createIndicator(context);
        mFooterView = createIndicator(context);
        // Called from this constructor before the subclass's own field initialisers run, so
        // implementations must not rely on them.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderView);
        // Height 0 with weight 1 gives the child all the height the indicators leave.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterView);
    }

    private TextView createIndicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // Both indicators start hidden with the refreshing text; setRefreshing shows one of them.
        view.setText(R.string.pull_to_refresh_refreshing);
        view.setVisibility(GONE);
        return view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The scrolling view is at its start, so a pull down begins a refresh. */
    protected abstract boolean isReadyForPullStart();

    /** The scrolling view is at its end, so a pull up begins a refresh. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /** Whether the header and footer show while a refresh runs. */
    public void setShowIndicator(boolean show) {
        mShowIndicator = show;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    /** The end the last refresh was pulled from. */
    public Mode getCurrentMode() {
        return mCurrentMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing() {
        // Shows the header as a pull from the start would, without calling the listener.
        setRefreshing(Mode.PULL_FROM_START);
    }

    private void setRefreshing(Mode from) {
        mRefreshing = true;
        mCurrentMode = from;
        // With indicators off the state still changes; only the header or footer stays hidden.
        if (mShowIndicator) {
            (from == Mode.PULL_FROM_END ? mFooterView : mHeaderView).setVisibility(VISIBLE);
        }
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderView.setVisibility(GONE);
        mFooterView.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves every touch to the child, so it scrolls normally while a refresh
        // runs or pulling is off.
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down resets the drag, so each gesture is judged on its own.
                mInitialY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                // Example: with a 16 px slop, a finger 20 px below its down point at the top of
                // the list starts a pull from the start. 20 px above it at the bottom starts a
                // pull from the end. Exactly 16 px starts neither.
                if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                    mCurrentMode = Mode.PULL_FROM_START;
                    mBeingDragged = true;
                } else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    mCurrentMode = Mode.PULL_FROM_END;
                    mBeingDragged = true;
                }
                break;
        }
        // Once true, the rest of the gesture goes to onTouchEvent instead of the child.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mBeingDragged) {
            // Without a drag, only a down is claimed, and only while pulling is on; claiming it
            // keeps the later events of that gesture coming to this layout.
            return event.getActionMasked() == MotionEvent.ACTION_DOWN && mMode != Mode.DISABLED;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                // Example: with a 16 px slop, down and release must be more than 64 px apart, or
                // the pull ends with no refresh; CANCEL counts as release.
                if (Math.abs(event.getY() - mInitialY) > 4 * mTouchSlop) {
                    // The indicator shows before the listener runs, so the listener already sees
                    // isRefreshing true.
                    setRefreshing(mCurrentMode);
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh(this);
                    }
                }
                return true;
        }
        return true;
    }

    /** Shows the refreshing state, as a pull from the start would (doScroll: scroll to it too). */
    public void setRefreshing(boolean doScroll) {
        // Always treated as a pull from the start; doScroll is not read.
        setRefreshing();
    }
}
