/*
 * Wraps the adapter it is given in HeaderAdapter. HeaderAdapter puts one grid row per header in
 * front of the wrapped items, so there are headers × columns header cells. In each header row, the
 * first cell returns a FullWidthLayout holding the header, and the other cells return invisible
 * Spacers of the same height. The column count can change at measure time (for example with
 * auto_fit). onMeasure compares it with lastColumns and re-notifies, so positions are computed
 * again. Headers can be added or removed before or after setAdapter.
 */
package com.velvatix.recruiter.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * GridView with full-width header rows above the items. Each header takes one whole row: its
 * first cell holds the header stretched to the grid width, the other cells are empty.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private final ArrayList<View> headers = new ArrayList<>();
    /**
     * One wrapper per header, created on first use and reused on every later getView.
     */
    private final Map<View, FrameLayout> holders = new HashMap<>();
    private HeaderAdapter headerAdapter;
    /**
     * The column count at the last notify. -1 forces a refresh on the first measure.
     */
    private int lastColumns = -1;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    public boolean removeHeaderView(View view) {
        boolean removed = headers.remove(view);
        holders.remove(view);
        if (removed && headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
        return removed;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (headerAdapter != null) {
            // Unregisters from the old wrapped adapter, so its changes stop refreshing this grid.
            headerAdapter.release();
        }
        headerAdapter = adapter == null ? null : new HeaderAdapter(adapter);
        super.setAdapter(headerAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Two headers take 6 cells at 3 columns but 8 cells at 4, so every item position moves
        // when the count changes.
        if (headerAdapter != null && !headers.isEmpty() && columns() != lastColumns) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    private int columns() {
        // getNumColumns can be AUTO_FIT (-1) before measuring; clamping to 1 keeps the arithmetic
        // valid.
        return Math.max(1, getNumColumns());
    }

    private class HeaderAdapter extends BaseAdapter {

        private final ListAdapter wrapped;
        /**
         * Forwards the wrapped adapter's changes to the grid through this adapter.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderAdapter(ListAdapter wrapped) {
            this.wrapped = wrapped;
            wrapped.registerDataSetObserver(observer);
        }

        void release() {
            wrapped.unregisterDataSetObserver(observer);
        }

        private int headerCells() {
            return headers.size() * columns();
        }

        @Override
        public void notifyDataSetChanged() {
            // Recording the count on every notify means onMeasure re-notifies only on a real
            // change.
            lastColumns = columns();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return headerCells() + wrapped.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < headerCells() ? null : wrapped.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : wrapped.getItemId(position - headerCells());
        }

        @Override
        public boolean hasStableIds() {
            return wrapped.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Header cells are disabled, so any header makes this false.
            return headers.isEmpty() && wrapped.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCells() && wrapped.isEnabled(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            // Header cells use ITEM_VIEW_TYPE_HEADER_OR_FOOTER, a type the grid never recycles, so
            // no extra type is counted here.
            return wrapped.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position < headerCells() ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
                    : wrapped.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return wrapped.getView(position - headerCells(), convertView, parent);
            }
            // With 3 columns, position 4 is in row 1, so it belongs to header 1, and 4 % 3 = 1
            // makes it a spacer. Position 6 is wrapped item 0 when there are 2 headers.
            View header = headers.get(position / columns());
            FrameLayout holder = holders.get(header);
            if (holder == null) {
                holder = new FullWidthLayout(getContext());
                holders.put(header, holder);
            }
            if (position % columns() != 0) {
                // A new Spacer each time; header-type cells are never recycled.
                return new Spacer(holder);
            }
            if (header.getParent() != holder) {
                // A View can have only one parent, so the header leaves its old parent before it
                // joins the holder.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                holder.addView(header);
            }
            return holder;
        }
    }

    /**
     * Empty cell beside a header. It takes the header's height, because GridView starts the next
     * row below the last cell of a row.
     */
    private class Spacer extends View {

        private final View holder;

        Spacer(View holder) {
            super(GridViewWithHeaderAndFooter.this.getContext());
            this.holder = holder;
            setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Reads the holder's height as measured at this moment; before the holder's first
            // measure it is 0.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), holder.getMeasuredHeight());
        }
    }

    /** Measures itself to the grid's full inner width rather than one column. */
    private class FullWidthLayout extends FrameLayout {

        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A grid 720 wide with 16 padding on each side gives 688. The value is clamped at 0
            // before the grid has been measured.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
