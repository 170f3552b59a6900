/*
 * LinearLayout whose selection state shows or hides a small cross icon at the right of its child
 * TextView with id name.
 */
package com.velvatix.recruiter.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvatix.recruiter.R;

public class TokenLayout extends LinearLayout {
    public TokenLayout(Context context) {
        super(context);
    }

    public TokenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // The layout must hold a view with id R.id.name by the time selection changes, or txt is
        // null and the next call throws. A resource id of 0 leaves that slot empty, so deselecting
        // removes all four compound drawables.
        TextView txt = (TextView) findViewById(R.id.name);
        if (selected) {
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross_sml, 0);
        } else {
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
