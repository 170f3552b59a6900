/*
 * Stand-in for the CrystalRangeSeekbar library (com.crystal.crystalrangeseekbar.widgets), which no
 * registry serves. Only what the app calls: a bar with two thumbs that select a whole-number range
 * between the layout's app:min_value and app:max_value (0 and 100 by default; the attributes are
 * declared in res/values/screens.xml).
 */
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.velvatix.recruiter.R;

public class CrystalRangeSeekbar extends View {

	private final float minValue, maxValue;
	private float selectedMin, selectedMax;
	private float minStartValue, maxStartValue;
	private final float thumbRadius, barHeight;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** The thumb being dragged: -1 none, 0 the left one, 1 the right one. */
	private int pressedThumb = -1;
	private OnRangeSeekbarChangeListener changeListener;
	private OnRangeSeekbarFinalValueListener finalValueListener;

	public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only app:min_value and app:max_value are read here. The library's colour, thumb, step
		// and gap attributes are ignored, so this bar always draws in fixed gray.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CrystalRangeSeekbar);
		minValue = a.getFloat(R.styleable.CrystalRangeSeekbar_min_value, 0f);
		maxValue = a.getFloat(R.styleable.CrystalRangeSeekbar_max_value, 100f);
		a.recycle();
		selectedMin = minStartValue = minValue;
		selectedMax = maxStartValue = maxValue;
		float density = context.getResources().getDisplayMetrics().density;
		thumbRadius = 10 * density;
		barHeight = 4 * density;
	}

	public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
		changeListener = listener;
		if (changeListener != null) {
			changeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
		}
	}

	public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
		finalValueListener = listener;
		if (finalValueListener != null) {
			finalValueListener.finalValue(getSelectedMinValue(), getSelectedMaxValue());
		}
	}

	public CrystalRangeSeekbar setMinStartValue(float value) {
		minStartValue = value;
		return this;
	}

	public CrystalRangeSeekbar setMaxStartValue(float value) {
		maxStartValue = value;
		return this;
	}

	/** Moves the thumbs to the start values set before it, kept inside the bar's range. */
	public void apply() {
		selectedMin = clamp(minStartValue, minValue, maxValue);
		selectedMax = clamp(maxStartValue, selectedMin, maxValue);
		invalidate();
		if (changeListener != null) {
			changeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
		}
	}

	private Number getSelectedMinValue() {
		return Math.round(selectedMin);
	}

	private Number getSelectedMaxValue() {
		return Math.round(selectedMax);
	}

	private static float clamp(float value, float low, float high) {
		return Math.max(low, Math.min(high, value));
	}

	private float left() {
		return getPaddingLeft() + thumbRadius;
	}

	private float right() {
		return getWidth() - getPaddingRight() - thumbRadius;
	}

	private float toX(float value) {
		return left() + (value - minValue) / (maxValue - minValue) * (right() - left());
	}

	private float toValue(float x) {
		return clamp(minValue + (x - left()) / (right() - left()) * (maxValue - minValue), minValue, maxValue);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float minX = toX(selectedMin), maxX = toX(selectedMax);
		// The colours are fixed gray tones, and the thumbs are plain circles of a fixed 10dp
		// radius. The library draws with the colours or thumb images set on the view.
		paint.setColor(Color.LTGRAY);
		canvas.drawRect(left(), cy - barHeight / 2, right(), cy + barHeight / 2, paint);
		paint.setColor(Color.DKGRAY);
		canvas.drawRect(minX, cy - barHeight / 2, maxX, cy + barHeight / 2, paint);
		canvas.drawCircle(minX, cy, thumbRadius, paint);
		canvas.drawCircle(maxX, cy, thumbRadius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// The nearer thumb is taken; when both sit together, the side of the touch decides.
				float toMin = Math.abs(x - toX(selectedMin)), toMax = Math.abs(x - toX(selectedMax));
				// Any touch moves the nearer thumb to the touch point, even on an empty part of
				// the bar. The library starts a drag only when the touch lands on a thumb.
				pressedThumb = toMin < toMax || (toMin == toMax && x < toX(selectedMin)) ? 0 : 1;
				getParent().requestDisallowInterceptTouchEvent(true);
				moveThumb(x);
				return true;
			case MotionEvent.ACTION_MOVE:
				if (pressedThumb >= 0) {
					moveThumb(x);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pressedThumb >= 0) {
					pressedThumb = -1;
					getParent().requestDisallowInterceptTouchEvent(false);
					if (finalValueListener != null) {
						finalValueListener.finalValue(getSelectedMinValue(), getSelectedMaxValue());
					}
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	private void moveThumb(float x) {
		float value = toValue(x);
		if (pressedThumb == 0) {
			selectedMin = Math.min(value, selectedMax);
		} else {
			selectedMax = Math.max(value, selectedMin);
		}
		invalidate();
		if (changeListener != null) {
			changeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
		}
	}
}
