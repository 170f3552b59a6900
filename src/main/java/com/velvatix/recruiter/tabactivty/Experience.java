/*
 * Shows a talent's experience entries in a list inside a tab fragment, loading them from the
 * server the first time the view is built. onCreateView reads user_id and cat_id from the hosting
 * activity's intent, then either starts a FETCH_DATA request or rebinds entries kept from an
 * earlier load. fetchDataFromServer builds the JSON body, and update_on_server runs it in a
 * FetchMyDataTask that reports back through onTaskCompleteWithSuccess. That callback parses the
 * reply into the experiences field, shows or hides the server message, and hands the entries to
 * ExperenceAdapter through bindData.
 */
package com.velvatix.recruiter.tabactivty;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.adapter.ExperenceAdapter;
import com.velvatix.recruiter.model.Experiences;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;

import org.json.JSONObject;

public class Experience extends BaseFragment implements AsyncTaskDual<String, String>, ListView.OnItemClickListener {

	ListView experience;
	private static final int ADD_EXPERENCE = 1;
	private static final String FETCH_DATA = "FETCH_DATA";
	private static final String DELETE_RECORD = "DELETE_RECORD";

	Experiences experiences;
	TextView message_no_experie_txt;

	/**
	 * True when the intent's user_id equals the UserId stored in AppSettings; it is passed to the
	 * adapter on every bind.
	 */
	boolean isExternalUser = false;

	String user_id="",cat_id="";

	/**
	 * Delegates to the list so the host can tell whether this tab can still scroll; it stays false
	 * until onCreateView has set the list.
	 */
	@Override
	public boolean canScrollVertically(int direction) {
		return experience != null && experience.canScrollVertically(direction);
	}   

	public static Experience newInstance(int color) {
		Experience f = new Experience();
		Bundle b = new Bundle();
		b.putInt("arg.Color", color);
		f.setArguments(b);
		return f;
	}

	@Override
	public String getSelfTag() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.experience_frag, container, false);
		// The intent must carry extras: a missing bundle throws at getString, and a null user_id
		// throws at the equals call below.
		user_id=getActivity().getIntent().getExtras().getString("user_id");
		cat_id=getActivity().getIntent().getExtras().getString("cat_id");
		isExternalUser=user_id.equals(new AppSettings(getActivity()).getString("UserId"));
		
 		experience = (ListView)view.findViewById(R.id.listView);		
		message_no_experie_txt = (TextView) view.findViewById(R.id.message_no_experie_txt);
 
		// The experiences field outlives the view, so a view recreated after a successful load is
		// rebound without a new request.
		if(experiences==null){
			fetchDataFromServer();
		}else{
			bindData();			
		}
		
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
 
  
	/**
	 * Needs experiences parsed and the list inflated; it builds a new adapter on each call rather
	 * than updating one.
	 */
	private void bindData() {
		ExperenceAdapter mAdapter=	new ExperenceAdapter(getActivity(), experiences.getExperience(), isExternalUser);
		experience.setAdapter(mAdapter);
	}

 	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
			
	}

	@Override
	public void onTaskCompleteWithError(String urlString, String param) {

	}

	@Override
	public void onTaskCompleteWithSuccess(String urlString, String tag) {
		// urlString holds the response body, not a URL; null or empty means no reply, and then
		// only a toast is shown.
		if(urlString!=null&&!urlString.equalsIgnoreCase("")){

 			if(tag.equalsIgnoreCase(FETCH_DATA)){
				Gson gson ;
				try {
					gson = new Gson();
					experiences = gson.fromJson(urlString, Experiences.class);
					String errorMsg=experiences.getError();
					String error_message=experiences.getMessage();
					// An error value of "true", in any case, sends the message to an alert dialog
					// and leaves the list unbound; any other value binds the entries.
					if(!errorMsg.equalsIgnoreCase("true")){

						// An empty message hides the text view; a non-empty one is shown above the
						// list, which is still bound.
						if(error_message.equalsIgnoreCase(""))
						{
							message_no_experie_txt.setVisibility(View.GONE);
						}
						else
						{
							message_no_experie_txt.setVisibility(View.VISIBLE);
							message_no_experie_txt.setText(error_message);
						}

						bindData();
					}
					else
						Utils.alertwith_image_dialog(getActivity(), experiences.getMessage(), "", R.drawable.cross);
				} catch (Exception e) {
					// A parse failure, or a null error or message field, is only printed and no
					// view is updated.
					e.printStackTrace();
				}
			}
		}else
		{
			Toast.makeText(getActivity(), "Server not responding....", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * talent_id is the profile being viewed and user_id is the stored UserId. A JSON error is
	 * swallowed here, so no request is sent then.
	 */
	public void fetchDataFromServer(){
		JSONObject jsobj=new JSONObject();
		try {
			jsobj.put("apicall", "experience");
			jsobj.put("talent_id", user_id); 
  			jsobj.put("user_id", new AppSettings(getActivity()).getString("UserId"));
  			jsobj.put("cat_id", cat_id); 
 			jsobj.put("device_id", new GCMManager(getActivity()).getRegistrationId());
  			jsobj.put("os_type", "2");
  			jsobj.put("app_version", Utils.getAppVersion(getActivity()));

 			update_on_server(jsobj.toString(), FETCH_DATA);
		} catch (Exception e) {
		}
 	}
	
	/**
	 * FetchMyDataTask shows a "Please wait..." dialog and returns Tag to this fragment, so the
	 * callback can tell replies apart.
	 */
	public void update_on_server(String postData,String Tag){

		final FetchMyDataTask	fetchdata_task=new FetchMyDataTask(getActivity(),postData, this, true, Tag, "Please wait...");
		if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) { 
			fetchdata_task.execute("https://www.app-backend.example/recruiterapi/v6");
		} 	 
		// cancel the request if it is still running after the timeout
		new Handler().postDelayed(new Runnable(){ 
		     @Override 
		     public void run() {
		    	 // After 30000 ms (30 s), a task that is still running has its dialog closed and
		    	 // is cancelled.
		    	 if(fetchdata_task.getStatus() == AsyncTask.Status.RUNNING){
			    	 	Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
			    	 	fetchdata_task.close_progrsdialog();
			    	 	fetchdata_task.cancel(true); 
		    	 	}
		     	}
		}, 30000L);
	}		
 
 	@Override
 	public void onActivityResult(int requestCode, int resultCode, Intent data) {
     // Request code ADD_EXPERENCE triggers a reload whatever the result code.
     if (requestCode == ADD_EXPERENCE) {
		fetchDataFromServer();
     }
}

	@Override
	public CharSequence getTitle(Resources resources) {
		return null;
	}
}
