/*
 * Shows a list of Education records, one row per entry, with the course, institute, start date and
 * end date each passed through Utils.getCapitalize. getView inflates listview_education for a new
 * view and caches the four text views and the title layout in a holder stored as the view's tag.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.Education;
import com.velvatix.recruiter.util.Utils;

import java.util.List;

public class EducationAdapter extends BaseAdapter {

	private Context context;
	private List<Education> educations;
	private boolean flag;

	public EducationAdapter(Context context,
			List <Education> educations, boolean flag) {
		this.flag = flag;
		this.context = context;
		this.educations = educations;

	}
	@Override
	public int getCount() {
		// A null list makes the adapter report no rows.
		if (educations == null) {
			return 0;
		}
		return educations.size();
	}

	@Override
	public Object getItem(int position) {
		// With a null list this returns a boxed 0 instead of an Education.
		if (educations == null) {
			return 0;
		}
		return educations.get(position);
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
			convertView = inflater.inflate(R.layout.listview_education, null);
			viewHolder = new MyViewHolder();
			viewHolder.course_name = (TextView) convertView.findViewById(R.id.coursename);
			viewHolder.instute_name = (TextView) convertView.findViewById(R.id.institueLabel);
			viewHolder.startdate = (TextView) convertView.findViewById(R.id.startdateLabel);
			viewHolder.enddate = (TextView) convertView.findViewById(R.id.enddateLabel);
			viewHolder.titleLayout=(LinearLayout) convertView.findViewById(R.id.titleLayout);
			// The title layout is hidden once, when the view is inflated; nothing in this class
			// makes it visible again, so recycled rows keep it hidden.
			viewHolder.titleLayout.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyViewHolder) convertView.getTag();
		}

		// The position must be within the list; get throws otherwise.
		Education education = educations.get(position);

		// A null entry leaves the row's text views as they are, which for a recycled view means
		// the previous row's text.
		if (education != null) {
			viewHolder.course_name.setText(Utils.getCapitalize(education.course_Name));
			viewHolder.instute_name.setText(Utils.getCapitalize(education.institute_name));
			viewHolder.startdate.setText(Utils.getCapitalize(education.start_date));
			viewHolder.enddate.setText(Utils.getCapitalize(education.end_date));

		}

		return convertView;
	}

	class MyViewHolder {
		TextView course_name;
		TextView instute_name;
		TextView startdate;
		TextView enddate;
		LinearLayout titleLayout;

	}
}
