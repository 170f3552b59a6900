/*
 * Draws the image through two composed matrices: baseMatrix fits it centred in the view,
 * zoomMatrix holds the user's zoom and pan, and drawMatrix is their product given to
 * setImageMatrix. Each gesture edits zoomMatrix and then calls applyMatrix, which maps the image
 * bounds and shifts zoomMatrix so that the image stays centred or covers the view. A new drawable
 * or view size rebuilds baseMatrix and clears the zoom. canScrollHorizontally reads the same
 * mapped bounds.
 */
package com.velvatix.recruiter.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its image to the view and lets the user zoom it (pinch or double tap, up to
 * 3x) and pan it while zoomed. It reports horizontal scrollability, so a parent ViewPager pages
 * only once the image edge is reached.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF bounds = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the step so the total scale stays within 1 to MAX_SCALE; at scale 2.5 a
                // pinch factor of 1.5 becomes min(1.5, 3/2.5 = 1.2), giving exactly 3.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the zoom: any scale above 1.01 goes back to 1, otherwise to 3, around
                // the tapped point; at scale 2 the factor is 0.5.
                float factor = (getScale() > 1.01f ? 1f : MAX_SCALE) / getScale();
                zoomMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        // Keeps a parent such as a pager from taking a two-finger gesture away mid-pinch.
        if (event.getPointerCount() > 1 && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        // Pans and double taps are ignored while a pinch runs, so the two detectors don't both
        // move the image.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Claiming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (getDrawable() == null || !displayBounds()) {
            return false;
        }
        // The half-pixel margin absorbs float rounding, so an image flush with an edge doesn't
        // count as scrollable that way.
        return direction > 0 ? bounds.right > getWidth() + 0.5f : bounds.left < -0.5f;
    }

    /**
     * Reads only the X scale, which matches Y because every scale step here uses the same factor
     * on both axes.
     */
    private float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Fits the drawable centred in the view and drops any zoom. */
    private void resetMatrix() {
        Drawable drawable = getDrawable();
        // Runs from the super constructor too, before the fields exist.
        if (zoomMatrix == null || drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0
                || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // An empty RectF origin is fine: CENTER keeps the aspect ratio and centres the leftover
        // space.
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        zoomMatrix.reset();
        applyMatrix();
    }

    /** Keeps the image centred on any axis where it is smaller than the view, else edge to edge. */
    private void applyMatrix() {
        // The correction uses bounds that include the pending gesture, so it is folded into
        // zoomMatrix before drawMatrix is rebuilt.
        if (displayBounds()) {
            zoomMatrix.postTranslate(correction(bounds.left, bounds.right, getWidth()),
                    correction(bounds.top, bounds.bottom, getHeight()));
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * Returns the shift for one axis; a 200-wide image at 50 in a 400 view gets (400 - 200) / 2 -
     * 50 = 50; a wider image is pulled so no gap shows at either edge.
     */
    private static float correction(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    private boolean displayBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            return false;
        }
        bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Uses drawMatrix as scratch space; applyMatrix overwrites it afterwards.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        drawMatrix.mapRect(bounds);
        return true;
    }
}
