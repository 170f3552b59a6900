/*
 * Binds a list of strings to recycled drop-down rows. Each row view is inflated once and keeps its
 * TextView in a holder stored in the view's tag.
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

/**
 * Drop-down list of plain strings.
 */
public class GenricAdapterString extends BaseAdapter {

    private ArrayList<String> data;
    private Context context;

    public GenricAdapterString(Context context, ArrayList<String> data) {
        this.context = context;
        this.data = data;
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
        // Inflate only when no row is handed back; otherwise reuse the holder saved in the tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root the parent's layout params are not applied; the row uses the
            // layout's own sizes.
            view = inflater.inflate(R.layout.inflater_dropdown_menu_list, null);
            myViewHolder = new MyViewHolder();
            myViewHolder.textView = (TextView) view.findViewById(R.id.inft_txt);
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) view.getTag();
        }
        // The text is reset on every call, because a reused row still shows its old string.
        myViewHolder.textView.setText(data.get(position));
        return view;
    }

    class MyViewHolder {
        TextView textView;
    }
}
