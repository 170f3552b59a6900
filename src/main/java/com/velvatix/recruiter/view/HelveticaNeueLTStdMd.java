package com.velvatix.recruiter.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the medium face of the system sans-serif family.
 */
public class HelveticaNeueLTStdMd extends TextView {

    public HelveticaNeueLTStdMd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
