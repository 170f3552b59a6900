/*
 * Shows Location objects as single text rows in a list or drop-down. ArrayAdapter holds and
 * filters the list, and getView fills each row's labelText view with the location's name.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.Location;

import java.util.ArrayList;

public class AutoSuggestAdapter extends ArrayAdapter<Location> {
    private final String MY_DEBUG_TAG = "LocationAdapter";
    /**
     * Row layout id from the constructor, inflated for every new row; it needs a TextView with id
     * labelText for names to show.
     */
    private int viewResourceId;

    public AutoSuggestAdapter(Context context, int viewResourceId,
                              ArrayList<Location> dataList) {
        super(context, viewResourceId, dataList);
        this.viewResourceId = viewResourceId;
    }

    /**
     * Indexes the rows shown, as getView does, so a filtered list gives the row that was tapped.
     */
    public Location getLocation(int position) {
        return getItem(position);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the layout root's own layout_ attributes are not
            // applied.
            view = inflater.inflate(viewResourceId, null);
        }
        Location location = getItem(position);
        // With a null item or no labelText view the row is returned as is, so a recycled row keeps
        // its earlier text.
        if (location != null) {
            TextView lblName = (TextView) view.findViewById(R.id.labelText);
            if (lblName != null) {
                lblName.setText(location.locationName);
            }
        }
        return view;
    }
}
