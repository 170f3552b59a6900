package com.velvatix.recruiter.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the regular face of the system sans-serif family.
 */
public class HelveticaNeueRegularmytextviewNormal extends TextView {

    public HelveticaNeueRegularmytextviewNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }
}
