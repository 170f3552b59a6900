/*
 * Fills a horizontal strip with one tile per media URL. Images load through Picasso, videos show a
 * fixed play tile, and everything shows the placeholder while media is hidden.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.activity.R;

import java.util.List;

/**
 * Horizontal strip of a mini portfolio's photos (URLs) or videos (shown as a play tile). While
 * showMedia is false every tile shows the placeholder; placeholder 0 means loadingimgwatch.
 */
public class AdapterMiniPort extends RecyclerView.Adapter<AdapterMiniPort.MyViewHolder> {
    private Context context;
    private List<String> media;
    private boolean showMedia;
    private int placeholder;
    private boolean isImages;

    public AdapterMiniPort(Context context, List<String> media, boolean showMedia, int placeholder, boolean isImages) {
        this.context = context;
        this.media = media;
        this.showMedia = showMedia;
        // Zero means no placeholder was given, so the default loading drawable is used.
        this.placeholder = placeholder == 0 ? R.drawable.loadingimgwatch : placeholder;
        this.isImages = isImages;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_gallery_image, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // With media hidden, the row count still follows the media list; only the tile image
        // changes.
        if (!showMedia) {
            holder.imageView.setImageResource(placeholder);
        } else if (isImages) {
            // The image is resized to 100x100 and then centre-cropped to fill it; the placeholder
            // also stands in when loading fails.
            Picasso.with(context).load(media.get(position)).resize(100, 100).centerCrop()
                    .placeholder(placeholder).error(placeholder).noFade().into(holder.imageView);
        } else {
            // Video URLs are never loaded; each video tile shows the play drawable.
            holder.imageView.setImageResource(R.drawable.play);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty strip instead of an exception.
        return media == null ? 0 : media.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageView_galley);
        }
    }
}
