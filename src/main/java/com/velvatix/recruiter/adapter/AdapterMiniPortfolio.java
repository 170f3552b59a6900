/*
 * Binds one full-screen card per MiniPortModel. Each card shows the profile photo and text
 * straight away. Its photo and video strips are filled by nested AdapterMiniPort adapters, but
 * only once the model says its data has arrived. The card's portfolio button and close icon send
 * events back to the host.
 */
package com.velvatix.recruiter.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.interfaces.RecycleItemClick;
import com.velvatix.recruiter.models.MiniPortModel;

import java.util.List;

/**
 * Swipeable mini portfolio cards, each laid out like the single-talent MiniPortActivity. Photos and
 * videos show once the card's reply has arrived (isApiCalled). The portfolio button reports the
 * card through RecycleItemClick; the close icon finishes the screen.
 */
public class AdapterMiniPortfolio extends RecyclerView.Adapter<AdapterMiniPortfolio.MyViewHolder> {
    private Context context;
    private List<MiniPortModel> talents;
    private RecycleItemClick recycleItemClick;

    public AdapterMiniPortfolio(Context context, List<MiniPortModel> talents, RecycleItemClick recycleItemClick) {
        this.context = context;
        this.talents = talents;
        this.recycleItemClick = recycleItemClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each card inflates the whole single-talent screen layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_mini_port, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MiniPortModel talent = talents.get(position);
        // Any gender other than "male", null included, falls back to the female image; calling
        // equalsIgnoreCase on the literal avoids a null receiver.
        int noImage = "male".equalsIgnoreCase(talent.getGender()) ? R.drawable.no_image_male : R.drawable.no_image_female;
        holder.txtName.setText(talent.getName());
        holder.txtCategory.setText(talent.getCategory());
        holder.txtLocation.setText(talent.getUserlocation());
        Picasso.with(context).load(talent.getPrimaryImage()).error(noImage).placeholder(noImage).into(holder.imgProfile);
        // Until loaded is true, getImages and getVideos are never called, because &&
        // short-circuits.
        boolean loaded = talent.isApiCalled();
        // A loaded card with no images also hides its section, so an empty strip never shows.
        holder.lnlCntImg.setVisibility(loaded && !talent.getImages().isEmpty() ? View.VISIBLE : View.GONE);
        holder.lnlCntVideo.setVisibility(loaded && !talent.getVideos().isEmpty() ? View.VISIBLE : View.GONE);
        // Nested adapters are set only for loaded cards. A recycled holder may still carry the
        // previous card's strips, but both sections are GONE while the card is unloaded.
        if (loaded) {
            // Placeholder 0 selects AdapterMiniPort's default loading drawable.
            holder.recyclePhoto.setAdapter(new AdapterMiniPort(context, talent.getImages(), talent.getShowMedia(), 0, true));
            holder.recycleVideo.setAdapter(new AdapterMiniPort(context, talent.getVideos(), talent.getShowMedia(), 0, false));
        }
    }

    @Override
    public int getItemCount() {
        return talents.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgProfile;
        TextView txtName, txtCategory, txtLocation;
        LinearLayout lnlCntVideo, lnlCntImg;
        RecyclerView recycleVideo, recyclePhoto;

        public MyViewHolder(View view) {
            super(view);
            imgProfile = (ImageView) view.findViewById(R.id.img_profile);
            txtName = (TextView) view.findViewById(R.id.txt_name);
            txtCategory = (TextView) view.findViewById(R.id.txt_category);
            txtLocation = (TextView) view.findViewById(R.id.txt_location);
            lnlCntVideo = (LinearLayout) view.findViewById(R.id.lnl_cnt_video);
            recycleVideo = (RecyclerView) view.findViewById(R.id.recycle_video);
            lnlCntImg = (LinearLayout) view.findViewById(R.id.lnl_cnt_img);
            recyclePhoto = (RecyclerView) view.findViewById(R.id.recycle_photo);
            // Layout managers are set once per holder here rather than on every bind, because a
            // RecyclerView takes one manager.
            recycleVideo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclePhoto.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            });
            ((Button) view.findViewById(R.id.btn_portfolio)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the card's current index in talents.
                    recycleItemClick.ItemClick(getAdapterPosition());
                }
            });
        }
    }
}
