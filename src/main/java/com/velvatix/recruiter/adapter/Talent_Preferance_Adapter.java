/*
 * Shows one row per Attribute, each with a header and a nested ListView of that attribute's
 * options, and records the user's picks on the Attribute's items. Each getView call builds a new
 * PreferenceListViewAdapter over the attribute's rawData, stores it on the Attribute and picks
 * single or multiple selection from display_type. A click in the nested list either toggles one
 * item or calls the attribute's single-selection routine, then refreshes the nested adapter.
 * Selection state lives in the shared AttributeItem objects, so it survives rebinding and is
 * visible to whoever owns the list.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.Attribute;
import com.velvatix.recruiter.model.AttributeItem;

import java.util.ArrayList;

public class Talent_Preferance_Adapter extends BaseAdapter {

    /**
     * Used only to reach the layout inflater and to build each nested adapter.
     */
    private Context context;
    ArrayList<Attribute> data;

    public Talent_Preferance_Adapter(Context context, ArrayList<Attribute> filterCategoryList) {
        this.context = context;
        this.data = filterCategoryList;
    }

    public int getCount() {
        if (data == null)
            return 0;
        else
            return data.size();
    }

    /**
     * With no list this returns the Integer 0 rather than an Attribute; getCount then reports 0,
     * so the list view does not ask for rows.
     */
    @Override
    public Object getItem(int i) {
        if (data == null)
            return 0;
        else
            return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyViewHolder holder = null;

        // No null check here, because getCount returns 0 for a null list and getView is then not
        // called.
        Attribute categoryList = data.get(position);

        if (convertView == null) {

            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_preference_adapter, null);

            holder = new MyViewHolder();

            convertView.setTag(holder);

        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // The views are looked up again on every call, so the holder just carries the references
        // for this bind.
        holder.att_View = (TextView) convertView.findViewById(R.id.att_header);
        holder.listView = (ListView) convertView.findViewById(R.id.att_listview);

        holder.att_View.setText(categoryList.att_name);
        // A fresh adapter replaces any earlier one on the Attribute each time the row binds; the
        // selection flags it shows come from the rawData items, so they stay the same.
        categoryList.adapter = new PreferenceListViewAdapter(context, categoryList.rawData);
        // Case-insensitive, so "Select-Multiple" gives a multi-select list, and any other value,
        // for example "select", gives single selection; display_type must not be null.
        categoryList.adapter.isSingleSelection = !categoryList.display_type.equalsIgnoreCase("select-multiple");
        holder.listView.setAdapter(categoryList.adapter);
        // Keep the parent from intercepting touches so the nested list can scroll
        holder.listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // The event is still passed to the ListView itself so it scrolls and reports item
                // clicks; returning true stops any other handler from seeing it.
                v.onTouchEvent(event);
                return true;
            }
        });

        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                // The outer position is captured when the row is bound, so this re-reads the
                // attribute that owns the clicked nested list.
                Attribute categoryList = Talent_Preferance_Adapter.this.data.get(position);
                if (categoryList.display_type.equalsIgnoreCase("select-multiple")) {
                    AttributeItem item = categoryList.rawData.get(itemPosition);
                    // Toggles: a selected item becomes unselected and the other way round.
                    if (!item.isSelected()) {
                        item.setIsSelected(true);
                    } else {
                        item.setIsSelected(false);
                    }
                    // The clicked ListView's own adapter is stored back on the Attribute, so the
                    // refresh goes to the list the user actually sees.
                    categoryList.adapter = (PreferenceListViewAdapter) ((ListView) parent).getAdapter();
                    categoryList.adapter.notifyDataSetChanged();
                } else {
                    categoryList.adapter = (PreferenceListViewAdapter) ((ListView) parent).getAdapter();
                    // Selection for single mode is handled inside Attribute, given the index of
                    // the clicked option.
                    categoryList.setSingleSelection(itemPosition);
                    categoryList.adapter.notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }


    class MyViewHolder {
        ListView listView;
        TextView att_View;
    }
}
