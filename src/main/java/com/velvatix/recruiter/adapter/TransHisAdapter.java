/*
 * Binds the talent list held in a TransactionHisModel to artist card rows. Each row shows the
 * viewed-on date, the name, location, capitalised category and profile image, along with a
 * platinum or premium badge, a shortlist marker and a contact row. If the user is deleted, the
 * card is greyed and shows "currently unavailable". Taps are routed two ways: the menu strip and
 * the contact row call InterFragmentActivity.setData with "open" or "contact" and the row
 * position, and the image area calls RecycleItemClick.ItemClick. isPortfolioView hides the contact
 * row for active users only.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.interfaces.InterFragmentActivity;
import com.velvatix.recruiter.interfaces.RecycleItemClick;
import com.velvatix.recruiter.model.TalentList;
import com.velvatix.recruiter.model.TransactionHisModel;
import com.velvatix.recruiter.util.Utils;

import java.util.List;

public class TransHisAdapter extends RecyclerView.Adapter<TransHisAdapter.MyViewHolder> {
    /**
     * Starts true and is not reassigned in this class, so the badge block always runs here.
     */
    boolean isShowBauge = true;
    Context mContext;
    List<TalentList> mTalentLists;
    TransactionHisModel transactionHisModel;
    private RecycleItemClick recycleItemClick;
    InterFragmentActivity interFragmentActivity;
    /**
     * When true, the contact row is hidden unless the user is marked deleted.
     */
    private final boolean isPortfolioView;

    public TransHisAdapter(Context applicationContext,
                           TransactionHisModel transactionHisModel,
                           RecycleItemClick recycleItemClick,
                           InterFragmentActivity interFragmentActivity,
                           boolean isPortfolioView) {
        this.mContext = applicationContext;
        this.recycleItemClick = recycleItemClick;
        this.isPortfolioView = isPortfolioView;
        this.transactionHisModel = transactionHisModel;
        this.interFragmentActivity = interFragmentActivity;
        // The talent list is read from the model once, here; getItemCount and binding both use
        // this reference.
        this.mTalentLists = transactionHisModel.getTalentList();
    }

    public TransHisAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.artist_list_adapter, parent, false);
        TransHisAdapter.MyViewHolder vh = new TransHisAdapter.MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {

        final TalentList talentList = mTalentLists.get(i);

        // This sets the default, and the deleted-user branch below may override it.
        if (isPortfolioView) {
            holder.lnl_cnt_contact.setVisibility(View.GONE);
        } else {
            holder.lnl_cnt_contact.setVisibility(View.VISIBLE);
        }

        // The raw value is set first so it stays on screen if the date conversion below throws.
        holder.txt_viewedon.setText("Viewed on "+talentList.getViewed_on());

        try {
            String viewed_on = talentList.getViewed_on();
            holder.txt_viewedon.setText("Viewed on "+Utils.dateConvertDM(viewed_on));
        }catch (Exception e){
            e.printStackTrace();
        }

        // A deleted user makes the contact row visible even in portfolio view, showing "currently
        // unavailable" in black over the grey overlay; for an active user the row keeps the
        // visibility chosen above.
        if (talentList.getIs_user_deleted().equalsIgnoreCase("yes")){

            holder.gray_lyt.setVisibility(View.VISIBLE);
            holder.lnl_cnt_contact.setVisibility(View.VISIBLE);
            holder.txt_contact.setVisibility(View.VISIBLE);
            holder.txt_contact.setText("currently unavailable");
            holder.txt_contact.setTextColor(ContextCompat.getColor(mContext, R.color.black_212121));
        }else{
            holder.txt_contact.setTextColor(ContextCompat.getColor(mContext, R.color.red_d1));
            holder.txt_contact.setText("Contact");
            holder.gray_lyt.setVisibility(View.GONE);
        }

        try {
            if (isShowBauge) {

                // Platinum is checked first, so a talent with both flags set to "yes" shows only
                // the platinum badge; with neither flag set, the badge is hidden.
                if (talentList.getIs_platinum().equalsIgnoreCase("yes")) {
                    holder.premium_img.setVisibility(View.VISIBLE);
                    holder.premium_img.setImageResource(R.drawable.platinum_btns);

                } else if (talentList.getisPremium().equalsIgnoreCase("yes")) {
                    holder.premium_img.setVisibility(View.VISIBLE);
                    holder.premium_img.setImageResource(R.drawable.premium_btns);
                } else {
                    holder.premium_img.setVisibility(View.GONE);
                }
            }

            // The shortlist flag is compared as the string "1"; any other value hides the marker.
            if (talentList.getIs_shortlisted().equalsIgnoreCase("1")) {
                holder.addtalent_img.setVisibility(View.VISIBLE);
            } else {
                holder.addtalent_img.setVisibility(View.GONE);
            }

            // The audio section is always hidden in this list.
            holder.audion_layout.setVisibility(View.GONE);
            holder.category_name.setText("" + talentList.getName());

            holder.category_address.setText(talentList.getLocation());
            // The category passes through Utils.getCapitalize before it is shown.
            holder.textView_category.setText(Utils.getCapitalize(talentList.getCategory()));

            // This try is separate, so a failure while loading the image is logged without
            // affecting the fields already set.
            try {
                String profileimage = talentList.getProfileImage();
                // An empty URL shows the local profileloading image; any other URL goes to
                // Picasso, which shows loadingimgwatch while loading and also on error.
                if (profileimage.equalsIgnoreCase("")) {
                    holder.category_image.setImageResource(R.drawable.profileloading);
                } else
                    Picasso.with(mContext).load(profileimage).error(R.drawable.loadingimgwatch).placeholder(R.drawable.loadingimgwatch).noFade().into(holder.category_image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return mTalentLists.size();
    }

    /**
     * Holds the card's views, looked up once when the holder is created, and wires the three click
     * targets.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView premium_img, addtalent_img, shortlist_img;
        ImageView category_image;
        ImageView shortList, jobShortList;
        TextView category_name, category_address, textView_category, textView_date, txt_viewedon, invite_txt, txt_contact;
        LinearLayout jobshortlist_layout, menu_botom_lyt, audion_layout, invite_lyt, shortlist_layout, lnl_cnt_contact, gray_lyt;
        RelativeLayout image_view_layout;
        FrameLayout FrameLayout1;
        ImageView img_tag_selecet;


        public MyViewHolder(View itemView) {

            super(itemView);

            category_image = (ImageView) itemView.findViewById(R.id.imageview_talent);
            premium_img = (ImageView) itemView.findViewById(R.id.premium_img);
            shortList = (ImageView) itemView.findViewById(R.id.shortlist);
            jobShortList = (ImageView) itemView.findViewById(R.id.jobshortlist);
            addtalent_img = (ImageView) itemView.findViewById(R.id.addtalent_img);
            shortlist_img = (ImageView) itemView.findViewById(R.id.shortlist_img);
            category_name = (TextView) itemView.findViewById(R.id.textView_firstname);
            txt_contact = (TextView) itemView.findViewById(R.id.txt_contact);
            textView_date = (TextView) itemView.findViewById(R.id.textView_date);
            textView_category = (TextView) itemView.findViewById(R.id.textView_category);
            category_address = (TextView) itemView.findViewById(R.id.textView_address);
            txt_viewedon = (TextView) itemView.findViewById(R.id.txt_viewedon);
            jobshortlist_layout = (LinearLayout) itemView.findViewById(R.id.jobshortlist_layout);
            shortlist_layout = (LinearLayout) itemView.findViewById(R.id.shortlist_layout);
            audion_layout = (LinearLayout) itemView.findViewById(R.id.audion_layout);
            menu_botom_lyt = (LinearLayout) itemView.findViewById(R.id.menu_botom_lyt);
            image_view_layout = (RelativeLayout) itemView.findViewById(R.id.image_view_layout);
            FrameLayout1 = (FrameLayout) itemView.findViewById(R.id.FrameLayout1);
            invite_lyt = (LinearLayout) itemView.findViewById(R.id.invite_lyt);
            lnl_cnt_contact = (LinearLayout) itemView.findViewById(R.id.lnl_cnt_contact);
            gray_lyt = (LinearLayout) itemView.findViewById(R.id.gray_lyt);
            invite_txt = (TextView) itemView.findViewById(R.id.invite_txt);
            img_tag_selecet = itemView.findViewById(R.id.img_tag_selecet);

            menu_botom_lyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it matches the row's current place in
                    // the list rather than the one it had when bound.
                    interFragmentActivity.setData("open", getAdapterPosition());
                }
            });

            // Reports "contact" with the row position; the activity side decides what happens,
            // including for deleted users.
            lnl_cnt_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interFragmentActivity.setData("contact", getAdapterPosition());
                }
            });


            // Taps on the image area go to the RecycleItemClick callback instead of
            // InterFragmentActivity.
            image_view_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = MyViewHolder.this.getAdapterPosition();
                    recycleItemClick.ItemClick(position);
                }
            });
        }
    }

}
