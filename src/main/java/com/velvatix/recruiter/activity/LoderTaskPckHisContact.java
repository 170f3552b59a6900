/*
 * Loads one page of contacts at a given offset in the background and appends them to a
 * PckHisContactListLazyAdapter. The caller sets request to JSON before execute. doInBackground
 * tokenizes the request, sets offset, posts it and saves the returned access token and time. When
 * Error is "false", it builds a PackageHistoryViewContactModel from each ContactList entry.
 * onPostExecute adds the parsed contacts, hides the footer and reports the last page.
 */
package com.velvatix.recruiter.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

import com.velvatix.recruiter.adapter.PckHisContactListLazyAdapter;
import com.velvatix.recruiter.model.PackageHistoryViewContactModel;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.Utils;
import com.velvatix.recruiter.util.WebServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoderTaskPckHisContact extends AsyncTask<Void, Void, List<PackageHistoryViewContactModel>> {

    private final int offSet;
    public String request;
    public ProgressBar progressBar;
    /**
     * Stays empty when the reply is empty or has no Error key; in both cases no contacts are
     * parsed.
     */
    String error = "";
    private List<PackageHistoryViewContactModel> gridadapterarraylist;
    private boolean mReachedLastPage;
    private final Context mContext;
    private final PckHisContactListLazyAdapter mAdapter;


    public LoderTaskPckHisContact(int offset, Context context, PckHisContactListLazyAdapter adapter) {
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
    protected List<PackageHistoryViewContactModel> doInBackground(Void... params) {
        List<PackageHistoryViewContactModel> data = new ArrayList<PackageHistoryViewContactModel>();
        try {
            request = new AppSettings(mContext).addSecurityToken(mContext, request);

            JSONObject jobjct = new JSONObject(request);
            // The offset is sent as text, replacing any value already in request; an offset of 30
            // becomes "30".
            jobjct.put("offset", offSet + "");

            String jsonStr_google_ad = new AppSettings(mContext).addSecurityToken(mContext, jobjct.toString());

            String result = (String) WebServiceHandler.getInstance().CallHTTP(jsonStr_google_ad.toString(), "POST");

            if (Utils.isNotBlank(result)) {
                try {
                    JSONObject obj = new JSONObject(result);
                    AppSettings appsettings = new AppSettings(mContext);
                    appsettings.saveString( "access_token", obj.getString("accesstoken"));
                    appsettings.saveString( "ACCESS_TIME", obj.getString("accesstime"));
                } catch (Exception e) {
                    Log.d("error", "JsonExec");
                }
            }


            // Parse failures are caught here, so rows built before a bad entry are kept and still
            // added.
            try {
                if (!Utils.isStringEmpty(result)) {
                    gridadapterarraylist = new ArrayList<PackageHistoryViewContactModel>();
                    JSONObject jObj = new JSONObject(result);
                    error = jObj.getString("Error");
                    // Only "false", in any case, leads to parsing; any other value leaves the list
                    // empty and paging open.
                    if(error.equalsIgnoreCase("false")) {
                        JSONArray resArray = jObj.getJSONArray("ContactList");
                        if (resArray.length() > 0) {
                            for (int i = 0; i < resArray.length(); i++) {
                                JSONObject obj = resArray.getJSONObject(i);
                                // All eight keys are required; a missing one throws and stops the
                                // loop at that entry.
                                gridadapterarraylist.add(new PackageHistoryViewContactModel(obj.getString("is_platinum"), obj.getString("profile_pic"),
                                        obj.getString("username"), obj.getString("category"), obj.getString("location"), obj.getString("email"), obj.getString("phone"),obj.getString("user_id")));
                            }
                        } else {
                            mReachedLastPage = true;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e("EA_DEMO", "Error fetching product list", e);
            return data;
        }

        return data;
    }

    @Override
    protected void onPostExecute(List<PackageHistoryViewContactModel> result) {
        super.onPostExecute(result);
        // The null check covers an empty reply or a failure before the list was created. In that
        // case nothing is added, but the footer is still hidden.
        if (!error.equalsIgnoreCase("true") && gridadapterarraylist != null) {
            for (PackageHistoryViewContactModel ad : gridadapterarraylist) {
                mAdapter.add(ad);
            }
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.hideShowFooter(false);
        // Set only when Error was "false" and ContactList was empty.
        if (mReachedLastPage) {
            mAdapter.notifyNoMoreItems();
        }
    }

}
