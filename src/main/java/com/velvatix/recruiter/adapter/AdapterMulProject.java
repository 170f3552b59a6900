/*
 * Binds Selectedprojet items to checkbox rows. The model's selected flag is the only state: each
 * bind copies it to the checkbox, and each tap flips it, redraws and hands the project to
 * CallBackFragment.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.interfaces.CallBackFragment;
import com.velvatix.recruiter.models.Selectedprojet;

import java.util.List;

/**
 * Multi-select list of project names, the project twin of AdapterMultiCategory. A tap flips the
 * Selectedprojet's own flag and hands it to the CallBackFragment.
 */
public class AdapterMulProject extends RecyclerView.Adapter<AdapterMulProject.MyViewHolder> {
    CallBackFragment callBackFragment;
    List<Selectedprojet> projectList;
    public boolean flag = false;
    /**
     * Name of the project tapped last; empty until the first tap.
     */
    public String catSelected = "";
    private Context context;

    public AdapterMulProject(Context context, List<Selectedprojet> list, CallBackFragment callBackFragment) {
        this.context = context;
        this.projectList = list;
        this.callBackFragment = callBackFragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Reuses the multi-category row layout; its type icon is hidden below.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_cat_multiple, viewGroup, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        Selectedprojet project = this.projectList.get(i);
        myViewHolder.artist_name_txt.setText(project.getProjectname());
        // The checkbox is reset from the model on every bind, because recycled holders keep the
        // previous row's state.
        myViewHolder.checkbox_cat.setChecked(project.isSelected());
    }

    @Override
    public int getItemCount() {
        return this.projectList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView artist_name_txt;
        CheckBox checkbox_cat;

        public MyViewHolder(View view) {
            super(view);
            this.artist_name_txt = (TextView) view.findViewById(R.id.artist_name_txt);
            this.checkbox_cat = (CheckBox) view.findViewById(R.id.checkbox_cat);
            ((ImageView) view.findViewById(R.id.artist_type_img)).setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION during a pending layout change would index out of range.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Selectedprojet project = AdapterMulProject.this.projectList.get(position);
                    AdapterMulProject.this.catSelected = project.getProjectname();
                    // The model flag is flipped first, so the redraw and the callback both see the
                    // new state.
                    project.setSelected(!project.isSelected());
                    AdapterMulProject.this.notifyDataSetChanged();
                    // The callback gets the project object itself, whose isSelected already holds
                    // the state after the tap.
                    AdapterMulProject.this.callBackFragment.getCallbacks(project);
                }
            });
        }
    }
}
