/*
 * Shows a RecyclerView list of Displayable items as single text labels and colours red the item
 * whose rep id matches selectedId. A tap records that item's rep id as the new selection, rebinds
 * every row so the highlight moves, then passes the item to CallBackFragment.getCallbacks. Rep ids
 * are read by casting items to RepresentListModel. For other item types the cast throws, the
 * exception is printed, and the colour is left unchanged.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.interfaces.CallBackFragment;
import com.velvatix.recruiter.interfaces.Displayable;
import com.velvatix.recruiter.model.RepresentListModel;

import java.util.List;

public class LookingForAdapter<T extends Displayable> extends RecyclerView.Adapter<LookingForAdapter<T>.MyViewHolder> {

    List<T> data;
    private Context context;
    public boolean flag;
    CallBackFragment callBackFragment;
    /**
     * Public and mutable: it starts as the id given to the constructor and is replaced on each
     * tap.
     */
    public String selectedId = "";

    public LookingForAdapter(Context context, List<T> data, CallBackFragment callBackFragment, String selectedId) {
        this.context = context;
        this.data = data;
        this.selectedId = selectedId;
        this.callBackFragment = callBackFragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.textviewadapter, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.labelText.setText(data.get(position).getDisplayValue());
        try {
            // The comparison ignores case. A null selectedId throws here and is caught, which
            // leaves the row's colour as it was.
            if (selectedId.equalsIgnoreCase(((RepresentListModel) data.get(position)).getRep_id())) {
                holder.labelText.setTextColor(Color.parseColor("#e6333b"));
            } else {
                holder.labelText.setTextColor(Color.parseColor("#000000"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // data must be non-null, since size() is called on it directly.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView labelText;

        public MyViewHolder(View view) {
            super(view);

            labelText = (TextView) view.findViewById(R.id.labelText);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // NO_POSITION means the holder is no longer bound to an item, for example
                    // during a removal, so the tap is ignored.
                    final int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    try {
                        selectedId = ((RepresentListModel) data.get(adapterPosition)).getRep_id();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Rebinding every row turns the old selection black and the new one red before
                    // the callback runs.
                    notifyDataSetChanged();
                    callBackFragment.getCallbacks(data.get(adapterPosition));
                }
            });

        }

    }
}
