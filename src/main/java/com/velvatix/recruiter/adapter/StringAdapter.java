/*
 * Shows a list of strings, one text row per entry, in the filter-option row layout. getView
 * inflates a row only when no recycled view is given, and it keeps the row's TextView in a holder
 * stored as the view's tag, so later binds just set the text.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;

import java.util.ArrayList;

public class StringAdapter extends BaseAdapter {

    /**
     * Held by reference; a null list gives zero rows, and edits the caller makes to it show up on
     * the next redraw.
     */
    private ArrayList<String> getAudios;
    private final Context context;
    private boolean flag = false;

    public StringAdapter(Context context, ArrayList<String> getAudios, boolean flag) {
        this.flag = flag;
        this.context = context;
        this.getAudios = getAudios;
    }

    @Override
    public int getCount() {
        if (this.getAudios == null) {
            return 0;
        }
        return getAudios.size();
    }

    @Override
    public Object getItem(int arg0) {
        if (this.getAudios == null) {
            return 0;
        }
        return getAudios.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Row ids are the positions themselves.
        return arg0;
    }

    @Override
    public View getView(final int position, View child, ViewGroup parent) {
        MyViewHolder sellhold;
        // The inflate branch runs once per row view; afterwards the holder is read back from the
        // tag.
        if (child == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            child = inflater.inflate(R.layout.filter_option_list_inflater, null);
            sellhold = new MyViewHolder();
            sellhold.text_txt = (TextView) child.findViewById(R.id.text_txt);
            child.setTag(sellhold);
        } else {
            sellhold = (MyViewHolder) child.getTag();
        }

        // position is within 0 to getCount()-1, so the list is non-null here.
        sellhold.text_txt.setText(getAudios.get(position));

        return child;
    }

    class MyViewHolder {
        TextView text_txt;
    }

}
