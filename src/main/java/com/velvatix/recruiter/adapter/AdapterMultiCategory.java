/*
 * A RecyclerView adapter that shows categories as rows with a checkbox and an image, and lets the
 * user toggle them. Binding reads each category's selected flag to set the checkbox and to choose
 * the white or red image URL. Tapping a row flips that flag on the list's own model object, stores
 * its id in catSelected, redraws every row and then hands the toggled object to the
 * CallBackFragment. The list reference passed to the constructor is kept, so the caller's objects
 * carry the new selection state.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.interfaces.CallBackFragment;
import com.velvatix.recruiter.models.CategoryList;

import java.util.List;

public class AdapterMultiCategory extends RecyclerView.Adapter<AdapterMultiCategory.MyViewHolder> {
    CallBackFragment callBackFragment;
    List<CategoryList> categoryList;
    public boolean flag = false;
    /**
     * Holds the id of the last tapped category, whether that tap selected or deselected it, and
     * stays empty until the first tap.
     */
    public String catSelected = "";
    private Context context;


    public AdapterMultiCategory(Context context, List<CategoryList> list, CallBackFragment callBackFragment) {
        this.context = context;
        this.categoryList = list;
        this.callBackFragment = callBackFragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_cat_multiple, viewGroup, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        CategoryList category = this.categoryList.get(i);
        // The label is the category name with "s" appended, then upper-cased, so "Singer" becomes
        // "SINGERS".
        myViewHolder.artist_name_txt.setText((category.getCatName() + "s").toUpperCase());
        if (category.isIsselected()) {
            myViewHolder.checkbox_cat.setChecked(true);
            // An exception thrown while starting the image load is printed, and the checkbox state
            // already set for the row is kept.
            try {
                Picasso.with(this.context).load(category.getCategoryWhiteImage()).noFade().into(myViewHolder.artist_type_img);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            myViewHolder.checkbox_cat.setChecked(false);
            try {
                Picasso.with(this.context).load(category.getCategoryRedImage()).noFade().into(myViewHolder.artist_type_img);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.categoryList.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so row 3 reports id 3.
        return i;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView artist_name_txt;
        ImageView artist_type_img;
        CheckBox checkbox_cat;
        LinearLayout artist_lyt, view_less_lyt, view_more_lyt;

        public MyViewHolder(View view) {
            super(view);
            this.artist_name_txt = (TextView) view.findViewById(R.id.artist_name_txt);
            this.artist_type_img = (ImageView) view.findViewById(R.id.artist_type_img);
            this.artist_lyt = (LinearLayout) view.findViewById(R.id.artist_lyt);
            this.view_less_lyt = (LinearLayout) view.findViewById(R.id.view_less_lyt);
            this.view_more_lyt = (LinearLayout) view.findViewById(R.id.view_more_lyt);
            this.checkbox_cat = (CheckBox) view.findViewById(R.id.checkbox_cat);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is NO_POSITION while the row's place in the list is unresolved,
                    // and returning here keeps get(-1) from throwing.
                    int adapterPosition = MyViewHolder.this.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    CategoryList categoryList = (CategoryList) AdapterMultiCategory.this.categoryList.get(adapterPosition);
                    AdapterMultiCategory.this.catSelected = categoryList.getCatId();
                    if (categoryList.isIsselected()) {
                        categoryList.setIsselected(false);
                    } else {
                        categoryList.setIsselected(true);
                    }
                    // All rows are rebound so the checkbox and image show the new flag, and only
                    // then does the callback receive the already-toggled object.
                    AdapterMultiCategory.this.notifyDataSetChanged();
                    AdapterMultiCategory.this.callBackFragment.getCallbacks(categoryList);
                }
            });
        }
    }
}
