/*
 * Shows a grid of videos, with each cell holding the video name and a thumbnail. The thumbnail
 * address comes from Utils.getYoutubelink applied to the video URL and is loaded with Picasso.
 * Tapping a thumbnail reads that position's URL again, turns it into an id with Utils.getYoutubeid
 * and starts YoutubeVideoPlayActivity with the id in the "link" extra. The videos list is read on
 * every call and is never changed by the adapter.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.activity.YoutubeVideoPlayActivity;
import com.velvatix.recruiter.model.Video;
import com.velvatix.recruiter.util.Utils;

import java.util.List;

public class YoutubeListAdapterGrid extends BaseAdapter {

    private List<Video> videos;
    private Context context;
    private boolean flag;
    /**
     * Overwritten on every getView call, so it holds only the most recently bound video; the click
     * handler reads from videos instead of this field.
     */
    Video categoryListchild;

    public YoutubeListAdapterGrid(Context context, List<Video> videoListsNew, boolean flag) {

        this.flag = flag;

        this.context = context;
        this.videos = videoListsNew;
    }

    public int getCount() {
        if (videos == null)
            return 0;
        else
            return videos.size();
    }

    @Override
    public Object getItem(int i) {
        // With no list this returns the Integer 0; getCount reports 0 in that case, so the grid
        // asks for no items.
        if (videos == null)
            return 0;
        else
            return videos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyViewHolder holder = null;
        if (convertView == null) {

            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.inflate_gallery_layout, null);

            holder = new MyViewHolder();

            convertView.setTag(holder);

        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        categoryListchild = videos.get(position);

        // The views are looked up on each bind, so the holder only carries this call's references.
        holder.category_image = (ImageView) convertView.findViewById(R.id.imageview_talent);
        holder.youtube_name = (TextView) convertView.findViewById(R.id.textView_grid_text);

        String video_name = categoryListchild.getVideoUrl();

        holder.youtube_name.setText(categoryListchild.getVideoName());
        holder.category_image.setVisibility(View.VISIBLE);

        String youtubelink = Utils.getYoutubelink(video_name);

        // The local placeholder is set first so a recycled cell does not show the previous video's
        // thumbnail while the new one loads.
        holder.category_image.setImageResource(R.drawable.profileloading);

        try {

            // profileloading is used as both the loading and the error image, so a failed load
            // looks the same as one still in progress.
            Picasso.with(context)
                    .load(youtubelink)
                    .error(R.drawable.profileloading)
                    .placeholder(R.drawable.profileloading)
                    .noFade()
                    .into(holder.category_image);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new listener replaces the old one each bind and captures this cell's position.
        holder.category_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String videolink = videos.get(position).getVideoUrl();

                // Concatenation turns a null URL into the text "null", so getYoutubeid always
                // receives a String.
                videolink = "" + videolink;

                videolink = Utils.getYoutubeid(videolink);

                Intent intent = new Intent(context, YoutubeVideoPlayActivity.class);
                // The player activity receives the extracted id under the "link" key, not the full
                // URL.
                intent.putExtra("link", videolink);
                context.startActivity(intent);
            }
        });

        return convertView;
    }


    class MyViewHolder {

        TextView youtube_name;
        ImageView category_image;
    }
}
