/*
 * Shows a "+N" counter as an inline span. It builds a TextView and hands it to ViewSpan to measure
 * and draw. Text colour and size are applied once, with the size taken in pixels.
 */
package com.velvatix.recruiter.multiautocompleted;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class CountSpan extends ViewSpan {
    public String text = "";
    public CountSpan(int count, Context context, int textColor, int textSize, int width) {
        super(new TextView(context), width);
        TextView view = (TextView) this.view;
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setCount(count);
    }

    /**
     * Updates both the public text field and the TextView. ViewSpan measures the view again on
     * every getSize and draw, so the new width is used on the next layout.
     */
    public void setCount(int count) {
        text = "+"+count;
        ((TextView) view).setText(text);

    }
}
