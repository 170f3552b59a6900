/*
 * Loads a talent's experience entries from the server and shows them in a list, with a header view
 * and a message line whose visibility follows the reply. onCreateView sets the editing flag from
 * the static MainActivityNew.is_editable and the intent's user_id, then either fetches once or
 * rebinds entries already held in the experiences field. fetchDataFromServer posts a FETCH_DATA
 * request through update_on_server. onTaskCompleteWithSuccess then parses the reply, updates the
 * views and binds ExperenceAdapter. A DELETE_RECORD reply starts a fresh fetch instead.
 */
package com.velvatix.recruiter.tabactivty;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvatix.recruiter.activity.MainActivityNew;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.adapter.ExperenceAdapter;
import com.velvatix.recruiter.model.Experiences;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;

import org.json.JSONObject;

public class ExperienceNew extends Fragment implements AsyncTaskDual<String, String>, ListView.OnItemClickListener {

	TextView message_no_experie_txt;
	ListView experience;
	/**
	 * Passed to the adapter; set in onCreateView from is_editable and the intent.
	 */
	boolean isExternalUser = false;

	private static final int ADD_EXPERENCE = 1;
	private static final String FETCH_DATA = "FETCH_DATA";
	private static final String DELETE_RECORD = "DELETE_RECORD";

	String user_id="",cat_id="";
	Experiences experiences;
	View top_view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.experience_frag_new, container, false);
		top_view=(View) view.findViewById(R.id.top_view);
		// cat_id is read without a guard, so the intent must carry extras even when is_editable is
		// not "1".
		cat_id=getActivity().getIntent().getExtras().getString("cat_id");

		// With is_editable "1", the flag is true when user_id matches the stored UserId, and any
		// exception, such as missing extras or a null user_id, also forces it true. Any other
		// is_editable value forces it false.
		if (MainActivityNew.is_editable.equalsIgnoreCase("1")) {
			try {
				user_id = getActivity().getIntent().getExtras().getString("user_id");
				isExternalUser = user_id.equals(new AppSettings(getActivity()).getString("UserId"));
			} catch (Exception e) {
				e.printStackTrace();
				isExternalUser = true;
			}
		} else {
			user_id=getActivity().getIntent().getExtras().getString("user_id");
			isExternalUser=false;
		}

		experience = (ListView)view.findViewById(R.id.listView);
		message_no_experie_txt = (TextView) view.findViewById(R.id.message_no_experie_txt);


 		// Entries kept from an earlier load are rebound when the view is recreated, so no second
 		// request is made.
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
	 * Needs experiences parsed and the list inflated; a new adapter is built on each call.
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
		// urlString carries the response body; null or empty only shows a toast.
		if(urlString!=null&&!urlString.equalsIgnoreCase("")){

 			if(tag.equalsIgnoreCase(FETCH_DATA)){
				Gson gson ;
				try {
					gson = new Gson();
					experiences = gson.fromJson(urlString, Experiences.class);
					String errorMsg=experiences.getError();
					String error_message=experiences.getMessage();
					// Only an error value of "true", in any case, goes to the alert dialog, and
					// the list is then left unbound.
					if(!errorMsg.equalsIgnoreCase("true")){

						// top_view is shown only when the message is empty. With a message, the
						// text view shows it and top_view is hidden.
						if(error_message.equalsIgnoreCase(""))
						{
							message_no_experie_txt.setVisibility(View.GONE);
							top_view.setVisibility(View.VISIBLE);
						}
						else
						{
							message_no_experie_txt.setVisibility(View.VISIBLE);
							message_no_experie_txt.setText(error_message);
							top_view.setVisibility(View.GONE);
						}

						bindData();
					}
					else
						Utils.alertwith_image_dialog(getActivity(), experiences.getMessage(), "", R.drawable.cross);
				} catch (Exception e) {
					// Parse failures and null error or message fields are only printed; the views
					// stay as they were.
					e.printStackTrace();
				}
			}else if(tag.equalsIgnoreCase(DELETE_RECORD)){
				fetchDataFromServer();
			}

		}else
		{
			Toast.makeText(getActivity(), "Server not responding....", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * via always carries Constant.MYART. algo takes Constant.TalentAlgo only when MYART equals
	 * "searchart" ignoring case, and an empty string otherwise. A JSON error is swallowed, so no
	 * request goes out then.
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
  			jsobj.put("device_type", "android");
  			jsobj.put("via",Constant.MYART);
			jsobj.put("app_version", Utils.getAppVersion(getActivity()));
			if(Constant.MYART.equalsIgnoreCase("searchart"))
			{jsobj.put("algo",Constant.TalentAlgo);}
			else
			{jsobj.put("algo","");}
			update_on_server(jsobj.toString(), FETCH_DATA);
		} catch (Exception e) {
		}
 	}
	
	/**
	 * Tag comes back in onTaskCompleteWithSuccess and chooses between parsing the reply and
	 * reloading.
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
		    	 // After 30 s, a task that is still running has its progress dialog closed and is
		    	 // cancelled.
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
     // Request code ADD_EXPERENCE reloads the list whatever the result code.
     if (requestCode == ADD_EXPERENCE) {
		fetchDataFromServer();
     }
}
}
