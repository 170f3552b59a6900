/*
 * Shows JobListNewModel rows in a paged list and loads further pages as the user reaches the end.
 * When the last row is bound and pages remain, a LoderCommonJobList task is started for the next
 * page number with the current Request text, and the footer shows a progress spinner. Each row
 * shows the job's title, location, poster, dates, application count, category labels, status,
 * share control and a repost or upgrade action chosen by make_paid_flag. Taps are reported through
 * CallbackString with an action tag; sharing opens a text chooser, and tapping the top area opens
 * WebViewActivity for the job.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvatix.recruiter.activity.LoderCommonJobList;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.activity.WebViewActivity;
import com.velvatix.recruiter.model.JobListNewModel;
import com.velvatix.recruiter.util.CallbackString;
import com.velvatix.recruiter.util.Utils;
import com.velvatix.recruiter.view.autolable.AutoLabelUI;
import com.velvatix.recruiter.view.autolable.AutoLabelUISettings;

import java.util.List;

public class commonJobListAdapterLazy extends ArrayAdapter<JobListNewModel> {
	
	private Context context;
	/**
	 * Footer layout supplied by the caller; it is hidden at construction, and its label and
	 * progress bar are looked up once here.
	 */
	private final RelativeLayout footerRelative;
	private final TextView mFooter;
	
	private ProgressBar progressBar;
	
	/**
	 * True until notifyNoMoreItems is called; once false, no more page loads start.
	 */
	private boolean mHasMoreItems;
	/**
	 * Static, so it is shared by every instance. It works as a page limit: loading stops once
	 * counter reaches it.
	 */
	public static int no_of_hit;
	/**
	 * The last page number requested; it starts at 1, so the first load asks for page 2.
	 */
	private int counter=1;
	/**
	 * Item count when the last page request was started; the next request waits until it changes.
	 */
	private int mRequestedCount=-1;
	/**
	 * Copied onto each loader's request field just before it executes.
	 */
	public String Request="";
	
	CallbackString callback;
	
	public commonJobListAdapterLazy(Context context,RelativeLayout footerRelative,boolean flg_settings,CallbackString callback) {
		// The base layout id is never used, because getView inflates its own row layout.
		super(context, android.R.layout.two_line_list_item);
		this.context=context;
		this.footerRelative = footerRelative;
		this.footerRelative.setVisibility(View.GONE);

		mFooter = (TextView) footerRelative.findViewById(R.id.footerLabel);
		progressBar=(ProgressBar) footerRelative.findViewById(R.id.progressBar);
		mHasMoreItems = true;
		this.context=context;
		this.callback=callback;
	}

	/**
	 * Stops further paging and changes the footer to a text label with no spinner; it does not
	 * hide the footer.
	 */
	public void notifyNoMoreItems() {
		mHasMoreItems = false;
		progressBar.setVisibility(View.GONE);
		mFooter.setText("No more Items");
	}
	/**
	 * Passing true shows the footer and false hides it.
	 */
	public void hideShowFooter(boolean isComponentInvisible) {
		
		if(isComponentInvisible==true){
			this.footerRelative.setVisibility(View.VISIBLE);
		}
		else{
			this.footerRelative.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		
		// Load the next page when the last row is shown and more pages remain
		if (!mHasMoreItems || position != getCount() - 1 || no_of_hit<=counter || getCount()==mRequestedCount )
		      
		    {
		     
		    } 
		    else
		    { 
		   	   // The count is recorded before the task starts, so repeated binds of the same last
		   	   // row cannot launch duplicate requests.
		   	   mRequestedCount=getCount();
		   	   // The pre-increment means the loader receives the new page number and counter
		   	   // already reflects it.
		   	   LoderCommonJobList loder = new LoderCommonJobList(++counter,getContext(), this);
		      loder.request=Request;
		      loder.execute();
		      progressBar.setVisibility(View.VISIBLE);
		      mFooter.setText("Loading . . .");           
		    }
		MyViewHolderList mViewHolder;
		if (view == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.newjob_list_inflater, null);
			mViewHolder = new MyViewHolderList();
			mViewHolder.premimum_txt = (TextView) view.findViewById(R.id.premimum_txt);
			mViewHolder.locationname_txt = (TextView) view.findViewById(R.id.locationname_txt);
			mViewHolder.jobname_txt = (TextView) view.findViewById(R.id.jobname_txt);
			mViewHolder.postedby_name_txt=(TextView) view.findViewById(R.id.postedby_name_txt);
			mViewHolder.posted_on_txt=(TextView) view.findViewById(R.id.posted_on_txt);
			mViewHolder.expire_lable_txt=(TextView) view.findViewById(R.id.expire_lable_txt);
			mViewHolder.expire_on_txt=(TextView) view.findViewById(R.id.expire_on_txt);
			mViewHolder.repost_txt=(TextView) view.findViewById(R.id.repost_txt);
			mViewHolder.application_txt=(TextView) view.findViewById(R.id.application_txt);
			mViewHolder.img_share_job=(TextView) view.findViewById(R.id.img_share_job);
			
			mViewHolder.label_view=(AutoLabelUI)view.findViewById(R.id.label_view);
			
			mViewHolder.expires_layout=(LinearLayout)view.findViewById(R.id.expires_layout);
			mViewHolder.view_repost=(View)view.findViewById(R.id.view_repost);
			
			mViewHolder.top_click_layout=(LinearLayout)view.findViewById(R.id.top_click_layout);
			mViewHolder.cnt_lnl_share=(LinearLayout)view.findViewById(R.id.cnt_lnl_share);

			mViewHolder.view_view=(View)view.findViewById(R.id.view_view);
			view.setTag(mViewHolder);
		} else {
			mViewHolder = (MyViewHolderList) view.getTag();
		}
		final JobListNewModel listDta=getItem(position);
		if(listDta.getPremium().equalsIgnoreCase("1"))
		{
			mViewHolder.premimum_txt.setVisibility(View.VISIBLE);
		}
		else
		{
			mViewHolder.premimum_txt.setVisibility(View.GONE);
		}
		mViewHolder.locationname_txt.setText(listDta.getJob_location());
		mViewHolder.jobname_txt.setText(listDta.getJob_title());
		mViewHolder.postedby_name_txt.setText(listDta.getPosted_by());
		mViewHolder.posted_on_txt.setText(listDta.getPosted_on());
		
		// A positive count gives "View N Applications", e.g. "5" gives "View 5 Applications";
		// zero, negative or non-numeric text gives "No Applications".
		String total_app=listDta.getJob_count();
		try {
			int temp=Integer.parseInt(total_app);
			if(temp>0)
			{
				mViewHolder.application_txt.setText("View "+total_app+" Applications");	
			}
			else 
			{
				mViewHolder.application_txt.setText("No Applications");
			}
		} catch (Exception e) {
			mViewHolder.application_txt.setText("No Applications");
		}
		
		
		// Labels are rebuilt on every bind and cleared when the list is empty, so a recycled row
		// never keeps another job's categories.
		if(!listDta.getJobCategory().isEmpty())
		{
			mViewHolder.label_view.setSettings(Utils.setAutoLabelUISettings());
			setCategories(mViewHolder.label_view, listDta.getJobCategory());
		}
		else
		{
			mViewHolder.label_view.clear();
		}
		
		
		String jobstatus=listDta.getJob_status();
		// "Closed" and "Expired" (in any case) hide the expiry label and show the status itself in
		// red; any other status shows the end date in black.
		if(jobstatus.equalsIgnoreCase("Closed"))
		{
			mViewHolder.expire_lable_txt.setVisibility(View.GONE);
			mViewHolder.expire_on_txt.setText(jobstatus);
			mViewHolder.expire_on_txt.setTextColor(Color.parseColor("#e6333b"));
		}
		else if(jobstatus.equalsIgnoreCase("Expired"))
		{
			mViewHolder.expire_lable_txt.setVisibility(View.GONE);
			mViewHolder.expire_on_txt.setText(jobstatus);
			mViewHolder.expire_on_txt.setTextColor(Color.parseColor("#e6333b"));
		}
		else 
		{
			
			mViewHolder.expire_lable_txt.setVisibility(View.VISIBLE);
			mViewHolder.expire_on_txt.setTextColor(Color.parseColor("#000000"));
			mViewHolder.expire_on_txt.setText(listDta.getEnd_date());
		}
		
		if(listDta.getIs_shareable().equalsIgnoreCase("1"))
		{
			mViewHolder.view_view.setVisibility(View.VISIBLE);
			mViewHolder.img_share_job.setVisibility(View.VISIBLE);
			mViewHolder.cnt_lnl_share.setVisibility(View.VISIBLE);
		}
		else
		{
			mViewHolder.view_view.setVisibility(View.GONE);
			mViewHolder.img_share_job.setVisibility(View.GONE);
			mViewHolder.cnt_lnl_share.setVisibility(View.GONE);
		}
		
		
		// make_paid_flag "1" and "3" show a red "Upgrade Job" and "2" shows a black "Repost". Any
		// other value hides the action; for a shareable job it also hides the view_view divider
		// that was just shown and keeps view_repost visible.
		String temp_for_all=listDta.getMake_paid_flag();
		
		if(temp_for_all.equalsIgnoreCase("1"))
		{
			mViewHolder.repost_txt.setVisibility(View.VISIBLE);
			mViewHolder.view_repost.setVisibility(View.VISIBLE);
			mViewHolder.repost_txt.setText("Upgrade Job");
			mViewHolder.repost_txt.setTextColor(Color.parseColor("#e6333b"));
		}
		else if(temp_for_all.equalsIgnoreCase("2"))
		{
			mViewHolder.repost_txt.setVisibility(View.VISIBLE);
			mViewHolder.view_repost.setVisibility(View.VISIBLE);
			mViewHolder.repost_txt.setText("Repost");
			mViewHolder.repost_txt.setTextColor(Color.parseColor("#000000"));
		}
		else if(temp_for_all.equalsIgnoreCase("3"))
		{
			mViewHolder.repost_txt.setVisibility(View.VISIBLE);
			mViewHolder.view_repost.setVisibility(View.VISIBLE);
			mViewHolder.repost_txt.setText("Upgrade Job");
			mViewHolder.repost_txt.setTextColor(Color.parseColor("#e6333b"));
		}
		else
		{
			if(listDta.getIs_shareable().equalsIgnoreCase("1"))
			{
			mViewHolder.repost_txt.setVisibility(View.GONE);
			mViewHolder.view_view.setVisibility(View.GONE);
			mViewHolder.view_repost.setVisibility(View.VISIBLE);
			}
			else
			{
				mViewHolder.repost_txt.setVisibility(View.GONE);
				mViewHolder.view_repost.setVisibility(View.GONE);
			}
			}
		
		// Listeners are recreated on each bind, so they capture this row's item and position
		// rather than those of an earlier use of the recycled view.
		mViewHolder.application_txt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				callback.onSuccess("getApplication", listDta.getJob_title(),listDta.getJob_id());
			}
		});
		
		mViewHolder.img_share_job.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				final Intent shareIntent = new Intent();

				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent
						.putExtra(Intent.EXTRA_SUBJECT,
								"Hi! You might be interested in this job on stagecall.");

				// The shared text is the job title followed by the value of getSharedate().
				shareIntent.putExtra(Intent.EXTRA_TEXT,"Hi! You might be interested in this job on stagecall - "
						+ listDta.getJob_title()
						+ " Click here - "
						+ listDta.getSharedate());

				shareIntent.setType("text/plain");
				context.startActivity(Intent.createChooser(
						shareIntent, "Share job"));
						
			}
		});

		mViewHolder.repost_txt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The flag is read again at click time. "upgrade" sends the position, "repost"
				// sends an empty string, "upgradePackage" sends the job status, and any other
				// value does nothing.
				String temp=listDta.getMake_paid_flag();
				
				 if(temp.equalsIgnoreCase("1"))
				{
					callback.onSuccess("upgrade", ""+position,listDta.getJob_id());
					 
				}
				else if(temp.equalsIgnoreCase("2"))
				{		
					callback.onSuccess("repost", "",listDta.getJob_id());
					
				}
				else if(temp.equalsIgnoreCase("3"))
				{
					callback.onSuccess("upgradePackage", listDta.getJob_status(),listDta.getJob_id());
					
				}
			}
		});
		mViewHolder.top_click_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The activity receives an empty title together with the job id and status.
				Intent intent = new Intent(context,
						WebViewActivity.class);
				intent.putExtra("title", "");
				intent.putExtra("job_id",listDta.getJob_id());
				intent.putExtra("jobStatus", listDta.getJob_status());
				context.startActivity(intent);
			}
		});
		
		return view;
	}
	/**
	 * Clears the view, then adds one label for each category in list order.
	 */
	private void setCategories(AutoLabelUI mAutoLabelUISettings,
				List<String> listcategory2) {

			mAutoLabelUISettings.clear();

			for (int i = 0; i < listcategory2.size(); i++) {

				mAutoLabelUISettings.addLabel(listcategory2.get(i));
			
		}

	}
	private void setAutoLabelUISettings(AutoLabelUI mAutoLabelUISettings) {
		mAutoLabelUISettings
				.setSettings(new AutoLabelUISettings.Builder()
						.withBackgroundResource(
								R.drawable.graywithroundcornertxt)
						.withMaxLabels(6).withShowCross(false)
						.withLabelsClickables(false)
						.withTextColor(android.R.color.white)
						.withTextSize(R.dimen.label_title_size)
						.withLabelPadding(5).build());

	}
	
}
