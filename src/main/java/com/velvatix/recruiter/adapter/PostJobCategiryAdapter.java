/*
 * Shows categories in a RecyclerView for a single choice. Tapping a row stores that category's id
 * in catSelected, redraws every row, and passes the CategoryList to CallBackFragment. On bind, the
 * row whose id matches catSelected (ignoring case) loads the category's white image and the others
 * load the red image. Names are shown with an added "s" and upper-cased.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.interfaces.CallBackFragment;
import com.velvatix.recruiter.models.CategoryList;

import java.util.List;

public class PostJobCategiryAdapter extends RecyclerView.Adapter<PostJobCategiryAdapter.MyViewHolder> {

    private Context context;
    List<CategoryList> categoryList;
    public boolean flag;
    /**
     * Id of the chosen category. It starts empty; a caller can assign it before binding to
     * preselect a row.
     */
    public String catSelected="";
    CallBackFragment callBackFragment;

    public PostJobCategiryAdapter(Context context, List<CategoryList> categoryList,CallBackFragment callBackFragment) {
        this.context = context;
        this.categoryList = categoryList;
        this.callBackFragment = callBackFragment;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView artist_name_txt;
        LinearLayout view_more_lyt,view_less_lyt,artist_lyt;
        ImageView artist_type_img;

        public MyViewHolder(View view) {
            super(view);
            artist_name_txt = (TextView) view.findViewById(R.id.artist_name_txt);
            artist_type_img = (ImageView) view.findViewById(R.id.artist_type_img);
            artist_lyt = (LinearLayout) view.findViewById(R.id.artist_lyt);
            view_less_lyt = (LinearLayout) view.findViewById(R.id.view_less_lyt);
            view_more_lyt = (LinearLayout) view.findViewById(R.id.view_more_lyt);

            // Attached once per holder. The position is read at click time with
            // getAdapterPosition, so it stays correct after items move. NO_POSITION means the
            // holder is being laid out or was removed, and the click is ignored.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int positon=getAdapterPosition();
                    if (positon == RecyclerView.NO_POSITION) {
                        return;
                    }
                    catSelected=categoryList.get(positon).getCatId();
                    // A full refresh is needed because the row that was selected before must
                    // switch back to the red image.
                    notifyDataSetChanged();
                    callBackFragment.getCallbacks(categoryList.get(positon));
                }
            });
        }

    }


    @Override
    public PostJobCategiryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_category_selection, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CategoryList categoryL = categoryList.get(position);
        // A category named "Singer" is shown as "SINGERS".
        holder.artist_name_txt.setText((categoryL.getCatName()+"s").toUpperCase());
        if(catSelected.equalsIgnoreCase(categoryL.getCatId())){
            try {
                // The catch only covers exceptions thrown while the Picasso request is built; load
                // failures happen asynchronously and are not caught here.
                Picasso.with(context).load(categoryL.getCategoryWhiteImage()).noFade().into(holder.artist_type_img);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else{
            try {

                Picasso.with(context).load(categoryL.getCategoryRedImage()).noFade().into(holder.artist_type_img);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Overrides RecyclerView.Adapter's id with the position. RecyclerView uses ids only when
     * stable ids are enabled.
     */
    public long getItemId(int position) {
        return position;
    }
}
