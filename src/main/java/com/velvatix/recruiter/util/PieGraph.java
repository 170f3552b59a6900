/*
 * setData stores a copy of the values and requests a redraw. onDraw sizes a square inside the
 * padding and draws one filled wedge per value, each proportional to that value's share of the
 * total.
 */
package com.velvatix.recruiter.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pie chart of the values given to setData, drawn clockwise from the top, one colour per slice.
 */
public class PieGraph extends View {

    /**
     * Slice i uses COLORS[i % 4], so a fifth slice repeats the first colour.
     */
    private static final int[] COLORS = {Color.parseColor("#E53935"), Color.parseColor("#BDBDBD"),
            Color.parseColor("#1E88E5"), Color.parseColor("#43A047")};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float[] data = new float[0];

    public PieGraph(Context context) {
        super(context);
    }

    public PieGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieGraph(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(float[] values) {
        // The copy means later changes to the caller's array do not show until setData is called
        // again.
        data = values == null ? new float[0] : values.clone();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (float v : data) {
            // Negative values count as 0, so they get no wedge.
            total += Math.max(0, v);
        }
        // Empty or all-zero data draws nothing and also avoids dividing by zero.
        if (total <= 0) {
            return;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        float left = getPaddingLeft() + (w - size) / 2;
        float top = getPaddingTop() + (h - size) / 2;
        bounds.set(left, top, left + size, top + size);
        // In canvas angles, -90 is straight up. For {1, 3}, the first wedge sweeps 90° from the
        // top and the second sweeps the remaining 270°.
        float start = -90;
        for (int i = 0; i < data.length; i++) {
            float sweep = 360f * Math.max(0, data[i]) / total;
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(bounds, start, sweep, true, paint);
            start += sweep;
        }
    }
}
