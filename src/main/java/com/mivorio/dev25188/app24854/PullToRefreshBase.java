/*
 * A vertical LinearLayout whose first child is the header and whose second is the subclass's
 * refreshable view. onInterceptTouchEvent watches touches until a downward move starts a drag.
 * From then on onTouchEvent scrolls the layout by half the pull and switches between the pull and
 * release states at the header's height. Releasing in the release state runs the listener's
 * onRefresh and keeps the header shown until onRefreshComplete. That call, like an abandoned pull,
 * animates the header away through HeaderScroller posts on the handler.
 */
package com.mivorio.dev25188.app24854;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A PullToRefreshHeader above a refreshable view. The header sits above the top edge; pulling
 * down while the view is at its top scrolls it into sight, and releasing once it is fully shown
 * refreshes.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Halves the finger's travel: a 200 px pull scrolls the header 100 px.
     */
    private static final float FRICTION = 2.0f;
    private static final int PULL_TO_REFRESH = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;

    private final PullToRefreshHeader header;
    private final int headerHeight;
    private final int touchSlop;
    /**
     * Created while the view is built, so HeaderScroller steps run on that thread's looper,
     * normally the UI thread.
     */
    private final Handler handler = new Handler();
    final T refreshableView;
    private int state = PULL_TO_REFRESH;
    private boolean beingDragged;
    /**
     * Y of the touch-down; the header offset is always measured from it.
     */
    private float initialY;
    private float lastY;
    private OnRefreshListener onRefreshListener;
    private HeaderScroller scroller;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new PullToRefreshHeader(context, 1, context.getString(R.string.pull_to_refresh_release_label),
                context.getString(R.string.pull_to_refresh_pull_label),
                context.getString(R.string.pull_to_refresh_refreshing_label));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Measured before any layout pass, so the negative top padding and the state thresholds
        // are known from the start.
        headerHeight = header.getMeasuredHeight();
        // A top padding of minus the header height places the header just above the visible area,
        // and a negative scrollY brings it down into view.
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
        refreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 lets the refreshable view take all the height that is left.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its top, so a pull may start. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    final void setHeaderScroll(int y) {
        scrollTo(0, y);
    }

    /** Shows the refreshing header, as a refresh started without a pull. */
    public final void setRefreshing() {
        if (state != REFRESHING) {
            state = REFRESHING;
            header.showRefreshingState();
            // Scrolling to minus the header height keeps the whole header in view while
            // refreshing.
            smoothScrollTo(-headerHeight);
        }
    }

    /** Hides the header again once the refresh is done. */
    public final void onRefreshComplete() {
        if (state != PULL_TO_REFRESH)
            reset();
    }

    private void reset() {
        state = PULL_TO_REFRESH;
        beingDragged = false;
        header.showResetState();
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int y) {
        // The running scroller is cancelled first, so two scrollers never fight over the scroll
        // position.
        if (scroller != null)
            scroller.cancel();
        // Nothing is posted when the view is already at the target.
        if (getScrollY() != y) {
            scroller = new HeaderScroller(this, handler, getScrollY(), y);
            handler.post(scroller);
        }
    }

    /** Starts a drag once a move goes down past the touch slop while the view is at its top. */
    private boolean startsDrag(MotionEvent event) {
        if (!beingDragged && state != REFRESHING && isReadyForPull() && event.getY() - lastY > touchSlop) {
            lastY = event.getY();
            beingDragged = true;
        }
        return beingDragged;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture from the child, so later moves
                // arrive at onTouchEvent.
                return startsDrag(event);
            default:
                beingDragged = false;
                break;
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                // Claims the down only when a pull could start, so that the move events keep
                // coming to this view.
                return state != REFRESHING && isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(event)) {
                    lastY = event.getY();
                    pullEvent();
                }
                return beingDragged;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged)
                    return false;
                beingDragged = false;
                // Without a listener, a release in the release state just hides the header, as
                // after a short pull.
                if (state == RELEASE_TO_REFRESH && onRefreshListener != null) {
                    setRefreshing();
                    onRefreshListener.onRefresh();
                } else {
                    reset();
                }
                return true;
            default:
                return false;
        }
    }

    /** Moves the header with the pull and flips between the pull and release states. */
    private void pullEvent() {
        // Upward moves give a positive difference, which is clamped to 0, so the header never
        // scrolls past its resting place. With initialY 100, lastY 300 and headerHeight 80,
        // min(-200, 0) / 2 = -100, and 100 > 80 switches to the release state.
        int newScroll = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
        setHeaderScroll(newScroll);
        if (state == PULL_TO_REFRESH && -newScroll > headerHeight) {
            state = RELEASE_TO_REFRESH;
            header.showReleaseState();
        } else if (state == RELEASE_TO_REFRESH && -newScroll <= headerHeight) {
            state = PULL_TO_REFRESH;
            header.showPullState();
        }
    }
}
