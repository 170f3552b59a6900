/*
 * A rectangular GradientDrawable that blends three colors from bottom to top, with a stroke of the
 * given width and color and rounded corners.
 */
package com.velvatix.recruiter.adapter;

import android.graphics.drawable.GradientDrawable;

public class SomeDrawable extends GradientDrawable {
    public SomeDrawable(int color1, int color2, int color3, int strokewidth,int strokecolor,float cornerRadius)
    {
        super(Orientation.BOTTOM_TOP, new int[] {color1,color2,color3});
        setShape(RECTANGLE);
        setStroke(strokewidth, strokecolor);
        setCornerRadius(cornerRadius);

    }
}
