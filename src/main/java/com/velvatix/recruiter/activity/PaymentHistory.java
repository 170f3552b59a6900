package com.velvatix.recruiter.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.velvatix.recruiter.PaymentHistoryFragment.HistoryFirst;
import com.velvatix.recruiter.PaymentHistoryFragment.HistorySecond;
import com.velvatix.recruiter.PaymentHistoryFragment.HistoryThird;
import com.velvatix.recruiter.model.PackageHistoryPostJobsListModel;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Package usage: jobs posted, profile views and days left, as three tabs. The first page of posted
 * jobs and its request are kept in the static fields that HistoryFirst reads, so the tabs are built
 * only after the PckgHistory reply has filled them.
 */
public class PaymentHistory extends FragmentActivity implements AsyncTaskDual<String, String> {

	public static String no_of_hit = "0";
	public static String request = "";
	public static Collection<PackageHistoryPostJobsListModel> pacHisArray = new ArrayList<>();

	private static final String PCKGHISTORY = "PCKGHISTORY";
	private TabLayout tabLayout;
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_payment_history);

		tabLayout = (TabLayout) findViewById(R.id.history_tabs);
		viewPager = (ViewPager) findViewById(R.id.history_pager);
		findViewById(R.id.history_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		if (!Utils.checkConnectivity(this)) {
			Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			Utils.alertwith_image_dialog_with_intent(this,
					getString(R.string.no_internet), "", intent, R.drawable.cross);
			return;
		}
		callserviceforfetchdata();
	}

	/**
	 * Page 1 of the usage request. It is kept in request so the job list pages on with the same
	 * body and a higher offset.
	 */
	public void callserviceforfetchdata() {
		JSONObject parameters = new JSONObject();
		try {
			parameters.put("apicall", "PckgHistory");
			parameters.put("user_id", new AppSettings(this).getString("UserId"));
			parameters.put("device_id", new GCMManager(getApplicationContext()).getRegistrationId());
			parameters.put("device_type", "android");
			parameters.put("os_type", "2");
			parameters.put("app_version", Utils.getAppVersion(getApplicationContext()));
			parameters.put("offset", "1");
			request = parameters.toString();
			update_on_server(request, PCKGHISTORY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void update_on_server(String data, String tag) {
		final FetchMyDataTask fetchdata_task = new FetchMyDataTask(this, data, this, true, tag,
				"Please wait...");
		if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
			fetchdata_task.execute("https://www.recruiterapp.example/recruiterapi/v6");
		}
		// cancel the request if it is still running after 30 seconds
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
					Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
					fetchdata_task.close_progrsdialog();
					fetchdata_task.cancel(true);
				}
			}
		}, 1000 * 30);
	}

	@Override
	public void onTaskCompleteWithError(String result, String tag) {
	}

	@Override
	public void onTaskCompleteWithSuccess(String result, String tag) {
		if (result == null || result.equalsIgnoreCase("")) {
			Toast.makeText(this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
			return;
		}
		if (tag.equalsIgnoreCase(PCKGHISTORY)) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.getString("Error").equalsIgnoreCase("false")) {
					no_of_hit = json.getString("no_of_hit");
					JSONObject postJob = json.getJSONObject("PostJob");
					ArrayList<PackageHistoryPostJobsListModel> jobs = new ArrayList<>();
					JSONArray jobList = postJob.getJSONArray("jobList");
					for (int i = 0; i < jobList.length(); i++) {
						JSONObject job = jobList.getJSONObject(i);
						jobs.add(new PackageHistoryPostJobsListModel(job.getString("job_title"),
								job.getString("recruiter_name"), job.getString("posted_on"),
								job.getString("valid_up_to"), job.getString("description")));
					}
					pacHisArray = jobs;

					JSONObject contacts = json.getJSONObject("ContactView");
					JSONObject validity = json.getJSONObject("PackageValidity");
					showTabs(HistoryFirst.newInstance(postJob.getString("postedJObcount"),
									postJob.getString("remainingJObcoun"), postJob.getString("totalJobCount")),
							HistorySecond.newInstance(contacts.getString("ProfileViewed"),
									contacts.getString("remainingProfileView"), contacts.getString("totalProfileViews")),
							HistoryThird.newInstance(validity.getString("packaageStartDate"),
									validity.getString("packaageEndDate"), validity.getString("percentComplete"),
									validity.getString("days_left"), validity.getString("totalDays"),
									validity.getString("usedDays")));
				} else {
					Utils.alertwith_image_dialog_with_finish(this, json.getString("Message"), "",
							R.drawable.cross);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showTabs(final Fragment... pages) {
		final int[] titles = {R.string.history_tab_jobs, R.string.history_tab_contacts,
				R.string.history_tab_validity};
		viewPager.setOffscreenPageLimit(pages.length - 1);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return getString(titles[position]);
			}
		});
		tabLayout.setupWithViewPager(viewPager);
	}
}
