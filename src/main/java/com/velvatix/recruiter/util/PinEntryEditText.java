/*
 * Reads the slot count from android:maxLength and limits the typed input to that length. It
 * removes the background and hides the cursor. onDraw replaces the normal text drawing with
 * underlined slots. onSelectionChanged snaps every selection to the end of the text, so characters
 * can only be added or deleted at the end.
 */
package com.velvatix.recruiter.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatEditText;

/**
 * EditText drawn as a row of PIN slots (one per character of android:maxLength, 6 when unset),
 * each character centred above an underline. The cursor always stays at the end.
 */
public class PinEntryEditText extends AppCompatEditText {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private int slots = 6;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PinEntryEditText(Context context) {
        super(context);
        init(null);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // A missing maxLength keeps 6. A value of 0 or less becomes 1, which keeps the
            // division in onDraw valid.
            slots = Math.max(1, attrs.getAttributeIntValue(ANDROID_NS, "maxLength", slots));
        }
        // Replaces any other input filters, so the text never holds more characters than there are
        // slots.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(slots)});
        // Only the drawn underlines remain visible.
        setBackgroundResource(0);
        setCursorVisible(false);
        setLongClickable(false);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        Editable text = getText();
        // For example, tapping into "123" at index 1 moves the selection to 3. The setSelection
        // call comes back here with end values and then reaches super.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the field's normal text drawing is replaced entirely by
        // the slots.
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingRight() - left;
        float slot = width / slots;
        // Width 300 with 6 slots gives slot 50 and gap 7.5, so each underline runs from x + 7.5 to
        // x + 42.5.
        float gap = slot * 0.15f;
        float bottom = getHeight() - getPaddingBottom();
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        linePaint.setColor(getCurrentTextColor());
        CharSequence text = getText() == null ? "" : getText();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The baseline is set two stroke widths plus the font descent above the bottom, so glyphs
        // clear the underline.
        float baseline = bottom - linePaint.getStrokeWidth() * 2 - fm.descent;
        for (int i = 0; i < slots; i++) {
            float x = left + i * slot;
            canvas.drawLine(x + gap, bottom - 1, x + slot - gap, bottom - 1, linePaint);
            // Only filled slots get a character; the others show just their underline.
            if (i < text.length()) {
                String c = String.valueOf(text.charAt(i));
                canvas.drawText(c, x + (slot - textPaint.measureText(c)) / 2, baseline, textPaint);
            }
        }
    }
}
