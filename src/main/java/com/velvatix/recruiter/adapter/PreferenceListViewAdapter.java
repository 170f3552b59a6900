/*
 * Lists AttributeItem rows, each with a text label and a check icon. The icon depends on the
 * item's isCheckable flag and on isSingleSelection: red round icons for single choice, square tick
 * icons otherwise. The adapter itself does not change selection on tap. State comes from the
 * models or from changeDatainIndex, and the list redraws only after the caller calls
 * notifyDataSetChanged. getSelectedArray turns the checked items into att_id/att_name JSON
 * objects.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.AttributeItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceListViewAdapter extends BaseAdapter {

    Context context;
    /**
     * Left null by the one-argument constructor, in which case getCount throws.
     */
    public ArrayList<AttributeItem> data;
    /**
     * Switches the whole list between single-choice and multi-choice icons.
     */
    public boolean isSingleSelection = false;

    public PreferenceListViewAdapter(Context context) {
        this.context = context;
    }

    public PreferenceListViewAdapter(Context context, ArrayList<AttributeItem> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Replaces the item at index value. The index must be within 0 to size-1, or ArrayList.set
     * throws IndexOutOfBoundsException.
     */
    public void changeDatainIndex(AttributeItem adataI, int value) {
        data.set(value, adataI);
    }

    /**
     * Treats isCheckable as the selected flag. Entries follow list order, and an empty selection
     * gives an empty array.
     */
    public JSONArray getSelectedArray() throws JSONException {
        JSONArray jarr = new JSONArray();
        for (AttributeItem m : data) {
            if (m.isCheckable()) {
                JSONObject jobj = new JSONObject();
                jobj.put("att_id", m.getSelectedId());
                jobj.put("att_name",m.getDisplayValue());
                jarr.put(jobj);
            }
        }
        return jarr;
    }

    class MyViewHolder {

        TextView textView;
        ImageView imageView_check;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder mViewHolder = null;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.inflater_dropdown_menu_list_checkbox, null);
            mViewHolder = new MyViewHolder();

            mViewHolder.textView = (TextView) convertView.findViewById(R.id.inft_txt);
            mViewHolder.imageView_check = (ImageView) convertView.findViewById(R.id.imageView_check);
            convertView.setTag(mViewHolder);

        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }
        final AttributeItem m = data.get(position);
        // Square outline is the default; it is also shown when the lookup below throws.
        int resId = R.drawable.squire;
        try {


            // Four cases: checked single gives red_chech, checked multi gives squiretickmark,
            // unchecked single gives red_uncheck, and unchecked multi gives squire.
            if (m.isCheckable()) {
                if (isSingleSelection) {
                    resId = R.drawable.red_chech;
                } else {

                    resId = R.drawable.squiretickmark;
                }

            } else {
                if (isSingleSelection) {
                    resId = R.drawable.red_uncheck;
                } else {
                 resId=R.drawable.squire;
                }
            }
            mViewHolder.imageView_check.setImageResource(resId);
        } catch (Exception ex) {
            mViewHolder.imageView_check.setImageResource(R.drawable.squire);
        }

        mViewHolder.textView.setText(m.att_Name);

        return convertView;
    }
}
