/*
 * Fills a thumbnail strip of PortfolioImage entries that is linked to a HackyViewPager and a
 * CenterLockHorizontalScrollview. Tapping a thumbnail moves the pager to that position.
 * setSelection records which thumbnail is highlighted and recenters the strip on it. getView loads
 * each thumbnail with Picasso and draws the pressed or normal frame according to selectedPos.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.activity.HackyViewPager;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.PortfolioImage;
import com.velvatix.recruiter.view.CenterLockHorizontalScrollview;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
	Context context;
	List<PortfolioImage> PortfolioImages;
	/**
	 * -1 matches no position, so when selectedPos holds it no thumbnail is highlighted.
	 */
	private static final int NOT_SELECTED = -1;
	private int selectedPos = 0;
	HackyViewPager  viewPager;
	CenterLockHorizontalScrollview gallery;

	public ImageAdapter(Context c) {
		context = c;
	}

	public ImageAdapter(Context c, List<PortfolioImage> PortfolioImages, CenterLockHorizontalScrollview gallery, HackyViewPager  viewPager) {
		this.PortfolioImages = PortfolioImages;
		this.context = c;
		this.gallery = gallery;
		this.viewPager = viewPager;
	}

	/**
	 * Selecting the current position clears the selection: with selectedPos 3, setSelection(3)
	 * gives -1 and does not recenter, while setSelection(5) gives 5 and centers the strip on 5.
	 * The list is not notified here.
	 */
	public void setSelection(int position) {
		if(this.selectedPos == position){
			selectedPos = NOT_SELECTED;
		}else{
			selectedPos = position;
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
	public View getView(int position, View view, ViewGroup parent) {
		MyViewHolder myViewHolder = null;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			view = inflater.inflate(R.layout.list_gallery_image, null);
			myViewHolder = new MyViewHolder();
			myViewHolder.imageView = (ImageView) view.findViewById(R.id.imageView_galley);
			view.setTag(myViewHolder);
		} else {
			myViewHolder = (MyViewHolder) view.getTag();
		}

		// The listener is replaced on every bind, so a recycled thumbnail moves the pager to its
		// current position.
		myViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(position);
			}
		});

		// Both branches set a background, so a recycled view drops any highlight from the position
		// it showed before.
		if (position == selectedPos) {
			view.setBackgroundResource(R.drawable.rectangle_image_pressed);
		} else {
			view.setBackgroundResource(R.drawable.rectangle_image_normal);
		}

		try {
			// Each image is resized to 100 by 100 and center-cropped, and loadingimgwatch is shown
			// both while it loads and if the load fails.
			Picasso.with(context).load(PortfolioImages.get(position).getPortfolioImage()).resize(100, 100).centerCrop().error(R.drawable.loadingimgwatch).placeholder(R.drawable.loadingimgwatch).noFade().into(myViewHolder.imageView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	class MyViewHolder {
		ImageView imageView;
	}

}
