package com.velvatix.recruiter.view.autolable;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows short text labels side by side, wrapping to a new line when a row is full.
 */
public class AutoLabelUI extends ViewGroup {

    private AutoLabelUISettings settings = new AutoLabelUISettings.Builder().build();
    private final int spacing;

    public AutoLabelUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(4);
    }

    /** Applies to labels added afterwards. */
    public void setSettings(AutoLabelUISettings settings) {
        this.settings = settings;
    }

    /**
     * Adds a label at the end. Returns false, adding nothing, when the maximum count is reached.
     */
    public boolean addLabel(String text) {
        if (settings.maxLabels >= 0 && getChildCount() >= settings.maxLabels) {
            return false;
        }
        TextView label = new TextView(getContext());
        label.setText(text);
        if (settings.backgroundResource != 0) {
            label.setBackgroundResource(settings.backgroundResource);
        }
        if (settings.textColor != 0) {
            label.setTextColor(ContextCompat.getColor(getContext(), settings.textColor));
        }
        if (settings.textSize != 0) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(settings.textSize));
        }
        int padding = dp(settings.labelPadding);
        label.setPadding(padding * 2, padding, padding * 2, padding);
        label.setClickable(settings.labelsClickables);
        if (settings.showCross) {
            label.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.ic_menu_close_clear_cancel, 0);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeView(v);
                }
            });
        }
        addView(label);
        return true;
    }

    public void clear() {
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth();
            widest = Math.max(widest, x);
            x += spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
