/*
 * Fills a job list with one row per JobListNewModel. Each row shows title, location, poster,
 * posting date, a premium badge, an applications count, category labels, and either the end date
 * or a closed or expired status. getView reuses rows through a MyViewHolder tag, and because rows
 * are recycled it sets every optional view's visibility and colour in both branches of each check.
 * Category labels are drawn by an AutoLabelUI, which setCategories clears and refills.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.JobListNewModel;
import com.velvatix.recruiter.util.Utils;
import com.velvatix.recruiter.view.autolable.AutoLabelUI;
import com.velvatix.recruiter.view.autolable.AutoLabelUISettings;

import java.util.List;

public class DashBordListAdapter extends BaseAdapter {

	private Context context;
	private List<JobListNewModel> datass;
	private boolean flag=false;
	public DashBordListAdapter(Context context, List<JobListNewModel> data,boolean flag) {
		this. context=context;
		this. datass=data;
		this.flag=flag;
	}

	@Override
	public int getCount() {
		if(datass==null)
			return 0;
		else return datass.size();
	}

	@Override
	public Object getItem(int position) {
		if(datass==null)
			return 0;
		else
			return datass.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view1;
		final MyViewHolder holder;
		
		if(convertView==null)
		{
			LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view1=inflater.inflate(R.layout.job_list_dashbord_inflater, null);
			holder= new MyViewHolder();
			holder.premimum_txt=(TextView) view1.findViewById(R.id.premimum_txt);
			holder.locationname_txt=(TextView) view1.findViewById(R.id.locationname_txt);
			holder.jobname_txt=(TextView) view1.findViewById(R.id.jobname_txt);
			holder.postedby_name_txt=(TextView) view1.findViewById(R.id.postedby_name_txt);
			holder.posted_on_txt=(TextView) view1.findViewById(R.id.posted_on_txt);
			holder.expire_lable_txt = (TextView) view1.findViewById(R.id.expire_lable_txt);

			holder.expire_on_txt=(TextView) view1.findViewById(R.id.expire_on_txt);
			holder.label_view=(AutoLabelUI) view1.findViewById(R.id.label_view);
			holder.expires_layout=(LinearLayout) view1.findViewById(R.id.expires_layout);
			
			holder.top_click_layout=(LinearLayout) view1.findViewById(R.id.top_click_layout);
			
			holder.appli_count_txt=(TextView) view1.findViewById(R.id.appli_count_txt);
			holder.appli_layout=(LinearLayout) view1.findViewById(R.id.appli_layout);
			holder.appli_lable_txt=(TextView) view1.findViewById(R.id.appli_lable_txt);
			view1.setTag(holder);
		}else{
			view1=convertView;
			holder= (MyViewHolder) view1.getTag();
		}
		final JobListNewModel job_list_model = datass.get(position);

		// Only the string "1", compared ignoring case, shows the premium badge.
		if(job_list_model.getPremium().equalsIgnoreCase("1"))
		{
			
			
			holder.premimum_txt.setVisibility(View.VISIBLE);
		
		}
		else
		{
			
			
			holder.premimum_txt.setVisibility(View.GONE);
		
		}

		holder.locationname_txt.setText(job_list_model.getJob_location());
		holder.jobname_txt.setText(job_list_model.getJob_title());
		holder.postedby_name_txt.setText(job_list_model.getPosted_by());
		
		holder.posted_on_txt.setText(job_list_model.getPosted_on());
	
		// The count block shows only for a non-empty count other than "0"; "1" reads "1
		// Application" and "3" reads "3 Applications".
		if(!job_list_model.getJob_count().equalsIgnoreCase("0")&&!job_list_model.getJob_count().equalsIgnoreCase(""))
		{
			
			holder.appli_layout.setVisibility(View.VISIBLE);
			holder.appli_count_txt.setText(job_list_model.getJob_count());
			
			if(job_list_model.getJob_count().equalsIgnoreCase("1"))
			{
				holder.appli_lable_txt.setText("Application");
			}
			else
			{
				holder.appli_lable_txt.setText("Applications");
			
			}
			
			
		}
		else
		{
			
			holder.appli_layout.setVisibility(View.GONE);
		
		}
		
		// Labels are rebuilt for a non-empty category list and cleared otherwise.
		if(!job_list_model.getJobCategory().isEmpty())
		{
			// Settings come from Utils and are reapplied on every bind, before setCategories
			// refills the labels.
			holder.label_view.setSettings(Utils.setAutoLabelUISettings());
			setCategories(holder.label_view, job_list_model.getJobCategory());
		}
		else
		{
			holder.label_view.clear();
		}

		

		String status=job_list_model.getJob_status();

		// Closed and Expired, in any letter case, both replace the end date with the status in red
		// and hide its label; any other status shows the end date in black with the label visible.
		if(status.equalsIgnoreCase("Closed"))
		{
			
			holder.expire_lable_txt.setVisibility(View.GONE);
			holder.expire_on_txt.setText(status);
			holder.expire_on_txt.setTextColor(Color.parseColor("#e6333b"));

		}
		else if(status.equalsIgnoreCase("Expired"))
		{

		
			holder.expire_lable_txt.setVisibility(View.GONE);
			holder.expire_on_txt.setText(status);
			holder.expire_on_txt.setTextColor(Color.parseColor("#e6333b"));

		}
		else
		{
			// Colour and label visibility are reset here because a recycled row may come from a
			// closed or expired job.
			holder.expire_lable_txt.setVisibility(View.VISIBLE);
			holder.expire_on_txt.setTextColor(Color.parseColor("#000000"));
			holder.expire_on_txt.setText(job_list_model.getEnd_date());
			
		}
	
		return view1;
	}

	/**
	 * Builds label settings with the gray rounded background, at most six labels, no remove cross,
	 * labels that cannot be clicked, the white colour resource for text, the label_title_size
	 * dimension and a padding of 5, and applies them to the given view.
	 */
	private void setAutoLabelUISettings(AutoLabelUI label_view) {
		AutoLabelUISettings autoLabelUISettings = new AutoLabelUISettings.
				Builder().
				withBackgroundResource(R.drawable.graywithroundcornertxt).
				withMaxLabels(6).
				withShowCross(false).
				withLabelsClickables(false).
				withTextColor(android.R.color.white).
				withTextSize(R.dimen.label_title_size).
				withLabelPadding(5).
				build();
		label_view.setSettings(autoLabelUISettings);

	}

	/**
	 * Clears existing labels first so a recycled row never keeps the previous job's categories,
	 * then adds each one in list order.
	 */
	private void setCategories(AutoLabelUI label_view,List<String> list) {
		label_view.clear();
		for (int i = 0; i < list.size(); i++) {
			label_view.addLabel(list.get(i));
		}
	}
	
	
	class MyViewHolder
	{
		TextView premimum_txt,locationname_txt,jobname_txt,postedby_name_txt,posted_on_txt,expire_lable_txt,expire_on_txt,appli_count_txt,appli_lable_txt;
		LinearLayout expires_layout;
		LinearLayout top_click_layout;
		LinearLayout appli_layout;
		AutoLabelUI label_view;
	}

}
