/*
 * Backs a grid of dashboard tiles, where each position pairs a drawable resource id from data with
 * the label at the same index in names. The notifications and job history tiles can also show a
 * count badge. The counts reach the constructor as strings and are only parsed when getView binds
 * a tile. getView inflates list_dashboard_adapter only for a new view and keeps its image and
 * badge views in a holder stored as the view's tag, so recycled tiles skip those lookups.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;

public class DashboardAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Drawable resource ids, one per tile; the constructor replaces this default array, and the
	 * same position indexes both it and names.
	 */
	int[] data = new int[9];
	String  notificationcount = "",jobcount = "",validity ="",isPremium="";
	/**
	 * Labels indexed by tile position; index 2 and index 6 are the two tiles whose badges read
	 * notificationcount and jobcount.
	 */
	String names[]={"account", "post a job", "notifications",
			"applications", "my talent", "search talent",
			"job history", "invite talents", "get package"};;

	/**
	 * isHidden is accepted but not stored; the count strings are kept as given and parsed later in
	 * getView.
	 */
	public DashboardAdapter(Context c, int[] data, boolean isHidden,String count,String jobcount,String isPremium,String validity) {
		context = c;
		this.jobcount = jobcount;
		this.isPremium = isPremium;
		this.validity = validity;
		this.data = data;
		this.notificationcount = count;

	}

	@Override
	public int getCount() {
		// A null array gives an empty grid instead of a NullPointerException.
		if (data == null) {
			return 0;
		}
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		if (data == null) {
			return 0;
		}
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MyViewHolder myViewHolder = null;

		// A new view is inflated and its children cached in a holder; a recycled view gets the
		// same holder back from its tag.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.list_dashboard_adapter, null);
			myViewHolder = new MyViewHolder();
			myViewHolder.category_image = (ImageView) view
					.findViewById(R.id.imageview_talent);

			myViewHolder.notification_count_text = (TextView) view.findViewById(R.id.hotlist_hot);

			view.setTag(myViewHolder);
		} else {
			myViewHolder = (MyViewHolder) view.getTag();
		}
		int dummy = data[position];
		// Only the notifications and job history tiles carry a count badge
		try {
			if (position == 2) {
				if (Integer.parseInt(notificationcount) > 0) {
					myViewHolder.notification_count_text.setVisibility(View.VISIBLE);
					myViewHolder.notification_count_text.setText(notificationcount);
				}
			}
			else
			if (position == 6) {
				if (Integer.parseInt(jobcount) > 0) {
					myViewHolder.notification_count_text.setVisibility(View.VISIBLE);
					myViewHolder.notification_count_text.setText(jobcount);
				}
			}
			else {
				// Every tile except 2 and 6 hides the badge, so a recycled view that last showed a
				// badge tile does not carry the badge over.
				myViewHolder.notification_count_text.setVisibility(View.INVISIBLE);
			}
		}catch(Exception qe){
		}

		// The label view is looked up on every bind rather than cached when the view is inflated.
		myViewHolder.category_name = (TextView) view
				.findViewById(R.id.textView_grid_text);

		// The tile image is applied as the view's background, not as its image source.
		myViewHolder.category_image.setBackgroundResource(dummy);
		myViewHolder.category_name.setText(names[position]);

		return view;
	}

	class MyViewHolder {
		ImageView category_image;
		TextView category_name,category_address,notification_count_text;
		FrameLayout framlay_lay;
	}
}
