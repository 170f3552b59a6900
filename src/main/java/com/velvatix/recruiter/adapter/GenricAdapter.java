/*
 * Binds Displayable items to recycled drop-down rows, showing each item's display value. The
 * highlight index is set separately from drawing, and each getView picks red or black text by
 * comparing the row position with it.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.interfaces.Displayable;

import java.util.List;

/**
 * Drop-down list of Displayable items, one getDisplayValue() per row. The row at selectedIndex is
 * drawn in red.
 */
public class GenricAdapter<T extends Displayable> extends BaseAdapter {

    private List<? extends T> data;
    private Context context;
    /**
     * -1 matches no row, so nothing is highlighted until an index is set.
     */
    private int selectedIndex = -1;

    public GenricAdapter(Context context, List<? extends T> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Only stores the index and does not notify; rows already drawn keep their colour until they
     * are drawn again.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MyViewHolder myViewHolder;
        // A null view means no row can be reused, so a new one is inflated and its holder is
        // stored in the tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.inflater_dropdown_menu_list, null);
            myViewHolder = new MyViewHolder();
            myViewHolder.textView = (TextView) view.findViewById(R.id.inft_txt);
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) view.getTag();
        }
        myViewHolder.textView.setText(data.get(position).getDisplayValue());
        // The colour is set on every call, because a reused view may still be red from another
        // row.
        myViewHolder.textView.setTextColor(ContextCompat.getColor(context,
                position == selectedIndex ? R.color.red_color : R.color.black_color));
        return view;
    }

    class MyViewHolder {
        TextView textView;
    }
}
