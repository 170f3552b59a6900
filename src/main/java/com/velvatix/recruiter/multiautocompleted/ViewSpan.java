/*
 * Draws an Android View in place of a range of text. getSize and draw both call prepView, which
 * measures the view with a width of at most maxWidth and an unlimited height. The view is then
 * laid out at the origin, so later changes to its content are picked up.
 */
package com.velvatix.recruiter.multiautocompleted;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.view.ViewGroup;

public class ViewSpan extends ReplacementSpan {
    private int maxWidth;
    protected View view;

    public ViewSpan(View v, int maxWidth) {
        super();
        this.maxWidth = maxWidth;
        view = v;
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void prepView() {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        prepView();
        canvas.save();
        // The view is laid out at top 0, so getBottom is its height. With top 0, bottom 60 and
        // height 40, transY is 10 and the view is drawn from 10 to 50, centred in the line.
        int transY = (bottom - top - view.getBottom()) / 2;
        canvas.translate(x, bottom - view.getBottom() - transY);
        view.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        prepView();
        if (fm != null) {
            int textBodyHeight = fm.descent - fm.ascent;
            int heightDiff = view.getMeasuredHeight() - textBodyHeight;
            if (heightDiff > 0) {
                int diffUp = (int) Math.floor(heightDiff / 2.0);
                int diffDown = heightDiff - diffUp;
                fm.ascent-=diffUp;
                fm.descent+=diffDown;
                fm.top-=diffUp;
                fm.bottom+=diffDown;
            }
        }
        // The layout starts at x 0, so getRight equals the measured width, which is capped at
        // maxWidth.
        return view.getRight();
    }

}
