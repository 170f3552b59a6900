/*
 * Shows PortfolioImage entries as gallery rows, loading each picture with Picasso. A tap on a row
 * opens a full-screen pager dialog at that image. getView reuses row views through MyViewHolder,
 * and each tap calls popupWindowss with the row's position. That method builds a
 * SamplePagerAdapter over the same list the adapter holds.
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
import com.velvatix.recruiter.view.CenterLockHorizontalScrollview;

import java.util.List;

public class ImageAdapterNew extends BaseAdapter {
	Context context;
	List<PortfolioImage> PortfolioImages;
	private static final int NOT_SELECTED = -1;
	private int selectedPos = 0;
	CenterLockHorizontalScrollview gallery;
	private boolean flag;

	public ImageAdapterNew(Context mContext) {
		context = mContext;
	}

	public ImageAdapterNew(Context mContext,
			List<PortfolioImage> ArtirtImages, CenterLockHorizontalScrollview galll, boolean flag){
		this.PortfolioImages = ArtirtImages;
		this.context = mContext;
		this.gallery = galll;
		this.flag = flag;
	}

	/**
	 * Toggles the selection. Choosing the stored position sets it to NOT_SELECTED (-1) and leaves
	 * the gallery alone; any other position is stored and the gallery is centred on it. Example:
	 * with selectedPos 0, setSelection(3) stores 3 and centres item 3, and a second
	 * setSelection(3) gives -1.
	 */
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
		return PortfolioImages.size();
	}


	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyViewHolder holder;
		if (convertView == null) {
			LayoutInflater layoutInflator = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			// A row is inflated only when there is no recycled view. The holder is kept as the
			// view's tag, so reused rows skip the findViewById lookups.
			convertView = layoutInflator.inflate(R.layout.inflate_gallery_layout, null);
			holder = new MyViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageview_talent);
			holder.name = (TextView) convertView
					.findViewById(R.id.textView_grid_text);
			convertView.setTag(holder);
		}else{
			holder = (MyViewHolder) convertView.getTag();
		}
		// The caption is hidden on every bind, so recycled rows stay hidden too.
		holder.name.setVisibility(View.GONE);
		// The image is scaled to 300 by 300 and cropped to the centre. One drawable serves as both
		// placeholder and error image, so a failed load still shows a picture.
		try {
			Picasso.with(context)
			.load(PortfolioImages.get(position).getPortfolioImage())
			.resize(300, 300)
			.centerCrop()
			.error(R.drawable.loadingimgwatch)
			.placeholder(R.drawable.loadingimgwatch)
			.noFade()
			.into(holder.imageView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The listener is set again on each bind so that a recycled view opens the popup at its
		// current position.
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindowss(context, position);  
			}
		});

		return convertView;
	}

	class MyViewHolder {
		ImageView imageView,delete;
		TextView name;
	}

	public void popupWindowss(Context context, int position) {
		final Dialog dialog = new Dialog(context,
				android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		// The title feature must be requested before setContentView, because Android rejects
		// window features once content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.full_image_popup);
		dialog.setCancelable(true);
		HackyViewPager mViewPager = (HackyViewPager) dialog
				.findViewById(R.id.imageView_single);

		SamplePagerAdapter sparp = new SamplePagerAdapter(this.context,
				PortfolioImages);
		sparp.setDialog(dialog);
		mViewPager.setAdapter(sparp);
		// The pager is positioned after its adapter is set, so the tapped image is the first page
		// shown.
		mViewPager.setCurrentItem(position);
		ImageView cross = (ImageView) dialog
				.findViewById(R.id.cross_img);
		cross.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}
}
