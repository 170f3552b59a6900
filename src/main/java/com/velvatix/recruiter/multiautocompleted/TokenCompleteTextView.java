/*
 * Each token is a TokenImageSpan that pairs its object with a view image and lies over the
 * three-character TOKEN_TEXT in the Editable. insertToken is where every such span is created.
 * TokenTextWatcher drops a span, and what remains of its text, whenever an edit cuts into it.
 * collapse moves the trailing spans' objects into hiddenObjects and the text typed after them into
 * hiddenTyped, then appends a CountSpan; expand reverses this. internalEdit silences all wrapped
 * watchers while either runs. Focus changes drive collapse and expand, and addObject expands first
 * so that a new token lands after the hidden ones.
 */
package com.velvatix.recruiter.multiautocompleted;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Text field that turns completed entries into tokens: each token is an object of type T drawn
 * with the view that getViewForObject makes for it. A token is added by picking a suggestion, by
 * pressing Enter on typed text (first suggestion, else defaultObject), or by addObject. It goes
 * away when its text is deleted or, with TokenClickStyle.Delete, when it is tapped. The token
 * listener hears every addition and removal. Without focus, the tokens that do not fit on the
 * first line are folded into a "+n" count and come back on focus; folding is not reported to the
 * listener or to the text watchers.
 */
public abstract class TokenCompleteTextView<T> extends MultiAutoCompleteTextView {

    /**
     * With None, taps are left to normal editing; with Delete, onTouchEvent removes the tapped
     * token, but only if the field already had focus before the tap.
     */
    public enum TokenClickStyle {
        None, Delete
    }

    public interface TokenListener<T> {
        void onTokenAdded(T token);

        void onTokenRemoved(T token);
    }

    /**
     * Text under each token. It ends with the tokenizer's separator, so typing after a token
     * starts a new entry, and callers strip it with replaceAll(",, ", "") to read the typed text.
     */
    private static final String TOKEN_TEXT = ",, ";

    /**
     * Splits entries on commas; replaceText and addTypedToken use it to find where the entry under
     * the cursor starts.
     */
    private CharacterTokenizer tokenizer;
    private TokenClickStyle tokenClickStyle;
    private TokenListener<T> listener;
    /**
     * Set by convertSelectionToString just before the framework calls replaceText, and cleared
     * there, so a later replaceText with no pick falls back to defaultObject.
     */
    private T selectedObject;
    /**
     * Objects of the tokens that collapse folded away, in text order; expand rebuilds a token for
     * each one and then empties the list.
     */
    private ArrayList<T> hiddenObjects;
    /**
     * Non-null exactly while tokens are folded; collapse and expand both test it, so a second
     * collapse or a second expand does nothing.
     */
    private CountSpan countSpan;
    /**
     * Text that followed the last token when folding happened; expand appends it again after the
     * restored tokens.
     */
    private String hiddenTyped = "";
    /**
     * Checked by every wrapped watcher at call time; true only inside collapse and expand.
     */
    private boolean internalEdit;

    public TokenCompleteTextView(Context context) {
        super(context);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        tokenizer = new CharacterTokenizer(',');
        setTokenizer(tokenizer);
        tokenClickStyle = TokenClickStyle.None;
        hiddenObjects = new ArrayList<T>();
        // Added through the overriding addTextChangedListener, so this watcher is silenced during
        // folding too; that is why folded tokens are never reported as removed.
        addTextChangedListener(new TokenTextWatcher());
    }

    /**
     * insertToken calls this for each new or restored token, so a token rebuilt by expand gets a
     * fresh view.
     */
    protected abstract View getViewForObject(T object);

    /**
     * Turns typed text into an object when no suggestion is used; replaceText and addTypedToken
     * both fall back to it.
     */
    protected abstract T defaultObject(String completionText);

    public void setTokenClickStyle(TokenClickStyle tokenClickStyle) {
        this.tokenClickStyle = tokenClickStyle;
    }

    public void setTokenListener(TokenListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Appends a token for object at the end of the field.
     */
    public void addObject(T object) {
        // Unfolding first restores the hidden tokens and typed text, so the new token goes at the
        // real end of the field, after them.
        expand();
        insertToken(object, getText().length(), getText().length(), true);
        // Without focus the field is folded again, and the new token joins the count if it does
        // not fit.
        if (!hasFocus()) {
            collapse();
        }
    }

    /**
     * Every watcher, the dropdown's own included, is kept quiet while tokens are folded or
     * unfolded.
     */
    @Override
    public void addTextChangedListener(final TextWatcher watcher) {
        // Each watcher is wrapped in a forwarder that reads internalEdit at the moment of each
        // call, so watchers added at any time are skipped during folding.
        super.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!internalEdit) {
                    watcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!internalEdit) {
                    watcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!internalEdit) {
                    watcher.afterTextChanged(s);
                }
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected CharSequence convertSelectionToString(Object selectedItem) {
        // Remembers the picked item itself, because replaceText only receives its string.
        selectedObject = (T) selectedItem;
        return super.convertSelectionToString(selectedItem);
    }

    /** Replaces the entry being typed with a token for the picked suggestion. */
    @Override
    protected void replaceText(CharSequence text) {
        clearComposingText();
        // Uses the remembered pick, or builds an object from the text; the pick is then cleared so
        // it is used once.
        T object = selectedObject != null ? selectedObject : defaultObject(text.toString());
        selectedObject = null;
        int end = getSelectionEnd();
        // Replaces everything from where the tokenizer says the current entry starts up to the
        // cursor with the token's text.
        insertToken(object, tokenizer.findTokenStart(getText(), end), end, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the dropdown is open, Enter goes to the superclass, which picks the highlighted
        // suggestion. Otherwise typed text becomes a token and the key is consumed, and an empty
        // entry falls through to normal Enter handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && !isPopupShowing() && addTypedToken()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEditorAction(int actionCode) {
        // The editor action is consumed only when it produced a token; with nothing typed it runs
        // as usual.
        if (!addTypedToken()) {
            super.onEditorAction(actionCode);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Focus is read before the superclass runs, since that call can give the field focus; a
        // tap that first focuses the field therefore never deletes a token.
        boolean wasFocused = isFocused();
        boolean handled = super.onTouchEvent(event);
        // Acts only on ACTION_UP; deleting the span's text lets TokenTextWatcher remove the span
        // and report the removal.
        if (wasFocused && tokenClickStyle == TokenClickStyle.Delete
                && event.getActionMasked() == MotionEvent.ACTION_UP) {
            TokenImageSpan span = spanAt(event.getX(), event.getY());
            if (span != null) {
                Editable text = getText();
                text.delete(text.getSpanStart(span), text.getSpanEnd(span));
            }
        }
        return handled;
    }

    /** Keeps the cursor out of a token's text. */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Also runs from the super constructor, before init.
        if (tokenizer != null && selStart == selEnd) {
            // Only a collapsed cursor strictly inside a token's text is moved, for example a
            // cursor at 5 in a token over 4..7 goes to 7; positions at the token's start or end
            // are allowed.
            Editable text = getText();
            for (TokenImageSpan span : text.getSpans(selStart, selStart, TokenImageSpan.class)) {
                int end = text.getSpanEnd(span);
                if (selStart > text.getSpanStart(span) && selStart < end) {
                    // setSelection calls back into this method with the new position, which is
                    // outside the token, so super runs there; returning here avoids also calling
                    // super with the old position.
                    setSelection(end);
                    return;
                }
            }
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Gaining focus unfolds the tokens; losing focus folds them.
        if (focused) {
            expand();
        } else {
            collapse();
        }
    }

    @SuppressWarnings("unchecked")
    private boolean addTypedToken() {
        int end = getSelectionEnd();
        int start = tokenizer.findTokenStart(getText(), end);
        String typed = getText().subSequence(start, end).toString().trim();
        // A blank entry returns false, so the caller falls back to its default key or action
        // handling.
        if (typed.length() == 0) {
            return false;
        }
        ListAdapter adapter = getAdapter();
        // Prefers the adapter's first item over defaultObject when the adapter has any items.
        T object = adapter != null && adapter.getCount() > 0 ? (T) adapter.getItem(0) : defaultObject(typed);
        insertToken(object, start, end, true);
        return true;
    }

    private void insertToken(T object, int start, int end, boolean notify) {
        Editable text = getText();
        // Before layout, the width is 0 or less, so the screen width caps the token view instead.
        int maxWidth = availableWidth() > 0 ? availableWidth() : getResources().getDisplayMetrics().widthPixels;
        TokenImageSpan span = new TokenImageSpan(getViewForObject(object), maxWidth, object);
        // Text is replaced before the span is set, and the span covers exactly the three
        // TOKEN_TEXT characters (start 4 gives 4..7). SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at
        // either edge outside the span.
        text.replace(start, end, TOKEN_TEXT);
        text.setSpan(span, start, start + TOKEN_TEXT.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // expand passes false, so restored tokens are not reported as added a second time.
        if (notify && listener != null) {
            listener.onTokenAdded(object);
        }
    }

    private int availableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /** Folds the tokens that do not fit on one line, and any typed text after them, into a count. */
    @SuppressWarnings("unchecked")
    private void collapse() {
        int available = availableWidth();
        // Does nothing while already folded or before the view has a usable width.
        if (countSpan != null || available <= 0) {
            return;
        }
        Editable text = getText();
        TokenImageSpan[] spans = text.getSpans(0, text.length(), TokenImageSpan.class);
        final Spanned order = text;
        // getSpans gives no ordering guarantee, so the spans are sorted by start offset to fold
        // the last ones.
        Arrays.sort(spans, new Comparator<TokenImageSpan>() {
            @Override
            public int compare(TokenImageSpan a, TokenImageSpan b) {
                return order.getSpanStart(a) - order.getSpanStart(b);
            }
        });
        // Greedy fit: a token is kept only if the kept widths plus its own, plus a count for the
        // tokens after it, fit. For example, with width 250, three 100 px tokens and a 40 px
        // count: 0+100+40 fits, 100+100+40 fits, and 200+100 does not, so one token folds into
        // "+1".
        int used = 0;
        int keep = 0;
        while (keep < spans.length) {
            int width = spans[keep].getSize(getPaint(), text, 0, 0, null);
            int rest = spans.length - keep - 1;
            int countWidth = rest > 0 ? newCountSpan(rest).getSize(getPaint(), "", 0, 0, null) : 0;
            if (used + width + countWidth > available) {
                break;
            }
            used += width;
            keep++;
        }
        // Everything fits, so nothing is folded and no count is shown.
        if (keep == spans.length) {
            return;
        }
        internalEdit = true;
        int from = text.getSpanStart(spans[keep]);
        // Text after the last token is saved for expand before it is deleted below.
        hiddenTyped = text.subSequence(text.getSpanEnd(spans[spans.length - 1]), text.length()).toString();
        for (int i = keep; i < spans.length; i++) {
            // Each hidden object is kept in order and its span removed, so expand can rebuild the
            // tokens exactly.
            hiddenObjects.add((T) spans[i].token);
            text.removeSpan(spans[i]);
        }
        // Deletes from the first hidden token to the end, then appends the count's text and spans
        // it.
        text.delete(from, text.length());
        countSpan = newCountSpan(hiddenObjects.size());
        int start = text.length();
        text.append(countSpan.text);
        text.setSpan(countSpan, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        internalEdit = false;
    }

    private void expand() {
        if (countSpan == null) {
            return;
        }
        internalEdit = true;
        Editable text = getText();
        // The count text is removed first so that the tokens rebuilt after it land where it stood,
        // followed by the saved typed text.
        int start = text.getSpanStart(countSpan);
        int end = text.getSpanEnd(countSpan);
        text.removeSpan(countSpan);
        // A start of -1 means the count span is no longer in the text, so there is nothing to
        // delete.
        if (start >= 0) {
            text.delete(start, end);
        }
        countSpan = null;
        for (T object : hiddenObjects) {
            insertToken(object, text.length(), text.length(), false);
        }
        text.append(hiddenTyped);
        hiddenTyped = "";
        hiddenObjects.clear();
        internalEdit = false;
        // Puts the cursor after the restored text, ready for the next entry.
        setSelection(text.length());
    }

    private CountSpan newCountSpan(int count) {
        // Count spans take the field's text colour, text size and available width, so the one
        // measured in collapse matches the one shown.
        return new CountSpan(count, getContext(), getCurrentTextColor(), (int) getTextSize(), availableWidth());
    }

    private TokenImageSpan spanAt(float x, float y) {
        Layout layout = getLayout();
        if (layout == null) {
            return null;
        }
        // Converts the touch point into layout coordinates by removing padding and adding the
        // scroll offset, then finds the line under it.
        int line = layout.getLineForVertical((int) y - getTotalPaddingTop() + getScrollY());
        float lineX = x - getTotalPaddingLeft() + getScrollX();
        Editable text = getText();
        for (TokenImageSpan span : text.getSpans(0, text.length(), TokenImageSpan.class)) {
            int start = text.getSpanStart(span);
            float left = layout.getPrimaryHorizontal(start);
            // A token is hit when it starts on that line and x lies within its view's width from
            // the span's left edge.
            if (layout.getLineForOffset(start) == line && lineX >= left && lineX < left + span.view.getWidth()) {
                return span;
            }
        }
        return null;
    }

    /**
     * Pairs the ViewSpan image with its object, so the object can be read back when the span is
     * folded or removed.
     */
    private static class TokenImageSpan extends ViewSpan {
        final Object token;

        TokenImageSpan(View view, int maxWidth, Object token) {
            super(view, maxWidth);
            this.token = token;
        }
    }

    /**
     * Deleting any part of a token's text deletes the whole token and reports it removed.
     */
    private class TokenTextWatcher implements TextWatcher {
        /**
         * Token spans overlapping the range about to change, captured before the edit and checked
         * after it.
         */
        private final List<TokenImageSpan> touched = new ArrayList<TokenImageSpan>();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            touched.clear();
            // Only edits that remove or replace characters (count > 0) can damage a token; pure
            // insertions are ignored.
            if (count > 0 && s instanceof Spanned) {
                touched.addAll(Arrays.asList(((Spanned) s).getSpans(start, start + count, TokenImageSpan.class)));
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        @SuppressWarnings("unchecked")
        public void afterTextChanged(Editable text) {
            // Copied and cleared first, because the delete below re-enters this watcher and
            // refills touched.
            List<TokenImageSpan> spans = new ArrayList<TokenImageSpan>(touched);
            touched.clear();
            for (TokenImageSpan span : spans) {
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                // getSpans also returns spans that merely touch the edited range, so a span still
                // covering three characters is left alone; one that shrank or vanished is dropped.
                if (start >= 0 && end - start == TOKEN_TEXT.length()) {
                    continue;
                }
                text.removeSpan(span);
                // Deletes what is left of a partly deleted token. The nested edit runs this
                // watcher again, but the span is already removed and is not reported twice.
                if (start >= 0 && end > start) {
                    text.delete(start, end);
                }
                if (listener != null) {
                    listener.onTokenRemoved((T) span.token);
                }
            }
        }
    }
}
