/*
 * A list adapter that shows Audio items as a tile with artwork and title, and starts playback when
 * a tile is tapped. Binding loads the artwork URL with Picasso and shows a local placeholder until
 * the image arrives. A tap builds the stream URL with the SoundCloud client id appended and offers
 * every app that handles audio through a chooser.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.Audio;
import com.velvatix.recruiter.util.Constant;

import java.util.List;

public class AudioAdapter extends BaseAdapter {
    private Context context;
    private boolean flag;
    private List<Audio> getAudios;

    class MyViewHolder {
        ImageView category_image;
        TextView youtube_name;

        MyViewHolder() {
        }
    }

    public AudioAdapter(Context context, List<Audio> list, boolean flag) {
        this.flag = flag;
        this.context = context;
        this.getAudios = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (this.getAudios == null) {
            return 0;
        }
        return this.getAudios.size();
    }

    @Override
    public Object getItem(int i) {
        // With no list this returns a boxed 0 rather than null.
        if (this.getAudios == null) {
            return 0;
        }
        return this.getAudios.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MyViewHolder myViewHolder;
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.inflate_gallery_layout, null);
            myViewHolder = new MyViewHolder();
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) view.getTag();
        }
        Audio audio = this.getAudios.get(i);
        // The holder's views are looked up again on every bind, because the holder is stored in
        // the tag without its fields being filled at inflate time.
        myViewHolder.category_image = (ImageView) view.findViewById(R.id.imageview_talent);
        myViewHolder.youtube_name = (TextView) view.findViewById(R.id.textView_grid_text);
        audio.getStreamUrl();
        myViewHolder.youtube_name.setText(audio.getTitle());
        myViewHolder.category_image.setVisibility(View.VISIBLE);
        String artworkUrl = audio.getArtworkUrl();
        // The placeholder is set first so a reused tile does not keep showing the previous item's
        // artwork while the new one loads.
        myViewHolder.category_image.setImageResource(R.drawable.profileloading);
        try {
            Picasso.with(this.context).load(artworkUrl).error(R.drawable.profileloading).placeholder(R.drawable.profileloading).noFade().into(myViewHolder.category_image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        myViewHolder.category_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(((Audio) AudioAdapter.this.getAudios.get(i)).getStreamUrl() + "?client_id=" + Constant.SOUNDCLOUD_ID), "audio/*");
                // A chooser with a null title is shown on every tap, so the user picks the player
                // each time.
                AudioAdapter.this.context.startActivity(Intent.createChooser(intent, null));
            }
        });
        return view;
    }


}
