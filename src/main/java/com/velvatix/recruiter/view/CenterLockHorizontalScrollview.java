package com.velvatix.recruiter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontal strip that shows every view of an adapter in one row and can scroll an item to its
 * centre.
 */
public class CenterLockHorizontalScrollview extends HorizontalScrollView {

    private LinearLayout row;

    public CenterLockHorizontalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the row's content with one view per adapter position.
     */
    public void setAdapter(Context context, BaseAdapter adapter) {
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            removeAllViews();
            addView(row);
        }
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            row.addView(adapter.getView(i, null, row));
        }
    }

    /**
     * Scrolls so that the item at index sits in the middle of the strip; an unknown index is
     * ignored.
     */
    public void setCenter(int index) {
        if (row == null || index < 0 || index >= row.getChildCount()) {
            return;
        }
        View item = row.getChildAt(index);
        smoothScrollTo(item.getLeft() + item.getWidth() / 2 - getWidth() / 2, 0);
    }
}
