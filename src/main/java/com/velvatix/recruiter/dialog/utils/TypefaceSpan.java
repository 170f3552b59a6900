/*
 * Span that measures and draws text in a chosen Typeface, with asset fonts loaded once and shared
 * through a static cache keyed by asset path.
 */
package com.velvatix.recruiter.dialog.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;

/**
 * Changes Font for spannable text
 */
public class TypefaceSpan extends MetricAffectingSpan {

    /**
     * Holds at most 12 fonts; the least recently used entry is evicted when a thirteenth is added.
     */
    private static LruCache<String, Typeface> sTypefaceCache =
            new LruCache<String, Typeface>(12);

    private Typeface mTypeface;

    /**
     * Load the {@link Typeface} and apply to a {@link Spannable}.
     */
    public TypefaceSpan(Context context, String typefaceName) {
        mTypeface = sTypefaceCache.get(typefaceName);

        if (mTypeface == null) {
            mTypeface = Typeface.createFromAsset(context.getApplicationContext()
                            .getAssets(), typefaceName);

            // Cache the loaded Typeface
            sTypefaceCache.put(typefaceName, mTypeface);
        }
    }

    public TypefaceSpan(Typeface typefaceName) {
        mTypeface = typefaceName;
    }

    /**
     * Measure and draw states get the same typeface and subpixel flag, so layout widths match what
     * is drawn; OR-ing keeps the paint's other flags.
     */
    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(mTypeface);

        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(mTypeface);

        tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);

    }
}
