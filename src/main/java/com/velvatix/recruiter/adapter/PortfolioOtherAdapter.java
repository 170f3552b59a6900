/*
 * Shows BioAnther key/value pairs as rows. The public types string, compared ignoring case,
 * chooses the layout. "physical stats" places key and value side by side; any other value stacks
 * them and upper-cases the first letter of the key before Utils.getCapitalize runs. A null list is
 * treated as empty.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.BioAnther;
import com.velvatix.recruiter.util.Utils;

import java.util.List;

public class PortfolioOtherAdapter extends BaseAdapter {

    private Context context;
    /**
     * Set by the caller before binding and read on every getView call.
     */
    public  String types="";
    private List<BioAnther> data;

    public PortfolioOtherAdapter(Context context, List<BioAnther> data) {
        this.context = context;
        this.data = data;
    }


    /**
     * A null list shows as an empty list instead of throwing.
     */
    public int getCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }


    public Object getItem(int position) {
        if (data == null) {
            // Returns the boxed Integer 0 when there is no list.
            return 0;
        }
        return data.get(position);
    }


    public long getItemId(int position) {
        return position;
    }

    class MyViewHolder {
        TextView key, value;
        LinearLayout mainlayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder mViewHolder = null;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.list_otherdetails, null);
            mViewHolder = new MyViewHolder();
            mViewHolder.key = (TextView) convertView.findViewById(R.id.key);
            mViewHolder.value = (TextView) convertView.findViewById(R.id.value);
            mViewHolder.mainlayout = (LinearLayout) convertView
                    .findViewById(R.id.mainlayout);

            convertView.setTag(mViewHolder);


        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }


        BioAnther bio = data.get(position);
        if(!types.equalsIgnoreCase("physical stats")) {
            String str = bio.Key.toString();
            // Upper-cases only the first character, so "height" becomes "Height". An empty key
            // makes substring throw StringIndexOutOfBoundsException.
            String cap = str.substring(0, 1).toUpperCase() + str.substring(1);


            // Orientation and typeface are set on every bind, so a recycled row matches the
            // current types value even if types changed between refreshes.
            mViewHolder.mainlayout.setOrientation(LinearLayout.VERTICAL);
            mViewHolder.key.setTypeface(null, Typeface.NORMAL);
            mViewHolder.key.setText(Utils.getCapitalize(cap));
            mViewHolder.value.setText(Utils.getCapitalize(bio.value));
        }else
        {
            mViewHolder.mainlayout.setOrientation(LinearLayout.HORIZONTAL);
            mViewHolder.key.setTypeface(null, Typeface.NORMAL);
            mViewHolder.key.setText(Utils.getCapitalize(bio.Key));
            mViewHolder.value.setText(Utils.getCapitalize(bio.value));
        }


        return convertView;
    }
}
