package com.velvatix.recruiter.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the thin face of the system sans-serif family.
 */
public class HelveticaThin extends TextView {

    public HelveticaThin(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
    }
}
