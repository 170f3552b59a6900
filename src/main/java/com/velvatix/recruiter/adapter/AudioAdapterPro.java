/*
 * An audio tile adapter that shows items as squares half as wide as the value Utils.getWeidth
 * returns, and can collapse the list to its first two items. The thumbnail depends on the stream
 * URL: SoundCloud URLs load remote artwork, Smule URLs use a bundled image, and all others use a
 * different bundled image. A tap on a SoundCloud tile opens HowAboutPrivacyNew with the URL plus
 * client id in the "soundClurl" extra. Any other URL opens through ACTION_VIEW unchanged.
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
import com.velvatix.recruiter.activity.HowAboutPrivacyNew;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.Audio;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.Utils;

import java.util.List;

public class AudioAdapterPro extends BaseAdapter {
    private Context context;
    private boolean flag;
    private List<Audio> getAudios;
    int imgWidth;
    private boolean showFull;

    class MyViewHolder {
        ImageView category_image;
        ImageView delete;
        TextView youtube_name;

        MyViewHolder() {
        }
    }

    public AudioAdapterPro(Context context, List<Audio> list, boolean flag, boolean showFull) {
        this.flag = flag;
        this.context = context;
        this.getAudios = list;
        this.showFull = showFull;
        // The tile side is half of what Utils.getWeidth returns, so 1080 gives 540.
        this.imgWidth = Utils.getWeidth(context);
        this.imgWidth /= 2;
    }

    @Override
    public int getCount() {
        int i = 0;
        if (this.getAudios == null) {
            return 0;
        }
        if (this.showFull) {
            return this.getAudios.size();
        }
        // Only the first two items are shown unless the full list is requested
        if (this.getAudios.size() > 2) {
            // Collapsed, 5 items count as 2, 1 item counts as 1, and an empty list counts as 0.
            i = 2;
        } else if (this.getAudios.size() <= 2) {
            i = this.getAudios.size();
        }
        return i;
    }

    @Override
    public Object getItem(int i) {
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
            myViewHolder.category_image = (ImageView) view.findViewById(R.id.imageview_talent);
            myViewHolder.delete = (ImageView) view.findViewById(R.id.hotlist_hot);
            myViewHolder.youtube_name = (TextView) view.findViewById(R.id.textView_grid_text);
            // The image is made square once, when the tile is inflated, and reused tiles keep that
            // size.
            myViewHolder.category_image.getLayoutParams().height = this.imgWidth;
            myViewHolder.category_image.getLayoutParams().width = this.imgWidth;
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) view.getTag();
        }
        Audio audio = this.getAudios.get(i);
        audio.getStreamUrl();
        myViewHolder.youtube_name.setText(audio.getTitle());
        myViewHolder.category_image.setVisibility(View.VISIBLE);
        // The concatenation turns a null artwork URL into the text "null" instead of passing null
        // on.
        String artworkUrl = "" + audio.getArtworkUrl();
        myViewHolder.category_image.setImageResource(R.drawable.profileloading);
        try {
            // A null stream URL makes contains throw, which the outer catch prints, leaving the
            // placeholder in place.
            if (audio.getStreamUrl().contains("soundcloud")) {
                try {
                    // The artwork is resized to imgWidth-70 by imgWidth-20, so a 540 tile loads at
                    // 470 by 520.
                    Picasso.with(this.context).load(artworkUrl).error(R.drawable.profileloading).resize(this.imgWidth - 70, this.imgWidth - 20).placeholder(R.drawable.profileloading).noFade().into(myViewHolder.category_image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (audio.getStreamUrl().contains("smule")) {
                myViewHolder.category_image.setImageResource(R.drawable.audio_smule);
            } else {
                myViewHolder.category_image.setImageResource(R.drawable.audio_starmaker);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The delete icon is hidden on every tile.
        myViewHolder.delete.setVisibility(View.GONE);
        myViewHolder.category_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is read by position when the tap happens, and a null URL ignores the
                // tap.
                String streamUrl = ((Audio) AudioAdapterPro.this.getAudios.get(i)).getStreamUrl();
                if (streamUrl == null) {
                    return;
                }
                if (streamUrl.contains("soundcloud")) {
                    // The SoundCloud URL becomes "<streamUrl>?client_id=<SOUNDCLOUD_ID>" and is
                    // handed to the in-app activity instead of an external player.
                    String soundCloudUrl = ((Audio) AudioAdapterPro.this.getAudios.get(i)).getStreamUrl() + "?client_id=" + Constant.SOUNDCLOUD_ID;
                    Intent intent = new Intent(AudioAdapterPro.this.context, HowAboutPrivacyNew.class);
                    intent.putExtra("soundClurl", soundCloudUrl);
                    AudioAdapterPro.this.context.startActivity(intent);
                    return;
                }
                // streamUrl has already been checked above, so here it is not null.
                // Non-SoundCloud URLs open unchanged, with no client id.
                String url = "" + streamUrl;
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse(url));
                AudioAdapterPro.this.context.startActivity(intent2);
            }
        });
        return view;
    }
}
