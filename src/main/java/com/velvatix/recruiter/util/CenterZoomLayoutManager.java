/*
 * Scales every visible child according to how far its centre sits from the middle of the list,
 * along the layout's orientation. Scaling is recomputed after each layout pass and each scroll
 * step, so sizes follow positions as the list moves.
 */
package com.velvatix.recruiter.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * LinearLayoutManager that shrinks items as they move away from the centre of the list.
 */
public class CenterZoomLayoutManager extends LinearLayoutManager {

    /**
     * The largest reduction: children at or beyond SHRINK_DISTANCE reach scale 0.85.
     */
    private static final float SHRINK_AMOUNT = 0.15f;
    /**
     * The reduction reaches its maximum at this fraction of the half-size of the list.
     */
    private static final float SHRINK_DISTANCE = 0.9f;

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        boolean horizontal = getOrientation() == HORIZONTAL;
        float mid = (horizontal ? getWidth() : getHeight()) / 2f;
        float d1 = SHRINK_DISTANCE * mid;
        // Before the first layout the size is 0. Returning here avoids dividing by zero.
        if (d1 <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMid = horizontal
                    ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                    : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            float d = Math.min(d1, Math.abs(mid - childMid));
            // Width 1000 gives mid 500 and d1 450. A child centred at 200 has d 300 and scale 1 -
            // 0.15 × 300 / 450 = 0.9. A child centred at 0 is capped at d 450 and gets 0.85.
            float scale = 1f - SHRINK_AMOUNT * d / d1;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
