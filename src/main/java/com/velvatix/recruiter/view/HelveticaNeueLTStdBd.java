package com.velvatix.recruiter.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the bold face of the system sans-serif family.
 */
public class HelveticaNeueLTStdBd extends TextView {

    public HelveticaNeueLTStdBd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
    }
}
