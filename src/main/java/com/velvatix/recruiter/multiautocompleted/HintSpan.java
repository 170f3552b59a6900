/*
 * Adds no behaviour to TextAppearanceSpan. It passes family, style, pixel text size and the two
 * colour lists straight to the parent.
 */
package com.velvatix.recruiter.multiautocompleted;

import android.content.res.ColorStateList;
import android.text.style.TextAppearanceSpan;

public class HintSpan extends TextAppearanceSpan {
    public HintSpan(String family,int style,int textSize,ColorStateList textColor,ColorStateList textColorLink) {
        super(family,style,textSize,textColor,textColorLink);
    }
}
