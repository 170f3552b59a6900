/*
 * Shows PortfolioImage thumbnails in fixed-size rows and opens a full-screen pager dialog on the
 * tapped image. getCount caps the rows at six unless showFull is set, and getView sizes each new
 * row from imgWidth. Inside the popup, taps on the pager show and hide the close button. The
 * crossCheck field tracks that state and is shared by every popup this adapter opens.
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
import com.velvatix.recruiter.model.PortfolioImage;
import com.velvatix.recruiter.util.Utils;
import com.velvatix.recruiter.view.CenterLockHorizontalScrollview;

import java.util.List;

public class ImageAdapterNewPort extends BaseAdapter {
	Context context;
	List<PortfolioImage> PortfolioImages;
	private static final int NOT_SELECTED = -1;
	private int selectedPos = 0;
	private boolean showFull;
	CenterLockHorizontalScrollview gallery;
	private boolean flag;
	int imgWidth;

	public ImageAdapterNewPort(Context mContext) {
		context = mContext;
	}

	private boolean crossCheck;

	public ImageAdapterNewPort(Context mContext,
			List<PortfolioImage> ArtirtImages, boolean flag, boolean showFull ){
		this.PortfolioImages = ArtirtImages;
		this.context = mContext;
		this.showFull = showFull;
		this.flag = flag;
		// imgWidth is half of what Utils.getWeidth returns; for example, 1080 gives 540. Every row
		// in getView is sized from it.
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
		// When showFull is false, at most 6 entries appear: 10 images give 6 rows and 4 images
		// give 4. A null list gives 0 rows, so getView is never called.
		if(PortfolioImages == null){
			return 0;
		}else if(showFull){
			return PortfolioImages.size();
		}else{
			if(PortfolioImages.size() > 6){
				return 6;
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
		MyViewHolder holder;
		if (convertView == null) {
			LayoutInflater layoutInflator = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflator.inflate(R.layout.inflate_gallery_layout_image, null);
			holder = new MyViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageview_talent);
			holder.name = (TextView) convertView
					.findViewById(R.id.textView_grid_text);
			// Height is 1.25 times the width: an imgWidth of 540 gives 675. Sizes are set only
			// when a row is first inflated, because recycled rows keep their layout params.
			double height = imgWidth*1.250D;
			holder.imageView.getLayoutParams().height = (int) height;
			holder.imageView.getLayoutParams().width = imgWidth;
			convertView.setTag(holder);
		}else{
			holder = (MyViewHolder) convertView.getTag();
		}
		holder.name.setVisibility(View.GONE);
		try {
			// Loads the thumbnail URL, not the full image, with no resize. The placeholder
			// drawable also serves as the error image.
			Picasso.with(context)
			.load(PortfolioImages.get(position).getPortfolioImageThumb())
			.error(R.drawable.loadingimgwatch)
			.placeholder(R.drawable.loadingimgwatch)
			.noFade()
			.into(holder.imageView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		holder.imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindowss(context, position);  
			}
		});

		return convertView;
	}

	class MyViewHolder {
		ImageView imageView;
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

		// The pager is given the whole list, not only the rows getCount exposes, and it starts at
		// the tapped position.
		SamplePagerAdapter sparp = new SamplePagerAdapter(this.context,
				PortfolioImages);
		sparp.setDialog(dialog);
		mViewPager.setAdapter(sparp);
		mViewPager.setCurrentItem(position);
		final ImageView cross = (ImageView) dialog
				.findViewById(R.id.cross_img);
		// crossCheck is reset here so that the first pager tap in each popup hides the cross.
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
				// True means the cross is currently hidden, so this tap shows it and clears the
				// flag.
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
