/*
 * Feeds a RecyclerView with one row per TalentList entry, showing name, location, category, a
 * Picasso-loaded profile image and a tier badge. Each row's view holder looks up its views once.
 * Each bind refills them from the entry at that position. A tap on a row passes the adapter's
 * recyname label and the row's current position to the RecycycleItemClickData callback given at
 * construction.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.interfaces.CallBackFragment;
import com.velvatix.recruiter.interfaces.InterFragmentActivity;
import com.velvatix.recruiter.interfaces.RecycycleItemClickData;
import com.velvatix.recruiter.model.TalentList;

import java.util.List;

/*
 * #############################
 * For talent list adapter 
 * #############################
 * */

public class AdapterDashRecommArt extends RecyclerView.Adapter<AdapterDashRecommArt.MyViewHolder> {

    private ImageView iv;
    InterFragmentActivity interFragmentActivity;
    CallBackFragment callBackFragment;
    private Context context;

    private static final String DELETETAG = "DELETETAG";
    private static final String CHANGECOLOR = "CHANGECOLOR";
    private List<String> selectedTagss = null;
    public boolean flag;
    public String catSelected = "";
    String recyname="";

    /**
     * Backing list, kept by reference; getItemCount reads its size, so it must not be null.
     */
    List<TalentList> talentsLists;
    RecycycleItemClickData recycleItemClick;

    /**
     * recyname is returned with every click, which lets one listener tell several lists apart.
     */
    public AdapterDashRecommArt(Context context, List<TalentList> TutorialDetailsList, RecycycleItemClickData recycycleItemClickData, String recyname) {
        this.context = context;
        this.talentsLists = TutorialDetailsList;
        this.recycleItemClick = recycycleItemClickData;
        this.recyname = recyname;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The parent is passed only for layout parameters; attachToRoot is false because
        // RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recommended_artist, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int i) {

        final TalentList talentList = talentsLists.get(i);
        // Both sections are hidden on every bind, so a recycled row never keeps them visible.
        viewHolder.menu_botom_lyt.setVisibility(View.GONE);
        viewHolder.audion_layout.setVisibility(View.GONE);
        viewHolder.textView_firstname.setText(talentList.getName());
        viewHolder.textView_address.setText(talentList.getLocation());
        viewHolder.textView_category.setText(talentList.getCategory());
        // The same drawable is shown while loading and on failure; noFade draws the loaded image
        // without a fade-in.
        Picasso.with(context).load(talentList.getProfileImage()).error(R.drawable.loadingimgwatch).placeholder(R.drawable.loadingimgwatch).noFade().into(viewHolder.imageview_talent);
        // Platinum is checked before premium, so an entry with "YES" for both shows only the
        // platinum badge; both comparisons ignore case and need non-null values.
        if (talentList.getIs_platinum().equalsIgnoreCase("yes")) {
            viewHolder.premium_img.setVisibility(View.VISIBLE);
            viewHolder.premium_img.setImageResource(R.drawable.platinum_btns);
        } else if(talentList.getisPremium().equalsIgnoreCase("yes")) {
            viewHolder.premium_img.setVisibility(View.VISIBLE);
            viewHolder.premium_img.setImageResource(R.drawable.premium_btns);
        }else{
            viewHolder.premium_img.setVisibility(View.GONE);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView premium_img,imageview_talent;
        TextView textView_firstname,textView_address,textView_category,txt_folder;
        LinearLayout menu_botom_lyt, audion_layout;
        RelativeLayout rln_11, rln_12;


        public MyViewHolder(View itemView) {
            super(itemView);
            premium_img = (ImageView) itemView.findViewById(R.id.premium_img);
            imageview_talent = (ImageView) itemView.findViewById(R.id.imageview_talent);
            textView_firstname = (TextView) itemView.findViewById(R.id.textView_firstname);
            textView_category = (TextView) itemView.findViewById(R.id.textView_category);
            textView_address = (TextView) itemView.findViewById(R.id.textView_address);
            menu_botom_lyt = (LinearLayout) itemView.findViewById(R.id.menu_botom_lyt);
            audion_layout = (LinearLayout) itemView.findViewById(R.id.audion_layout);

            // The position is read at click time, so it follows moves made after binding;
            // RecyclerView returns NO_POSITION (-1) when the row has no current position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recycleItemClick.ItemClick(recyname, getAdapterPosition());
                }
            });
        }

    }


    @Override
    public int getItemCount() {

        return talentsLists.size();
    }

    @Override
    public long getItemId(int position) {
        // The row index is the id, so an item's id changes whenever rows ahead of it are added or
        // removed.
        return position;
    }

}
