/*
 * Shows PicRecPublicModel thumbnails as square rows. A tap on a thumbnail opens a full-screen
 * pager dialog, and a delete button can hand a confirmation to the caller. getCount caps the rows
 * at two unless showFull is set. Each row is sized to imgWidth on both sides. When flag is true,
 * the row's delete icon opens a two-button alert that carries the position and the Callback. When
 * flag is false, the icon is hidden. The popup pager uses SamplePagerAdapterRecPublic, and pager
 * taps toggle the close button through the shared crossCheck field.
 */
package com.velvatix.recruiter.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.activity.HackyViewPager;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.PicRecPublicModel;
import com.velvatix.recruiter.util.Callback;
import com.velvatix.recruiter.util.Utils;
import com.velvatix.recruiter.view.CenterLockHorizontalScrollview;

import java.util.List;

public class ImageAdapterRecPublic extends BaseAdapter {
	Context context;
	List<PicRecPublicModel> PortfolioImages;

	private static final int NOT_SELECTED = -1;
	private int selectedPos = 0;
	CenterLockHorizontalScrollview gallery;
	private boolean flag;
	Callback callback;
	private boolean showFull;

	public ImageAdapterRecPublic(Context mContext) {
		context = mContext;
	}
	private boolean crossCheck;

	int imgWidth;

	public ImageAdapterRecPublic(Context mContext, List<PicRecPublicModel> ArtirtImages,  
			Callback callback, boolean flag, boolean showFull){
		this.PortfolioImages = ArtirtImages;
		this.context = mContext;
		this.callback = callback;
		this.showFull = showFull;
		this.flag = flag;
		// imgWidth is half of what Utils.getWeidth returns; for example, 1080 gives 540. The same
		// value is used for both height and width, so rows are square.
		imgWidth = Utils.getWeidth(context);
		imgWidth = imgWidth/2;

	}
	public void setSelection(int position) {
		// if the user is single clicking the same button position, de-select button
		if (this.selectedPos == position) {
			this.selectedPos = NOT_SELECTED;
		} else {
			this.selectedPos = position;
			gallery.setCenter(position);
		}
	}

	@Override
	public int getCount() {
		// When showFull is false, at most 2 entries appear: 5 images give 2 rows and 1 image gives
		// 1. A null list gives 0.
		if(PortfolioImages == null){
			return 0;
		}else if(showFull){
			return PortfolioImages.size();
		}else{
			if(PortfolioImages.size() > 2){
				return 2;
			}else{
				return PortfolioImages.size();
			}
		}
	}

	@Override
	public Object getItem(int position) {
		if(PortfolioImages == null){
			return 0;
		}else{
			return PortfolioImages.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyViewHolder holder;
		if (convertView == null) {
			LayoutInflater layoutInflator = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflator.inflate(R.layout.inflate_gallery_layout, null);
			holder = new MyViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageview_talent);
			holder.delete = (ImageView) convertView
					.findViewById(R.id.hotlist_hot);
			holder.name = (TextView) convertView
					.findViewById(R.id.textView_grid_text);

			// Sizes are applied only on inflation, because recycled rows keep their layout params.
			holder.imageView.getLayoutParams().height = imgWidth;
			holder.imageView.getLayoutParams().width = imgWidth;

			convertView.setTag(holder);
		}else{
			holder = (MyViewHolder) convertView.getTag();
		}
		holder.name.setVisibility(View.GONE);
		try {

			// Only entries with a non-empty thumbnail are loaded; other rows show the placeholder.
			String thumb = PortfolioImages.get(position).getPortfolio_thumb_image();
			if(thumb != null && !thumb.isEmpty()){
				String PortfolioImageThumb = PortfolioImages.get(position).getPortfolio_thumb_image();
				// The thumbnail is resized to imgWidth on each side and cropped to the centre,
				// matching the square view set above.
				Picasso.with(context)
				.load(PortfolioImageThumb)
				.resize(imgWidth, imgWidth)
				.centerCrop()
				.error(R.drawable.loadingimgwatch)
				.placeholder(R.drawable.loadingimgwatch)
				.noFade()
				.into(holder.imageView);
			}else{
				// Cancelling first stops an earlier load for this recycled view from landing on it
				// after the placeholder is set.
				Picasso.with(context).cancelRequest(holder.imageView);
				holder.imageView.setImageResource(R.drawable.loadingimgwatch);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		holder.imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindowss(context, position);
			}
		});


		// flag is fixed at construction, so every row takes the same branch. The delete icon is
		// either wired on each row or hidden on each row.
		if(flag == true){
			holder.delete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The alert receives the row position, the Callback and the "deleteImage" tag.
					// The adapter itself removes nothing from the list here.
					Utils.alert_for_for_two_buttonss(context, false, "no", "yes",
							"do you want to delete this image?", position, callback, "deleteImage");
				}
			});
		}else{
			holder.delete.setVisibility(View.GONE);
		}

		return convertView;
	}

	class MyViewHolder {
		ImageView imageView,delete;
		TextView name;
	}

	public void popupWindowss(Context context, int position) {
		final Dialog dialog = new Dialog(context,
				android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.full_image_popup);
		dialog.setCancelable(true);
		HackyViewPager mViewPager = (HackyViewPager) dialog
				.findViewById(R.id.imageView_single);

		// The pager gets the whole list, not only the rows getCount exposes, and it starts at the
		// tapped position.
		SamplePagerAdapterRecPublic sparp = new SamplePagerAdapterRecPublic(this.context,
				PortfolioImages);
		sparp.setDialog(dialog);
		mViewPager.setAdapter(sparp);
		mViewPager.setCurrentItem(position);
		final ImageView cross = (ImageView) dialog
				.findViewById(R.id.cross_img);
		// Resetting here makes the first pager tap in each popup hide the cross.
		crossCheck = false;
		cross.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});


		// tapping the pager toggles the close button
		mViewPager.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// crossCheck is true while the cross is hidden. It is an adapter field, reset to
				// false each time a popup opens.
				if(crossCheck){
					cross.setVisibility(View.VISIBLE);
					crossCheck = false;
				}else{
					crossCheck = true;
					cross.setVisibility(View.GONE);
				}
				
			}
		});
		
		dialog.show();
	}


}
