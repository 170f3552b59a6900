/*
 * onInterceptTouchEvent follows each gesture from ACTION_DOWN and claims it once a mostly vertical
 * move past touch slop passes takesDrag. From then on, onTouchEvent scrolls the layout with the
 * finger, starts an OverScroller fling on release, and computeScroll advances the fling each
 * frame. scrollTo clamps every offset to 0..maxScrollY, and onScrollChanged passes each change,
 * with maxScrollY, to the listener. Both touch methods share the gesture state: the down point,
 * the last Y, dragging and the velocity tracker.
 */
package com.velvatix.recruiter.scrollHeader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * Vertical layout (header, tabs, pager) that is measured maxScrollY taller than itself, so that
 * scrolling it by up to maxScrollY slides the header away and gives the pager the full height.
 * Vertical drags scroll the layout first; once it is fully scrolled, drags go to the content, and
 * a downward drag comes back to the layout only when the content is at its top. Drags that start
 * on the draggable view always move the layout.
 */
public class ScrollableLayout extends LinearLayout {

    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * Distance the header can slide away; onMeasure adds it to the children's height and scrollTo
     * clamps to it.
     */
    private int maxScrollY;
    /**
     * View whose span, in layout coordinates, makes a drag that starts on it always move the
     * layout.
     */
    private View draggableView;
    private CanScrollVerticallyDelegate canScrollVerticallyDelegate;
    private OnScrollChangedListener1 onScrollChangedListener;
    /**
     * downX and downY mark where the gesture began, for slop and direction checks; lastY is where
     * the last scroll step ended.
     */
    private float downX, downY, lastY;
    private boolean dragging, downOnDraggable;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setDraggableView(View view) {
        draggableView = view;
    }

    public void setMaxScrollY(int maxScrollY) {
        this.maxScrollY = maxScrollY;
        // Re-clamps the current offset against the new maximum, so an offset of 300 becomes 200
        // with a new max of 200, then remeasures with the new extra height.
        scrollTo(0, getScrollY());
        requestLayout();
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        canScrollVerticallyDelegate = delegate;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener1 listener) {
        onScrollChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Children are measured against height + maxScrollY exactly, then the layout reports only
        // height. For example, with 1000 px and maxScrollY 300, children fill 1300 px inside a
        // 1000 px view, and a scroll of 300 shows the bottom.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxScrollY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    public void scrollTo(int x, int y) {
        // x is ignored and y is clamped, so -20 becomes 0 and maxScrollY + 50 becomes maxScrollY.
        super.scrollTo(0, Math.max(0, Math.min(y, maxScrollY)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(t, oldt, maxScrollY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling that is still running.
                scroller.forceFinished(true);
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                // Adding the scroll offset turns the touch Y into layout coordinates, which are
                // compared with the draggable view's top and bottom.
                downOnDraggable = draggableView != null && ev.getY() + getScrollY() >= draggableView.getTop()
                        && ev.getY() + getScrollY() < draggableView.getBottom();
                trackVelocity(ev, true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Claims the gesture only when the vertical move passes touch slop, outweighs the
                // horizontal move and takesDrag agrees; lastY is reset so scrolling starts from
                // here rather than from downY.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX) && takesDrag(dy)) {
                    dragging = true;
                    lastY = ev.getY();
                }
                trackVelocity(ev, false);
                break;
            // Any other action, UP and CANCEL included, clears dragging so the next gesture starts
            // unclaimed.
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down that reaches here records the gesture start the same way; returning true
                // keeps the rest of the gesture coming to this view.
                onInterceptTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev, false);
                // Here the layout already receives the gesture, so only touch slop is checked, not
                // direction or takesDrag.
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                }
                if (dragging) {
                    // A finger moving up gives a positive step that slides the header away; for
                    // example, lastY 500 to 480 scrolls by 20.
                    scrollBy(0, Math.round(lastY - ev.getY()));
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging && velocityTracker != null) {
                    // Velocity in pixels per second, capped at the maximum fling velocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // The fling runs opposite to the finger's velocity and is bounded to
                        // 0..maxScrollY; computeScroll then advances it frame by frame.
                        scroller.fling(0, getScrollY(), 0, -velocity, 0, 0, 0, maxScrollY);
                        postInvalidateOnAnimation();
                    }
                }
                endDrag();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the fling runs; each frame moves to its current Y
        // and asks for another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    /** Whether a drag of dy (positive: finger moving down) belongs to this layout. */
    private boolean takesDrag(float dy) {
        if (downOnDraggable) {
            return true;
        }
        // Finger moving up: the layout takes the drag until it is fully scrolled.
        if (dy < 0) {
            return getScrollY() < maxScrollY;
        }
        // Finger moving down: the layout takes the drag only when it is scrolled and the content
        // cannot scroll further up (or no delegate is set), so the content returns to its top
        // first.
        return getScrollY() > 0 && (canScrollVerticallyDelegate == null
                || !canScrollVerticallyDelegate.canScrollVertically(-1));
    }

    private void trackVelocity(MotionEvent ev, boolean reset) {
        // One tracker per gesture: obtained lazily, cleared on a new down and recycled in endDrag.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else if (reset) {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(ev);
    }

    private void endDrag() {
        dragging = false;
        // Recycling releases the tracker, so the next trackVelocity call obtains a new one.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
