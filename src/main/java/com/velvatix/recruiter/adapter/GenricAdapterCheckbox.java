/*
 * Shows a list of Checkable items, each with a check icon, and can serialize the checked ones as
 * JSON. isSingleSelection switches the icons from square tick boxes to red check and uncheck
 * drawables. Callers toggle item state, then either swap in a replacement through
 * changeDatainIndex or read the checked items back with getSelectedArray.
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
import com.velvatix.recruiter.interfaces.Checkable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenricAdapterCheckbox<T extends Checkable > extends BaseAdapter {
    /**
     * The single-argument constructor leaves this null, and getCount reads data.size() without a
     * null check.
     */
    List<T> data;
    Context context;
    public boolean isSingleSelection = false;

    public GenricAdapterCheckbox(Context c) {
        context = c;
    }

    public GenricAdapterCheckbox(Context c, List<T> data) {
        this.data = data;
        this.context = c;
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
     * This only replaces the element in the list; the list widget does not redraw until the
     * adapter is notified of the change.
     */
    public void changeDatainIndex(T object,int index){
        data.set(index,object);
    }

    /**
     * Checked items become {"att_id": selectedId, "att_name": displayValue} entries in list order;
     * with nothing checked the result is an empty array.
     */
    public JSONArray getSelectedArray() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for(T gvb : data){
            if(gvb.isCheckable()){
                JSONObject dd = new JSONObject();
                dd.put("att_id", gvb.getSelectedId());
                dd.put("att_name", gvb.getDisplayValue());
                jsonArray.put(dd);
            }
        }
        return jsonArray;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MyViewHolder myViewHolder = null;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.inflater_dropdown_menu_list_checkbox, null);
            myViewHolder = new MyViewHolder();
            myViewHolder.textView = (TextView) view.findViewById(R.id.inft_txt);
            myViewHolder.imageView_check =  (ImageView) view.findViewById(R.id.imageView_check);
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) view.getTag();
        }

        Checkable gvb = data.get(position);

        try{

            // Checked items get squiretickmark, or red_chech in single-selection mode; unchecked
            // items get squire, or red_uncheck in single-selection mode.
            int id = R.drawable.squire;

            if(gvb.isCheckable()){
                id = R.drawable.squiretickmark ;
                if(isSingleSelection){
                    id   = R.drawable.red_chech ;
                }
            }else{
                id = R.drawable.squire;
                if(isSingleSelection){
                    id   = R.drawable.red_uncheck ;
                }
            }

            myViewHolder.imageView_check.setImageResource(id);

        }catch (Exception er){
            myViewHolder.imageView_check.setImageResource(R.drawable.squire);
        }
        myViewHolder.textView.setText(gvb.getDisplayValue());

        return view;
    }

    class MyViewHolder {
        TextView textView;
        ImageView imageView_check;
    }

}
