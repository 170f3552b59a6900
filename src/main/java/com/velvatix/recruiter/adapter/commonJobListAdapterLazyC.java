/*
 * An endless-scroll list adapter that renders one row per job posting and lets the user share a
 * job, view its applications, open its details, repost it, buy a package or upgrade it. Rendering
 * the last row is what asks LoderCommonJobListC for the next page; the static no_of_hit, the
 * counter and mLoadRequestedAtCount decide whether that request goes out, and notifyNoMoreItems
 * stops it for good. The upgrade action sends a MakeJobPaid request through FetchMyDataTask, and
 * the reply comes back in onTaskCompleteWithSuccess. There it patches the row whose index was
 * saved in mPositions and redraws the list.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvatix.recruiter.activity.LoderCommonJobListC;
import com.velvatix.recruiter.activity.PaymentPackageActivity;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.activity.RePostJob;
import com.velvatix.recruiter.activity.TalentsList;
import com.velvatix.recruiter.activity.WebViewActivity;
import com.velvatix.recruiter.interfaces.InterFragmentActivity;
import com.velvatix.recruiter.model.JobListNewModel;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;
import com.velvatix.recruiter.view.autolable.AutoLabelUI;
import com.velvatix.recruiter.view.autolable.AutoLabelUISettings;

import java.util.List;

import org.json.JSONObject;

/**
 * Also acts as the callback for the FetchMyDataTask that update_on_server starts, so server
 * replies arrive here together with the tag that was sent.
 */
public class commonJobListAdapterLazyC extends ArrayAdapter<JobListNewModel> implements
		AsyncTaskDual<String, String> {

	private Context context;
	InterFragmentActivity interFragmentActivity;
    /**
     * The last page number handed to a loader; it starts at 1 and is raised before each new page
     * request, so the first loader gets page 2.
     */
    private  int counter = 1;
    private final TextView mFooter;
    private final RelativeLayout footerRelative;
    private ProgressBar progressBar;
    private boolean mHasMoreItems;
    /**
     * The item count at which the last page request was made; -1 means none yet. It stops a second
     * request when the last row is drawn again before new items arrive.
     */
    private int mLoadRequestedAtCount = -1;
    /**
     * Static, so all adapter instances share it; getView only requests pages while it is greater
     * than counter, which makes it the upper bound on page numbers.
     */
    public static int no_of_hit;

	AppSettings appsettings;
	/**
	 * The position of the row whose action text was last tapped; onTaskCompleteWithSuccess patches
	 * this item, so a later tap before the reply redirects the update.
	 */
	int mPositions;
	/**
	 * Copied into every loader created in getView, so it should be set before the list starts
	 * scrolling.
	 */
	public String Request="";
	/**
	 * Read once here from AppSettings; later changes to the stored value are not seen by this
	 * adapter.
	 */
	String ImageUrl = "";

	public commonJobListAdapterLazyC(Context act, RelativeLayout footerRelative ,
			boolean hasMoreItems, AppSettings appsettings,
			InterFragmentActivity interFragmentActivity2
			) {
		super(act, android.R.layout.two_line_list_item);
		context = act;
		this.interFragmentActivity = interFragmentActivity2;
        this.footerRelative = footerRelative;
        // The footer starts hidden; the owner reveals it with hideShowFooter.
        this.footerRelative.setVisibility(View.GONE);
        mFooter = (TextView) footerRelative.findViewById(R.id.footerLabel);
        progressBar = (ProgressBar) footerRelative.findViewById(R.id.progressBar);
		this.appsettings = appsettings;

        // Paging stays enabled until notifyNoMoreItems is called.
        mHasMoreItems = true;
		this.context = act;
        ImageUrl = appsettings.getString("UserImage");
    }

	/**
	 * After this call getView never starts another loader, and the footer shows a final message
	 * instead of the spinner.
	 */
	public void notifyNoMoreItems() {
        mHasMoreItems = false;
        progressBar.setVisibility(View.GONE);
        mFooter.setText("No more Items");
    }


	public void hideShowFooter(boolean visible) {
        if (visible) {
            footerRelative.setVisibility(View.VISIBLE);
        } else {
            footerRelative.setVisibility(View.GONE);
        }
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

        // Worked example: with no_of_hit 3 and 10 items, drawing row 9 records 10, raises counter
        // to 2 and loads page 2. Redrawing row 9 at 10 items does nothing. At 20 items, row 19
        // loads page 3, after which 3 > 3 fails and paging ends.
        if (no_of_hit > counter) {
            if(position == (getCount() - 1)) {
                if(mHasMoreItems && mLoadRequestedAtCount != getCount()) {
                    mLoadRequestedAtCount = getCount();
                    // The adapter is passed in, so the loader can deliver its results back to this
                    // list.
                    LoderCommonJobListC loder = new LoderCommonJobListC(++counter , getContext() , this);
                    loder.request=Request;
                    loder.execute();
                    progressBar.setVisibility(View.VISIBLE);
                    mFooter.setText("Loading . . .");
                }
            }
        }

		MyViewHolderListC holder;



		// Standard holder pattern: views are looked up once per inflated row and cached in the
		// tag, so recycled rows skip findViewById.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.newjob_list_inflater, null);
			holder = new MyViewHolderListC();
			holder.premimum_txt = (TextView) convertView
					.findViewById(R.id.premimum_txt);
			holder.locationname_txt = (TextView) convertView
					.findViewById(R.id.locationname_txt);
			holder.jobname_txt = (TextView) convertView
					.findViewById(R.id.jobname_txt);
			holder.postedby_name_txt = (TextView) convertView
					.findViewById(R.id.postedby_name_txt);
			holder.posted_on_txt = (TextView) convertView
					.findViewById(R.id.posted_on_txt);
			holder.expire_lable_txt = (TextView) convertView
					.findViewById(R.id.expire_lable_txt);
			holder.expire_on_txt = (TextView) convertView
					.findViewById(R.id.expire_on_txt);
			holder.repost_txt = (TextView) convertView
					.findViewById(R.id.repost_txt);
			holder.application_txt = (TextView) convertView
					.findViewById(R.id.application_txt);
			holder.img_share_job = (TextView) convertView
					.findViewById(R.id.img_share_job);
			holder.lnl_viewd_job = (LinearLayout) convertView
					.findViewById(R.id.lnl_viewd_job);
			holder.txt_viewed_job_head = (TextView) convertView
					.findViewById(R.id.txt_viewed_job_head);
			holder.txt_viewed_job = (TextView) convertView
					.findViewById(R.id.txt_viewed_job);
			holder.label_view = (AutoLabelUI) convertView
					.findViewById(R.id.label_view);
			holder.expires_layout = (LinearLayout) convertView
					.findViewById(R.id.expires_layout);

			holder.view_repost = (View) convertView
					.findViewById(R.id.view_repost);
			holder.top_click_layout = (LinearLayout) convertView
					.findViewById(R.id.top_click_layout);
			holder.cnt_lnl_share = (LinearLayout) convertView
					.findViewById(R.id.cnt_lnl_share);
			holder.view_view = (View) convertView
					.findViewById(R.id.view_view);
			
			holder.img_rec = (ImageView) convertView
					.findViewById(R.id.img_rec);


			holder.cardview_rec_img = (CardView) convertView
					.findViewById(R.id.cardview_rec_img);

			convertView.setTag(holder);
		} else {
			holder = (MyViewHolderListC) convertView.getTag();
		}

		// Every branch below sets visibility and text both ways, because a recycled row still
		// carries the state of the job it showed before.
		final JobListNewModel listDta = getItem(position);

		// Only the exact value "1" (any case) marks a premium job; any other value hides the
		// badge.
		if (listDta.getPremium().equalsIgnoreCase("1")) {
			holder.premimum_txt.setVisibility(View.VISIBLE);
		} else {
			holder.premimum_txt.setVisibility(View.GONE);
		}

		holder.locationname_txt.setText(listDta.getJob_location());
		holder.jobname_txt.setText(listDta.getJob_title());
		holder.postedby_name_txt.setText(listDta.getPosted_by());
		holder.posted_on_txt.setText(listDta.getPosted_on());

		// The last-viewed date is shown only when the flag is "yes".
		if (listDta.getIs_viewed().equalsIgnoreCase("yes")) {
			holder.txt_viewed_job.setText(listDta.getLast_viewed_date());
			holder.lnl_viewd_job.setVisibility(View.VISIBLE);
		} else {
			holder.lnl_viewd_job.setVisibility(View.GONE);
		}

		// Both branches hide the recruiter image and its card, so the stored image URL has no
		// visible effect on the row.
		try {
			if(ImageUrl.equalsIgnoreCase(""))
			{
				holder.img_rec.setVisibility(View.GONE);
				holder.cardview_rec_img.setVisibility(View.GONE);
			}
			else {
				holder.img_rec.setVisibility(View.GONE);
				holder.cardview_rec_img.setVisibility(View.GONE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		String job_count = listDta.getJob_count();

		// A count of "5" gives "View 5 Applications"; "0", a negative number, a non-numeric string
		// or null all fall through to "No Applications".
		try {
			int posted = Integer.parseInt(job_count);
			if (posted > 0) {
				holder.application_txt.setText("View " + job_count	+ " Applications");
			} else {
				holder.application_txt.setText("No Applications");
			}
		} catch (Exception e) {
			holder.application_txt.setText("No Applications");
		}

		// The label view is cleared for jobs without categories so a recycled row does not keep
		// the previous job's labels.
		if (!listDta.getJobCategory().isEmpty()) {
			holder.label_view.setSettings(Utils.setAutoLabelUISettings());
			setCategories(holder.label_view, listDta.getJobCategory());
		} else {
			holder.label_view.clear();
		}

		String jobStatus = listDta.getJob_status();

		// Closed and Expired jobs hide the "expires" label and show the status itself in the
		// highlight color, while open jobs show the end date in black.
		if (jobStatus.equalsIgnoreCase("Closed")) {
			holder.expire_lable_txt.setVisibility(View.GONE);
			holder.expire_on_txt.setText(jobStatus);
			holder.expire_on_txt.setTextColor(Color.parseColor("#e6333b"));
		} else if (jobStatus.equalsIgnoreCase("Expired")) {
			holder.expire_lable_txt.setVisibility(View.GONE);
			holder.expire_on_txt.setText(jobStatus);
			holder.expire_on_txt.setTextColor(Color.parseColor("#e6333b"));
		} else {
			holder.expire_lable_txt.setVisibility(View.VISIBLE);
			holder.expire_on_txt.setTextColor(Color.parseColor("#000000"));
			holder.expire_on_txt.setText(listDta.getEnd_date());
		}

		String shareable = listDta.getIs_shareable();
		String isUpgradeableFlag = listDta.getMake_paid_flag();

		// Only "1" makes a job shareable and shows the share button, its divider and its
		// container.
		if (shareable.equalsIgnoreCase("1")) {
			holder.view_view.setVisibility(View.VISIBLE);
			holder.img_share_job.setVisibility(View.VISIBLE);
			holder.cnt_lnl_share.setVisibility(View.VISIBLE);
		} else {
			holder.view_view.setVisibility(View.GONE);
			holder.img_share_job.setVisibility(View.GONE);
			holder.cnt_lnl_share.setVisibility(View.GONE);
		}

		/** 
		 * isUpgradeableFlag = 0 It means Job Is not upgradable
		 * isUpgradeableFlag = 1 It means Job Status Shown As Upgrade Job and On Click Job Will Be Upgraded
		 * isUpgradeableFlag = 2 It means Job Status Shown As Repost. On Click It Will go for RePost Job.
		 * isUpgradeableFlag = 3 It means Job Status Is Upgrade So Show & On Click Buy Package
		 */
		if (isUpgradeableFlag.equalsIgnoreCase("1")) {
			holder.repost_txt.setVisibility(View.VISIBLE);
			holder.view_repost.setVisibility(View.VISIBLE);
			holder.repost_txt.setText("Upgrade Job");
			holder.repost_txt.setTextColor(Color.parseColor("#e6333b"));
		} else if(isUpgradeableFlag.equalsIgnoreCase("2")){
			holder.repost_txt.setVisibility(View.VISIBLE);
			holder.view_repost.setVisibility(View.VISIBLE);
			holder.repost_txt.setText("Repost");
			holder.repost_txt.setTextColor(Color.parseColor("#000000"));
		} else if (isUpgradeableFlag.equalsIgnoreCase("3")){
			holder.repost_txt.setVisibility(View.VISIBLE);
			holder.view_repost.setVisibility(View.VISIBLE);
			holder.repost_txt.setText("Upgrade Job");
			holder.repost_txt.setTextColor(Color.parseColor("#e6333b"));
		} else {
			// With no action available, a shareable row keeps view_repost visible but hides
			// view_view, which was just shown for sharing above.
			if (shareable.equalsIgnoreCase("1")) {
				holder.repost_txt.setVisibility(View.GONE);
				holder.view_view.setVisibility(View.GONE);
				holder.view_repost.setVisibility(View.VISIBLE);
			} else {
				holder.repost_txt.setVisibility(View.GONE);
				holder.view_repost.setVisibility(View.GONE);
			}

		}

		// Sets the shared Constant.MYART marker before building the applications request.
		holder.application_txt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Constant.MYART = "applicationart";
				getApplicationsss(listDta.getJob_title() , listDta.getJob_id());
			}
		});
		
		// Builds a plain-text ACTION_SEND intent that includes the title and the job's share link,
		// and hands it to the host with the job id instead of starting it here.
		holder.img_share_job.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent sharingIntent = new Intent();
	            sharingIntent.setAction(Intent.ACTION_SEND);
	            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Hi! You might be interested in this job on velvatix.");
	            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,"Hi! You might be interested in this job on velvatix - " + listDta.getJob_title() 
	            		+ " Click here - " + listDta.getSharedate());
	            sharingIntent.setType("text/plain");
	            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
	            sharingIntent.putExtra("SCAN_MODE", "QR_CODE_MODE");
	            // The job id must parse as an int here; this listener does not catch a parse
	            // failure.
	            interFragmentActivity.setData(sharingIntent , Integer.parseInt(getItem(position).getJob_id()));
			}
		});
		
		// Reads the flag again at tap time, so the action follows the item's current value and not
		// the one it had when the row was drawn.
		holder.repost_txt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Saved so the asynchronous upgrade reply knows which item to update.
				mPositions = position;
				String isUpgradeableFlag = listDta.getMake_paid_flag();
				if (isUpgradeableFlag.equalsIgnoreCase("1")) {
					callserviceforUpgradeJob(""+listDta.getJob_id());
				} else if(isUpgradeableFlag.equalsIgnoreCase("2")){
					Intent intent = new Intent(context , RePostJob.class);
					intent.putExtra("jobid" , listDta.getJob_id());
					context.startActivity(intent);
				} else if (isUpgradeableFlag.equalsIgnoreCase("3")){
					Intent intent = new Intent(context , PaymentPackageActivity.class);
					intent.putExtra("title", "");
					intent.putExtra("job_id", listDta.getJob_id());
					intent.putExtra("jobStatus", listDta.getJob_status());
					context.startActivity(intent);
				}
			}
		});

		// Tapping the top of the row opens the job in WebViewActivity, with the same extras that
		// flag 3 sends to PaymentPackageActivity.
		holder.top_click_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("title", "");
				intent.putExtra("job_id", listDta.getJob_id());
				intent.putExtra("jobStatus", listDta.getJob_status());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Caches one row's child views so getView can rebind them without new lookups.
	 */
	class MyViewHolderListC {
		TextView premimum_txt, locationname_txt, jobname_txt,
				postedby_name_txt, posted_on_txt, expire_lable_txt,
				expire_on_txt, repost_txt, application_txt, img_share_job,
				txt_viewed_job_head, txt_viewed_job;
		LinearLayout lnl_viewd_job;
		AutoLabelUI label_view;
		LinearLayout expires_layout;
		View view_repost;
		LinearLayout top_click_layout;
		LinearLayout cnt_lnl_share;
		View view_view;
		ImageView img_rec;
		CardView cardview_rec_img;
	}

	/**
	 * Clears first so the labels match exactly the given list; duplicate entries are added as
	 * separate labels.
	 */
	private void setCategories(AutoLabelUI auto_label, List<String> categories) {
		auto_label.clear();
		for (int i = 0; i < categories.size(); i++) {
			auto_label.addLabel(categories.get(i));
		}
	}

	/**
	 * Builds a fixed label style with at most 6 labels, no remove cross and no click handling.
	 */
	@SuppressWarnings("deprecation")
	private void setAutoLabelUISettings(AutoLabelUI auto_label) {
		auto_label.setSettings(new AutoLabelUISettings.Builder()
				.withBackgroundResource(R.drawable.graywithroundcornertxt)
				.withMaxLabels(6)
				.withShowCross(false)
				.withLabelsClickables(false)
				.withTextColor(android.R.color.white)
				.withTextSize(R.dimen.label_title_size).withLabelPadding(5)
				.build());
	}
	
	/**
	 * Sends MakeJobPaid with the job and the stored user id under the tag MAKEJOBPAID, which
	 * onTaskCompleteWithSuccess uses to pick its handling.
	 */
	public void callserviceforUpgradeJob(String jobId) {
		JSONObject json = new JSONObject();

		try {
			json.put("apicall", "MakeJobPaid");
			json.put("job_id", jobId);
			json.put("user_id", appsettings.getString("UserId"));
			update_on_server(json.toString(), "MAKEJOBPAID");
		} catch (Exception e) {

		}

	}

	/**
	 * An empty or null reply shows the resultnotcome toast whatever the tag; non-empty replies
	 * with other tags are ignored.
	 */
	@Override
	public void onTaskCompleteWithSuccess(String response, String from) {
		if (response != null && !response.equalsIgnoreCase("")) {
			if (from.equalsIgnoreCase("MAKEJOBPAID")) {
				try {
					JSONObject json = new JSONObject(response);

					// A reply without an "Error" key throws, so the item is left as it was and the
					// stack trace is printed.
					String error = json.getString("Error");

					// Any value other than "true" counts as success. The item becomes premium and
					// flag 0, so on redraw the badge appears and the action text is hidden.
					if (!error.equalsIgnoreCase("true")) {
						getItem(mPositions).setPremium("1");
						getItem(mPositions).setMake_paid_flag("0");
						notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Toast.makeText(context, context.getString(R.string.resultnotcome),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onTaskCompleteWithError(String error, String from) {

	}

	// ========================================================================
	// ======================== Asyntask request
	// ================================= //
	public void update_on_server(String param , String tag) {
		// The task is created with a progress message and this adapter as its callback, and
		// carries the tag back with the reply.
		final FetchMyDataTask fetchdata_task = new FetchMyDataTask(context,
				param , this, true , tag , "Please wait...");
		if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
			fetchdata_task
					.execute("https://recruiter.example/recruiterapi/v6");
		}
		/** Cancels the request if it is still running after 30 seconds */
		final Handler handl = new Handler();
		// Runs on the main thread's handler; if the task is still RUNNING when it fires, it
		// dismisses the dialog and cancels the task with interruption.
		Runnable rnbl = new Runnable() {

			@Override
			public void run() {
				if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
					Log.e("NETWORK NOT FOUND",
							"Handler for async Task manage");
					fetchdata_task.close_progrsdialog();
					fetchdata_task.cancel(true);
				}
			}
		};
		// 30 * 1000 = 30000 ms, the time limit for the request.
		handl.postDelayed(rnbl, (30 * 1000));
	}

	/**
	 * Builds the first-page applications request and passes it to TalentsList as the "request"
	 * extra, so the server call is made by that activity rather than here.
	 */
	private void getApplicationsss(String job_title, String JObID) {
		JSONObject json = new JSONObject();

		try {


			// Resets the shared search state before a new applications list is opened.
			Constant.clearSearcModel();

			json.put("apicall", "GetApplications");
			json.put("logged_user_id",appsettings.getString("UserId"));
			json.put("job_id", JObID);
			GCMManager gemObj = new GCMManager(context);
			json.put("device_id", gemObj.getRegistrationId());
			json.put("os_type", "2");
			// Offset 1 with filter "all" and an empty sort asks for the first, unfiltered page.
			json.put("offset", 1);
			json.put("shortBy", "");
			json.put("filterBy", "all");
			json.put("app_version", Utils.getAppVersion(context));

			// The job id is sent both inside the JSON request and as the separate "job_ID" extra.
			Intent intent = new Intent(context, TalentsList.class);
			intent.putExtra("title", "View Applications");
			intent.putExtra("viewapp", "");
			intent.putExtra("job_ID", JObID);

			intent.putExtra("request", json.toString());
			context.startActivity(intent);

		} catch (Exception e) {

		}

	}

}
