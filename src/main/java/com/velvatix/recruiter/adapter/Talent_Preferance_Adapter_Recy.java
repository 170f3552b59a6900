/*
 * Shows one text field per Attribute, using att_name as the hint and filling the text from the
 * AttSelected JSON array. At bind time it searches AttSelected for an entry whose "parent_id"
 * matches the attribute and joins the "att_name" values in that entry's "item" array into text
 * such as "A, B". A tap on the field refreshes every row and then passes the row position to the
 * RecycleItemClick callback. The adapter only reads AttSelected, so the text tracks whatever the
 * caller puts in that array once rows are bound again.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.interfaces.RecycleItemClick;
import com.velvatix.recruiter.model.Attribute;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Talent_Preferance_Adapter_Recy extends RecyclerView.Adapter<Talent_Preferance_Adapter_Recy.MyViewHolder> {
    ArrayList<Attribute> data;
    Context mContext;
    private RecycleItemClick recycleItemClick;
    /**
     * Expected to hold objects with a "parent_id" string and an "item" array whose objects carry
     * "att_name".
     */
    private final JSONArray AttSelected;

    public Talent_Preferance_Adapter_Recy(Context applicationContext,
                                          ArrayList<Attribute> rawData,
                                          RecycleItemClick recycleItemClick,
                                          JSONArray AttributeSelected) {

        this.data = rawData;
        this.mContext = applicationContext;
        this.recycleItemClick = recycleItemClick;

        this.AttSelected = AttributeSelected;
    }

    public Talent_Preferance_Adapter_Recy.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_talent_prefrence, parent, false);
        Talent_Preferance_Adapter_Recy.MyViewHolder vh = new Talent_Preferance_Adapter_Recy.MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {

        Attribute categoryList = data.get(i);
        holder.textwatcher.setHint(categoryList.att_name);
        // Cleared first so that a recycled holder does not keep the previous row's text when no
        // entry matches.
        holder.editTextContainer.setText("");

        try {
            // Every entry is checked and there is no break, so if two entries share this parent_id
            // the later one sets the text.
            for (int j = 0; j < AttSelected.length(); j++) {

                try {
                    JSONObject jsonObject = AttSelected.getJSONObject(j);

                    // optString gives an empty string when "parent_id" is missing, so such an
                    // entry matches only an attribute whose parent_id is empty.
                    if (categoryList.parent_id.equalsIgnoreCase(jsonObject.optString("parent_id"))) {
                        JSONArray item = jsonObject.getJSONArray("item");
                        String artist_txt = "";
                        for (int k = 0; k < item.length(); k++) {
                            JSONObject cc = item.getJSONObject(k);
                            // For items named "A" and "B" this builds ", A, B".
                            artist_txt = artist_txt + ", " + cc.optString("att_name");
                        }

                        // Dropping the first two characters removes the leading ", ", leaving
                        // "A, B". An empty item array leaves the text empty.
                        String trim = artist_txt.length() > 0 ? artist_txt.substring(2) : "";
                        holder.editTextContainer.setText(trim);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextInputLayout textwatcher;
        private EditText editTextContainer;

        public MyViewHolder(View itemView) {
            super(itemView);

            textwatcher = itemView.findViewById(R.id.textwatcher);
            editTextContainer = itemView.findViewById(R.id.editText_container);

            editTextContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time so it reflects the row's current place; RecyclerView
                    // gives NO_POSITION (-1) while an update is pending, and that value is passed
                    // on as it is.
                    int position = MyViewHolder.this.getAdapterPosition();
                    // Every row is rebound before the callback runs.
                    notifyDataSetChanged();

                    recycleItemClick.ItemClick(position);
                }
            });
        }
    }
}
