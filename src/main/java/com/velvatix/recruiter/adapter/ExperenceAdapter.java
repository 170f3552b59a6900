/*
 * Lists Experience records with the project name, role, dates and an HTML-rendered description,
 * giving alternating rows a tinted background. getView inflates listview_experence for a new view
 * and caches its five text views and the row layout in a holder kept as the view's tag. Each field
 * goes through Utils.getCapitalize before display.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.Experience;
import com.velvatix.recruiter.util.Utils;

import java.util.List;

public class ExperenceAdapter extends BaseAdapter {

	private Context context;
	private List<Experience> experiences;
	private boolean flag;

	public ExperenceAdapter(Context context, List<Experience> experiences, boolean flag) {
		this.flag = flag;
		this.context = context;
		this.experiences = experiences;

	}
	@Override
	public int getCount() {
		// A null list makes the adapter report no rows.
		if (experiences == null) {
			return 0;
		}
		return experiences.size();
	}

	@Override
	public Object getItem(int position) {
		// With a null list this returns a boxed 0 instead of an Experience.
		if (experiences == null) {
			return 0;
		}
		return experiences.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder viewHolder = null;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listview_experence, null);
			viewHolder = new MyViewHolder();
			viewHolder.titleLabel = (TextView) convertView.findViewById(R.id.titleLabel);
			viewHolder.roleLabel = (TextView) convertView.findViewById(R.id.roleLabel);
			viewHolder.startdate = (TextView) convertView.findViewById(R.id.startdateLabel);
			viewHolder.enddate = (TextView) convertView.findViewById(R.id.enddateLabel);
			viewHolder.desc = (TextView) convertView.findViewById(R.id.descLabel);
			viewHolder.linearlayout_main = (RelativeLayout) convertView.findViewById(R.id.mainlayout_lay);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyViewHolder) convertView.getTag();
		}

		Experience experience = experiences.get(position);

		// For a null entry the row is not rebound, so its text and background stay as they were.
		if (experience != null) {
			viewHolder.titleLabel.setText(Utils.getCapitalize(experience.project_name));
			viewHolder.roleLabel.setText(Utils.getCapitalize(experience.role));
			viewHolder.startdate.setText(Utils.getCapitalize(experience.start_date));
			viewHolder.enddate.setText(Utils.getCapitalize(experience.end_date));
			// The description is capitalized first and then parsed as HTML, so markup in the
			// stored text is shown as formatting rather than as literal tags.
			String decs =Utils.getCapitalize(experience.description);

			viewHolder.desc.setText(Html.fromHtml(decs));

			// Even positions are tinted #f8f2f2 and odd positions are white, so rows 0 and 2 are
			// tinted while rows 1 and 3 are white. Both branches set a color because a recycled
			// view may arrive with either one.
			if(position % 2 == 0){
				viewHolder.linearlayout_main.setBackgroundColor(Color.parseColor("#f8f2f2"));
			}else{
				viewHolder.linearlayout_main.setBackgroundColor(Color.parseColor("#ffffff"));
			}

		}

		return convertView;
	}

	class MyViewHolder {
		TextView titleLabel;
		TextView roleLabel;
		TextView startdate;
		TextView enddate;
		TextView desc;
		RelativeLayout linearlayout_main;

	}
}
