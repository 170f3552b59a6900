/*
 * Fetches one page of posted-job history for a lazily loaded list and appends it to the shared
 * adapter. The caller must set the public request JSON before calling execute. onPreExecute shows
 * the adapter footer. doInBackground adds the page offset and security token, posts the request,
 * saves the returned access token and parses the jobs into gridadapterarraylist. onPostExecute
 * then appends those jobs on the UI thread, and an empty jobList marks the last page so the
 * adapter stops asking for more.
 */
package com.velvatix.recruiter.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

import com.velvatix.recruiter.adapter.PckHisJobListLazyAdapter;
import com.velvatix.recruiter.model.PackageHistoryPostJobsListModel;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.Utils;
import com.velvatix.recruiter.util.WebServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoderTaskPckHisJob extends AsyncTask<Void, Void, List<PackageHistoryPostJobsListModel>> {
	private final Context mContext;
	private final int offSet;
	private final PckHisJobListLazyAdapter mAdapter;
	/**
	 * Set only when the server returns an empty jobList; onPostExecute reads it to call
	 * notifyNoMoreItems.
	 */
	private boolean mReachedLastPage;
	public ProgressBar progressBar;
	/**
	 * Holds the server's "Error" value. It stays "" when no response is parsed, and onPostExecute
	 * skips appending only when it equals "true", ignoring case.
	 */
	String error="";
	private List<PackageHistoryPostJobsListModel> gridadapterarraylist;
	/**
	 * Must hold a JSON object string before execute; otherwise parsing throws, the error is logged
	 * and nothing is appended.
	 */
	public String request;
	
	public LoderTaskPckHisJob(int offset, Context context,
			PckHisJobListLazyAdapter adapter) {
		offSet = offset;
		mContext = context;
		mAdapter = adapter;
		mReachedLastPage = false;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mAdapter.hideShowFooter(true);
	}

	@Override
	protected List<PackageHistoryPostJobsListModel> doInBackground(Void... params) {
		List<PackageHistoryPostJobsListModel> list = new ArrayList<PackageHistoryPostJobsListModel>();
		try {
			request = new AppSettings(mContext).addSecurityToken(mContext, request);
            JSONObject	json=new JSONObject(request);
          	// The offset is sent as a string, so 20 goes out as "20".
          	json.put("offset",offSet+"");
          	String finalRequest = new AppSettings(mContext).addSecurityToken(mContext, json.toString());
			String 	responseServer =(String) WebServiceHandler.getInstance().CallHTTP(finalRequest.toString(), "POST");
			// store the access token returned with the response
			if (Utils.isNotBlank(responseServer)) {
			try {
				
				JSONObject jo=new JSONObject(responseServer);
				AppSettings apps=new AppSettings(mContext);
				
					apps.saveString("access_token", jo.getString("accesstoken"));
					apps.saveString("ACCESS_TIME", jo.getString("accesstime"));
				} catch (Exception eap) {
					Log.d("error", "JsonExec");
				}
			}	
			
            if(!Utils.isStringEmpty(responseServer)){
				try {
					gridadapterarraylist = new ArrayList<PackageHistoryPostJobsListModel>();
					JSONObject object = new JSONObject(responseServer);
				 error=object.getString("Error");
				// Jobs are parsed only when Error is "false" in any case and the PostJob object
				// has the postedJObcount key.
				if(error.equalsIgnoreCase("false")){
					JSONObject object1=object.getJSONObject("PostJob");
					if(object1.has("postedJObcount")){
						JSONArray  jarray=object1.getJSONArray("jobList");	
						
						// A page with no jobs ends pagination; the list built so far stays empty.
						if(jarray.length()>0){
							for(int i=0;i<jarray.length();i++){
								JSONObject jobobj=jarray.getJSONObject(i);
								
								gridadapterarraylist.add(new PackageHistoryPostJobsListModel(jobobj.getString("job_title"), 
								jobobj.getString("recruiter_name"), 
								jobobj.getString("posted_on"),
								jobobj.getString("valid_up_to"), 
								jobobj.getString("description")));		
							}
						} else {
							mReachedLastPage = true;
						}
					}
				}
				
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		}catch (Exception e) {
			Log.e("EA_DEMO", "Error fetching product list", e);
		}
		// This returned list is always empty; parsed jobs reach the UI through
		// gridadapterarraylist instead.
		return list;
	}

	@Override
	protected void onPostExecute(List<PackageHistoryPostJobsListModel> list) {
		super.onPostExecute(list);
		// gridadapterarraylist stays null when no response arrived, so nothing is added in that
		// case.
		if (!error.equalsIgnoreCase("true") && gridadapterarraylist != null) {
			for (PackageHistoryPostJobsListModel product : gridadapterarraylist) {
				mAdapter.add(product);
			}
			mAdapter.notifyDataSetChanged();
		}
		// The footer is hidden whether or not the page succeeded.
		mAdapter.hideShowFooter(false);
		if (mReachedLastPage) {
			mAdapter.notifyNoMoreItems();
		}
	}
}
