/*
 * Binds VidRecPublicModel videos into grid cells with a square YouTube thumbnail and a caption.
 * Unless showFull is set, the grid shows at most two cells. Tapping a thumbnail opens
 * YoutubeVideoPlayActivity with the video id taken from Utils.getYoutubeid. When flag is true,
 * each cell's delete icon opens a yes/no dialog through Utils.alert_for_for_two_buttonss, which
 * receives the row position, the callback and the tag "deleteVideo"; otherwise the icon is hidden.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.activity.YoutubeVideoPlayActivity;
import com.velvatix.recruiter.model.VidRecPublicModel;
import com.velvatix.recruiter.util.Callback;
import com.velvatix.recruiter.util.Utils;

import java.util.HashMap;
import java.util.List;

public class YoutubeListAdapterGridRecPublic extends BaseAdapter {

    private Context context;
    private List<VidRecPublicModel> videos;
    /**
     * Half of Utils.getWeidth(context); the cell image and the Picasso resize both use it for
     * width and height.
     */
    private int imgWidth;
    /**
     * Decides whether the delete icon is wired to the confirmation dialog or hidden.
     */
    private boolean flag;
    private boolean showFull;

    /**
     * Item bound by the latest getView call; shared by all cells.
     */
    VidRecPublicModel categoryListchild;
    /**
     * Never called here directly; it is handed to the delete dialog along with the row position.
     */
    Callback callback;

    public YoutubeListAdapterGridRecPublic(Context context, List<VidRecPublicModel> videos, Callback callback, boolean flag, boolean showFull) {
        this.callback = callback;
        this.flag = flag;
        this.context = context;
        this.videos = videos;
        this.showFull = showFull;
        imgWidth = Utils.getWeidth(context);
        imgWidth = imgWidth / 2;
    }

    /**
     * With showFull false this returns min(size, 2), so 5 videos give 2 cells; a null list gives
     * 0.
     */
    @Override
    public int getCount() {
        if (videos == null)
            return 0;
        if (showFull) {
            return videos.size();
        } else {
            if (videos.size() > 2)
                return 2;
            else
                return videos.size();
        }
    }

    @Override
    public Object getItem(int i) {
        if (videos == null)
            return 0;
        else
            return videos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View view, ViewGroup viewgroup) {

        MyViewHolder mViewHolder;
        if (view == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.inflate_gallery_layout, null);
            mViewHolder = new MyViewHolder();
            mViewHolder.category_image = (ImageView) view.findViewById(R.id.imageview_talent);
            mViewHolder.delete = (ImageView) view.findViewById(R.id.hotlist_hot);
            mViewHolder.youtube_name = (TextView) view.findViewById(R.id.textView_grid_text);
            // New cells get a square image of imgWidth, e.g. 540 by 540 when the screen width is
            // 1080.
            mViewHolder.category_image.getLayoutParams().height = imgWidth;
            mViewHolder.category_image.getLayoutParams().width = imgWidth;
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) view.getTag();
        }
        categoryListchild = videos.get(position);
        final String youtubeLink = categoryListchild.getVideo_url();
        mViewHolder.youtube_name.setText(categoryListchild.getVideo_name());
        mViewHolder.category_image.setVisibility(View.VISIBLE);
        // Resets the image before each load so a recycled cell does not keep showing its previous
        // thumbnail.
        mViewHolder.category_image.setImageResource(R.drawable.profileloading);
        // Load the YouTube thumbnail for the video.
        String src = Utils.getYoutubelink(youtubeLink);
        try {
            // The thumbnail is resized to exactly fill the imgWidth square, and the loading
            // drawable covers both the wait and any error.
            Picasso.with(context).load(src).error(R.drawable.profileloading)
                    .resize(imgWidth, imgWidth)
                    .placeholder(R.drawable.profileloading).noFade()
                    .into(mViewHolder.category_image);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mViewHolder.category_image
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The item is read again at click time; the "" prefix turns a null URL
                        // into "null" rather than throwing.
                        String youtubeLink = "" + videos.get(position).getVideo_url();
                        Intent intent = null;
                        String links = Utils.getYoutubeid(youtubeLink);
                        intent = new Intent(context, YoutubeVideoPlayActivity.class);
                        intent.putExtra("link", links);
                        context.startActivity(intent);

                    }
                });
        // Because flag is fixed for the adapter, every cell takes the same branch, so a recycled
        // cell never needs its delete visibility restored.
        if (flag) {
            mViewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog's button labels are "no" and "yes"; the row position and the
                    // "deleteVideo" tag let the callback identify which video to remove.
                    Utils.alert_for_for_two_buttonss(context, false, "no", "yes",
                            "do you want to delete this video?", position, callback,
                            "deleteVideo");
                }
            });
        } else {
            mViewHolder.delete.setVisibility(View.GONE);
        }
        return view;
    }

    class MyViewHolder {
        ImageView category_image, delete;
        TextView youtube_name;
    }

    private Bitmap retriveVideoFrameFromVideo(String videoPath)
            throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            if (Build.VERSION.SDK_INT >= 14)
                mediaMetadataRetriever.setDataSource(videoPath,
                        new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable(
                    "Exception in retriveVideoFrameFromVideo(String videoPath)"
                            + e.getMessage());

        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }
}
