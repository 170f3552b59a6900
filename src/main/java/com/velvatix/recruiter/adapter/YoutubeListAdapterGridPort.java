/*
 * Binds a list of Video items into grid cells, each with a square image and a caption. Unless
 * showFull is set, the grid shows at most four cells. Each bind first shows a loading drawable.
 * For "native" videos it then grabs a frame from the video on a background thread; for other
 * videos it loads a thumbnail URL from Utils.getYoutubelink with Picasso. A new token object on
 * the view holder lets the background thread drop its bitmap if the recycled cell has since been
 * bound to another item. Tapping the image plays the video, either in an external player or in
 * YoutubeVideoPlayActivity.
 */
package com.velvatix.recruiter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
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
import com.velvatix.recruiter.model.Video;
import com.velvatix.recruiter.util.Utils;

import java.util.HashMap;
import java.util.List;

public class YoutubeListAdapterGridPort extends BaseAdapter {

	private Context context;
	private List<Video> videos;
	/**
	 * Half of Utils.getWeidth(context), used as both the width and the height of the cell image.
	 */
	private int imgWidth;
	private boolean flag;
	private boolean showFull;

	/**
	 * Holds whichever item getView bound most recently; it is shared by all cells, so it is only
	 * meaningful during a single getView call.
	 */
	Video categoryListchild;

	public YoutubeListAdapterGridPort(Context context, List<Video> videos,
			boolean flag, boolean showFull) {
		this.flag = flag;
		this.context = context;
		this.videos = videos;
		this.showFull = showFull;
		imgWidth = Utils.getWeidth(context);
		imgWidth = imgWidth / 2;
	}

	/**
	 * With showFull false this returns min(size, 4), so 7 videos give 4 cells; a null list gives
	 * 0.
	 */
	@Override
	public int getCount() {
		if (videos == null)
			return 0;
		if (showFull) {
			return videos.size();
		} else {
			if (videos.size() > 4)
				return 4;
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
		// Inflation and view lookup happen only for new cells; a recycled cell reuses its tagged
		// holder, and its image size was already forced to imgWidth square.
		if (view == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.inflate_gallery_layout, null);
			mViewHolder = new MyViewHolder();
			mViewHolder.category_image = (ImageView) view
					.findViewById(R.id.imageview_talent);
			mViewHolder.delete = (ImageView) view.findViewById(R.id.hotlist_hot);
			mViewHolder.youtube_name = (TextView) view
					.findViewById(R.id.textView_grid_text);
			mViewHolder.category_image.getLayoutParams().height = imgWidth;
			mViewHolder.category_image.getLayoutParams().width = imgWidth;
			view.setTag(mViewHolder);
		} else {
			mViewHolder = (MyViewHolder) view.getTag();
		}
		categoryListchild = videos.get(position);
		final String youtubeLink = categoryListchild.getVideoUrl();
		mViewHolder.youtube_name.setText(categoryListchild.getVideoName());
		mViewHolder.category_image.setVisibility(View.VISIBLE);
		// Cancels any Picasso load still pending for this ImageView, so a slow request for the
		// cell's previous item cannot overwrite the new one.
		Picasso.with(context).cancelRequest(mViewHolder.category_image);
		// A fresh token is stored on each bind; the background thread compares it by identity
		// before setting its bitmap.
		final Object bindToken = new Object();
		mViewHolder.bindToken = bindToken;
		mViewHolder.category_image.setImageResource(R.drawable.profileloading);
		try {
			// If getVideo_type() returns null this throws, and the outer catch falls back to
			// loading the thumbnail through Picasso.
			if (videos.get(position).getVideo_type()
					.equals("native")) {

				// Native videos: grab a frame off the UI thread and show it as thumbnail
				final MyViewHolder mViewHolder1 = mViewHolder;
				new Thread(new Runnable() {
					@Override
					public void run() {

						try {
							final Bitmap imageIcon;

							String link = videos.get(position)
									.getVideoUrl();
							try {
								if (!link.startsWith("https"))
									link = link
											.replace("http", "https");
							} catch (Exception e) {
								e.printStackTrace();
							}
							imageIcon = retriveVideoFrameFromVideo(link);

							// The context must be an Activity; otherwise the cast throws, the
							// Throwable handler logs it, and the cell keeps the loading drawable.
							Activity mainActivity = (Activity) context;
							if (imageIcon != null) {
								mainActivity.runOnUiThread(new Runnable() {
									public void run() {

										// If the cell was rebound while the frame was being
										// fetched, the holder now has a different token and this
										// stale bitmap is discarded.
										if (mViewHolder1.bindToken == bindToken)
											mViewHolder1.category_image
													.setImageBitmap(imageIcon);
									}
								});
							}

						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				}).start();

			} else {
				// The same "http" to "https" rewrite is applied to the thumbnail URL before
				// Picasso loads it.
				String src=Utils.getYoutubelink(youtubeLink);
				try {
					if (!src.startsWith("https"))
						src = src.replace("http", "https");
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// The thumbnail is resized to imgWidth-70 by imgWidth-20; for imgWidth 540
					// that is 470 by 520. The loading drawable serves as both placeholder and
					// error image.
					Picasso.with(context).load(src)
							.error(R.drawable.profileloading)
							.resize(imgWidth - 70, imgWidth - 20).noFade()
							.placeholder(R.drawable.profileloading).noFade()
							.into(mViewHolder.category_image);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// Fallback for any failure in the branch above: the YouTube thumbnail is loaded
			// without the https rewrite.
			String src1=Utils.getYoutubelink(youtubeLink);
			try {
				Picasso.with(context).load(src1)
						.error(R.drawable.profileloading)
						.resize(imgWidth - 70, imgWidth - 20)
						.placeholder(R.drawable.profileloading).noFade()
						.into(mViewHolder.category_image);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			e.printStackTrace();
		}
		mViewHolder.category_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The item is read again at click time, and the "" prefix turns a null URL
					// into the text "null" instead of throwing.
					String youtube_link = "" +  videos.get(position).getVideoUrl();

					if (videos.get(position).getVideo_type()
							.equals("native")) {

						try {
							Intent intent = new Intent(
									Intent.ACTION_VIEW);
							intent.setDataAndType(
									Uri.parse(youtube_link),
									"video/*");
							context.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						String videoId =Utils.getYoutubeid(youtube_link);
						Intent intent = new Intent(
								context,
								YoutubeVideoPlayActivity.class);
						intent.putExtra("link", videoId);
						context.startActivity(intent);
					}
				} catch (Exception e) {
					// If the type check throws, for example on a null type, the video is opened in
					// YoutubeVideoPlayActivity instead.
					e.printStackTrace();
					try {
						String youtube_link = "" +  videos.get(position).getVideoUrl();
						String videoId1 =Utils.getYoutubeid(youtube_link);
						Intent	intent = new Intent(context,YoutubeVideoPlayActivity.class);
						intent.putExtra("link", videoId1);
						context.startActivity(intent);
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}

			}
		});
		// This adapter never shows the delete icon.
		mViewHolder.delete.setVisibility(View.GONE);
		return view;
	}

	class MyViewHolder {
		ImageView category_image,delete;
		TextView youtube_name;
		/**
		 * Identity marker for the current bind; it is replaced on every getView call for this
		 * cell.
		 */
		Object bindToken;
	}

	/**
	 * Opens the URL with MediaMetadataRetriever, passing an empty header map on API 14 and above,
	 * and returns getFrameAtTime(), which may be null. Any Exception is rethrown as a Throwable
	 * with its message, and the retriever is released in every case. The call fetches over the
	 * network, so getView invokes it only from its worker thread.
	 */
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
