/*
 * Fetches one page of talent entries at a given offset in the background and appends them to a
 * LazyLoadingAdapter, which shows a footer while loading. The caller must set request to a JSON
 * string before execute. doInBackground posts the tokenized request with offset and algo added,
 * saves the returned access token and time, and parses the reply with Gson into
 * gridadapterarraylist. onPostExecute adds those entries on the UI thread and reports an empty
 * page as the last one. The list that doInBackground returns is never filled.
 */
package com.velvatix.recruiter.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.velvatix.recruiter.adapter.LazyLoadingAdapter;
import com.velvatix.recruiter.model.TalentList;
import com.velvatix.recruiter.model.TalentListArraylist;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.Utils;
import com.velvatix.recruiter.util.WebServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoaderTask extends AsyncTask<Void, Void, List<TalentList>> {

    public String request;
    public ProgressBar progressBar;
    private final int offSet;
    TalentListArraylist gridadapterarraylist;
    String algo;
    private boolean mReachedLastPage;
    private final Context mContext;
    private final LazyLoadingAdapter mAdapter;


    public LoaderTask(int offset, Context context, LazyLoadingAdapter adapter, String algo) {
        this.offSet = offset;
        this.algo = algo;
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
    protected List<TalentList> doInBackground(Void... params) {
        List<TalentList> data = new ArrayList<TalentList>();
        try {
            request = new AppSettings(mContext).addSecurityToken(mContext, request);
            JSONObject jobjct = new JSONObject(request);
            // Both values are sent as text: an offset of 20 becomes "20", and a null algo becomes
            // "null".
            jobjct.put("offset", offSet + "");
            jobjct.put("algo", algo + "");

            String jsonStr_google_ad = new AppSettings(mContext).addSecurityToken(mContext, jobjct.toString());

            String result = (String) WebServiceHandler.getInstance().CallHTTP(jsonStr_google_ad.toString(), "POST");

            // A reply without accesstoken or accesstime only logs; the stored values are kept and
            // parsing below still runs.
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
            if (!Utils.isStringEmpty(result)) {
                Gson gson = new Gson();
                gridadapterarraylist = gson.fromJson(result, TalentListArraylist.class);
            }

        } catch (Exception e) {
            Log.e("EA_DEMO", "Error fetching product list", e);
            return data;
        }

        return data;
    }

    @Override
    protected void onPostExecute(List<TalentList> result) {
        super.onPostExecute(result);
        try {
            mAdapter.hideShowFooter(false);
            // The footer is hidden first, so it also goes away when this line throws, as it does
            // when the reply was empty and gridadapterarraylist stayed null.
            if (!gridadapterarraylist.getError().equalsIgnoreCase("true")) {
                int added = 0;
                for (TalentList ad : gridadapterarraylist.getTalentList()) {
                    mAdapter.add(ad);
                    added++;
                }
                // A successful page with zero entries marks the end, while a page of 10 entries
                // keeps paging open. A reply whose Error is "true" never sets this.
                mReachedLastPage = added == 0;
                mAdapter.notifyDataSetChanged();
            }
            if (mReachedLastPage) {
                mAdapter.notifyNoMoreItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
