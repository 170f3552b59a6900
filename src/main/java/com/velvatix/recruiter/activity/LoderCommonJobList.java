/*
 * Loads one page of job listings at a given offset in the background and appends them to a
 * commonJobListAdapterLazy. The caller must fill request with JSON before execute. doInBackground
 * adds the security token, sets offset, posts the request and saves the access token and time from
 * the reply. It then turns each JobList entry into a JobListNewModel in gridadapterarraylist,
 * recording Error and whether the page was empty. onPostExecute adds the models unless Error is
 * "true", hides the loading footer and tells the adapter when no more pages remain.
 */
package com.velvatix.recruiter.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

import com.velvatix.recruiter.adapter.commonJobListAdapterLazy;
import com.velvatix.recruiter.model.JobListNewModel;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.Utils;
import com.velvatix.recruiter.util.WebServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoderCommonJobList extends
        AsyncTask<Void, Void, List<JobListNewModel>> {

    public String request;
    public ProgressBar progressBar;
    /**
     * Stays empty when the reply has no Error key or is never parsed, and onPostExecute treats
     * that the same as "false".
     */
    String error = "";
    private final int offSet;
    private final commonJobListAdapterLazy mAdapter;
    private final Context mContext;
    private boolean mReachedLastPage;
    private List<JobListNewModel> gridadapterarraylist;


    public LoderCommonJobList(int offset, Context context,
                              commonJobListAdapterLazy adapter) {
        this.offSet = offset;
        this.mContext = context;
        this.mAdapter = adapter;
        this.mReachedLastPage = false;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mAdapter.hideShowFooter(true);

    }

    @Override
    protected List<JobListNewModel> doInBackground(Void... params) {
        List<JobListNewModel> data = new ArrayList<JobListNewModel>();
        try {
            request = new AppSettings(mContext).addSecurityToken(mContext, request);

            JSONObject jobjct = new JSONObject(request);

            // Any offset already in request is replaced by this task's value, sent as text, so 40
            // becomes "40".
            jobjct.put("offset", offSet + "");

            String jsonStr_google_ad = new AppSettings(mContext).addSecurityToken(mContext, jobjct.toString());

            String result = (String) WebServiceHandler.getInstance()
                    .CallHTTP(jsonStr_google_ad.toString(), "POST");

            if (Utils.isNotBlank(result)) {
                try {
                    JSONObject obj = new JSONObject(result);
                    AppSettings appsettings = new AppSettings(mContext);
                    appsettings.saveString("access_token", obj.getString("accesstoken"));
                    appsettings.saveString("ACCESS_TIME", obj.getString("accesstime"));

                } catch (Exception e) {
                    Log.d("error", "JsonExec");
                }

            }
            if (!Utils.isStringEmpty(result)) {
                try {
                    // The list exists before parsing and rows are added one by one. If the third
                    // job lacks end_date, the first two are still shown.
                    this.gridadapterarraylist = new ArrayList<JobListNewModel>();
                    JSONObject jObj = new JSONObject(result);
                    error = jObj.getString("Error");
                    JSONArray resArray = jObj.getJSONArray("JobList");
                    // Only an empty JobList ends paging; a failed or unparsed reply leaves
                    // mReachedLastPage false.
                    if (resArray.length() > 0) {
                        for (int i = 0; i < resArray.length(); i++) {
                            ArrayList<String> jobCatList = new ArrayList<String>();

                            JSONObject obj = resArray.getJSONObject(i);

                            // job_categories must be present as an array; an empty array gives an
                            // empty category list.
                            JSONArray matchingCat = obj.getJSONArray("job_categories");
                            if (matchingCat.length() > 0) {
                                for (int j = 0; j < matchingCat.length(); j++) {
                                    jobCatList.add(matchingCat.getString(j));
                                }
                            }

                            // The first ten fields are required through getString; the last four
                            // use optString and become empty strings when absent.
                            gridadapterarraylist.add(new JobListNewModel(
                                    obj.getString("job_id"),
                                    obj.getString("job_title"),
                                    obj.getString("posted_on"),
                                    obj.getString("end_date"),
                                    obj.getString("posted_by"),
                                    obj.getString("job_location"),
                                    obj.getString("premium"),
                                    obj.getString("job_status"),
                                    obj.getString("job_count"),
                                    obj.getString("make_paid_flag"),
                                    jobCatList,
                                    obj.optString("is_shareable"),
                                    obj.optString("share_job_url"),
                                    obj.optString("is_viewed"), obj.optString("last_viewed_date")));
                        }

                    } else {
                        mReachedLastPage = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            Log.e("EA_DEMO", "Error fetching product list", e);
            return data;
        }
        return data;
    }

    @Override
    protected void onPostExecute(List<JobListNewModel> result) {
        super.onPostExecute(result);
        try {
            // Only an Error of "true", in any case, skips adding. When the reply was empty,
            // gridadapterarraylist is null, so the loop throws and the catch below still hides the
            // footer.
            if (!error.equalsIgnoreCase("true")) {
                for (JobListNewModel obj : gridadapterarraylist) {
                    mAdapter.add(obj);
                }
                mAdapter.notifyDataSetChanged();
            }
            mAdapter.hideShowFooter(false);
            if (mReachedLastPage) {
                mAdapter.notifyNoMoreItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mAdapter.hideShowFooter(false);
        }
    }


}
