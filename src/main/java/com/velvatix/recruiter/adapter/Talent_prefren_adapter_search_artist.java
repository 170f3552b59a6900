/*
 * Fills one text field per Attribute for the artist search screen, with att_name as the hint. When
 * binding, it finds entries in the AttSelected JSON array whose "parent_id" matches the attribute
 * and joins the "att_name" values from each entry's "item" array into comma-separated text. A tap
 * on the field refreshes all rows and then reports the row position through RecycleItemClick.
 * AttSelected is only read, so the shown text follows the caller's array whenever rows are bound
 * again.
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

public class Talent_prefren_adapter_search_artist extends RecyclerView.Adapter<Talent_prefren_adapter_search_artist.MyViewHolder> {
    ArrayList<Attribute> data;
    Context mContext;
    private RecycleItemClick recycleItemClick;
    /**
     * Each object is read for "parent_id" and an "item" array of objects with "att_name".
     */
    private final JSONArray AttSelected;

    public Talent_prefren_adapter_search_artist(Context applicationContext,
                                                ArrayList<Attribute> rawData,
                                                RecycleItemClick recycleItemClick,
                                                JSONArray AttributeSelected) {
        this.data = rawData;
        this.mContext = applicationContext;
        this.recycleItemClick = recycleItemClick;
        this.AttSelected = AttributeSelected;
    }

    public Talent_prefren_adapter_search_artist.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_talent_prefrence, parent, false);
        Talent_prefren_adapter_search_artist.MyViewHolder vh = new Talent_prefren_adapter_search_artist.MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {

        Attribute categoryList = data.get(i);
        holder.textwatcher.setHint(categoryList.att_name);
        // Reset so a recycled holder shows nothing when no entry matches this attribute.
        holder.editTextContainer.setText("");


        try {
            // No early exit, so when several entries match, the last one decides the text.
            for (int j = 0; j < AttSelected.length(); j++) {

                try {
                    JSONObject jsonObject = AttSelected.getJSONObject(j);

                    // A missing "parent_id" reads as an empty string through optString.
                    if (categoryList.parent_id.equalsIgnoreCase(jsonObject.optString("parent_id"))) {
                        JSONArray item = jsonObject.getJSONArray("item");
                        String artist_txt = "";
                        for (int k = 0; k < item.length(); k++) {
                            JSONObject cc = item.getJSONObject(k);
                            artist_txt = artist_txt + ", " + cc.optString("att_name");
                        }

                        // Only the leading comma is removed here. An empty item array gives
                        // an empty string.
                        String trim = artist_txt.substring(Math.min(1, artist_txt.length()), artist_txt.length());
                        // Starting from ", A, B", the substring gives " A, B" and trim gives "A,
                        // B"; trim also drops spaces at the very start of the first name or the
                        // end of the last one.
                        holder.editTextContainer.setText(trim.trim());
                    }
                } catch (JSONException e) {
                    // Only the bad entry is skipped; the remaining entries are still checked.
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
                    // Taken when the tap happens; it is NO_POSITION (-1) while the adapter has a
                    // pending update, and that value is still passed to the callback.
                    int position = MyViewHolder.this.getAdapterPosition();
                    notifyDataSetChanged();
                    recycleItemClick.ItemClick(position);
                }
            });
        }
    }
}
