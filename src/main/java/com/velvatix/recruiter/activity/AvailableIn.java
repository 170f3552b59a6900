/*
 * Lets the user choose where a talent is available: either anywhere, or a set of cities picked as
 * tokens in an autocomplete field. Typing in the field sends a "SearchAuto" request tagged "six"
 * through update_on_server_without_progress. onTaskCompleteWithSuccess then parses the returned
 * locations and installs a new suggestion adapter on the field. Added and removed tokens are
 * mirrored into array_location. Pressing done converts the choice to a string with
 * getAvailableInVal and returns it under the "AvailableIn" extra with RESULT_OK. Pressing back, or
 * the activity being stopped, returns RESULT_CANCELED.
 */
package com.velvatix.recruiter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velvatix.recruiter.multiautocompleted.FilteredArrayAdapter;
import com.velvatix.recruiter.multiautocompleted.TalentLocation;
import com.velvatix.recruiter.multiautocompleted.TokenCompleteTextView;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AvailableIn extends FragmentActivity implements AsyncTaskDual<String, String>{
	
	LinearLayout progressbar_layout;
	ProgressBar progressbar_serchview;
	RadioButton anywhere_checkbox,selectcity_checkbox;
	LinearLayout searchcity_layouts;
	ContactsCompletionView searchView;
	/**
	 * Selected city tokens; duplicates are dropped according to TalentLocation's equals and
	 * hashCode.
	 */
	Set<TalentLocation> array_location = new HashSet<TalentLocation>();
	/**
	 * Replaced on every non-empty search reply and cleared when a new search starts, so old
	 * suggestions do not linger.
	 */
	ArrayAdapter<TalentLocation> adapter;
	List<TalentLocation> locationss;
	/**
	 * Result string filled by getAvailableInVal; it stays empty if neither radio button is
	 * checked.
	 */
	String available_in="";

	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.available_in_layout);
		
		getidsss();
		getClickevent();
		
	}

	


	private void getidsss() {
		
		anywhere_checkbox=(RadioButton)findViewById(R.id.anywhere_checkbox);
		selectcity_checkbox=(RadioButton)findViewById(R.id.selectcity_checkbox);
		progressbar_layout=(LinearLayout)findViewById(R.id.progressbar_layout);
		searchcity_layouts=(LinearLayout)findViewById(R.id.searchcity_layouts);
		
		searchView=(ContactsCompletionView)findViewById(R.id.searchView);
		progressbar_serchview=(ProgressBar)findViewById(R.id.progressbar_serchview);
		
		findViewById(R.id.back_txt).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent returnIntent = new Intent();
				setResult(RESULT_CANCELED, returnIntent);
				finish();
				
			}
		});
		// available_in is computed first, so the returned extra matches the current radio state
		// and tokens at the moment done is pressed.
		findViewById(R.id.done_txt).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				getAvailableInVal();
				
			  	Intent returnIntent = new Intent();
				returnIntent.putExtra("AvailableIn", available_in);
				setResult(RESULT_OK,returnIntent);
				finish();
				
			}

			
		});
		
		
	}

	private void getClickevent() {
		
		// The two radio buttons drive the city field in opposite directions: checking anywhere
		// hides it, and checking select city shows it.
		anywhere_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if (isChecked) {
					
					searchView.setVisibility(View.GONE);
					searchcity_layouts.setVisibility(View.GONE);
				} else {
					
					searchView.setVisibility(View.VISIBLE);
					searchcity_layouts.setVisibility(View.VISIBLE);
				}
			}

			
		});
		
		
		selectcity_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if (isChecked) {
					
					searchView.setVisibility(View.VISIBLE);
					searchcity_layouts.setVisibility(View.VISIBLE);
				} else {
					
					searchView.setVisibility(View.GONE);
					searchcity_layouts.setVisibility(View.GONE);
				}
			}

			
		});
		
		// Fetch location suggestions from the server while the user types
		searchView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(final CharSequence s, int start,
					int before, int count) {
				
				// Any ",, " sequences are removed from the trimmed text before its length is
				// checked and it is sent as the search tag.
				final String   textvals= searchView.getText().toString().trim().replaceAll(",, ", "");
				
				// A search starts only once at least two characters remain.
				if (textvals.length()>1) {
					
					// A search fires when characters were removed (before >= 1) or at most one was
					// typed (count <= 1), but not when before equals count. For example, typing
					// one letter gives before 0 and count 1 and fires, while pasting five
					// characters gives before 0 and count 5 and does not.
					if (((before >= 1)  ||  (count <=1)) && (before != count)) {
					
					
						
						progressbar_layout.setVisibility(View.VISIBLE);
						Log.d("onTextChanged", "onTextChanged");
						if (adapter != null) {
							adapter.clear();
						}
						JSONObject object = new JSONObject();
						try {
							
							object.put("apicall",
									"SearchAuto");
							object.put("tag",textvals);
						
							// Sent without a progress dialog so typing is not blocked; the tag
							// "six" routes the reply in onTaskCompleteWithSuccess.
							update_on_server_without_progress(object.toString(), "six");

						} catch (Exception e) {
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		searchView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
		
		searchView
				.setTokenListener(new TokenCompleteTextView.TokenListener<TalentLocation>() {

					@Override
					public void onTokenAdded(final TalentLocation token) {
					
						// Kept in step with the field's tokens so getAvailableInVal can read the
						// selected ids without parsing the text.
						array_location.add(token);
						
					}

					@Override
					public void onTokenRemoved(TalentLocation token) {
						
						array_location.remove(token);
					}
				});
				
		
		
	}

	@Override
	public void onTaskCompleteWithSuccess(String result, String tag) {
		if (result != null && !result.equalsIgnoreCase("")) {
			JSONObject jsonObject_results = null;
			try {
				jsonObject_results = new JSONObject(result);
                // Only replies tagged "six" are handled; the progress row is hidden before
                // parsing.
                if (tag.equalsIgnoreCase("six")) {
                	
                	if (progressbar_layout.getVisibility() == View.VISIBLE) {
                		progressbar_layout.setVisibility(View.GONE);
                	}
                	locationss = new ArrayList<TalentLocation>();
                	// A missing or malformed "SearchAuto" array is swallowed here, leaving
                	// locationss with only the entries parsed before the failure, possibly none.
                	try {
            			JSONArray jsonArray = jsonObject_results
            					.getJSONArray("SearchAuto");
            			int length = jsonArray.length();
            			for (int pos = 0; pos < length; pos++) {
            				JSONObject jsonObject = jsonArray.getJSONObject(pos);
            				String name = jsonObject.getString("location");
            				String id = jsonObject.getString("id");
            				locationss.add(new TalentLocation(name, id));

            			}

            			
            		} catch (Exception e) {
            		}
                	 // An empty result installs no adapter, so the previous one, already cleared
                	 // when the search started, stays in place.
                	 if (locationss.size() > 0) {
                		
                		 adapter = new FilteredArrayAdapter<TalentLocation>(
                                 AvailableIn.this, R.layout.person_layout,
                                 locationss) {
   							@Override
   							public View getView(int position,
   									View convertView, ViewGroup parent) {
   								// A recycled row is reused when one is given; a new one is
   								// inflated only when convertView is null.
   								if (convertView == null) {
   									LayoutInflater layoutInflater = (LayoutInflater) getContext()
   											.getSystemService(
   													Context.LAYOUT_INFLATER_SERVICE);
   									convertView = layoutInflater.inflate(
   											R.layout.person_layout, parent,
   											false);

   								}
   								TalentLocation switter_name = getItem(position);
   								TextView name_txt = (TextView) convertView
   										.findViewById(R.id.name);
   								name_txt.setText(switter_name.getName());
   								return convertView;
   							}

     						// Returns true for every item, so the local filter keeps all
     						// suggestions from the reply whatever mask is typed.
     						@Override 
     						protected boolean keepObject(TalentLocation object, String mask) {
     							mask = mask.toLowerCase();
     							return true;
     						}
                		 };
                		 searchView.setAdapter(adapter);
 						searchView
 								.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
 						
 					
                		
                	 }
                	

                }
                
				
				
				
				
				
				
			} catch (Exception e) {
				// Reached when the reply is not valid JSON: the progress row is hidden and a toast
				// reports that no result came.
				progressbar_layout.setVisibility(View.GONE);
				Toast.makeText(this, getString(R.string.resultnotcome),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			
			Toast.makeText(this, getString(R.string.resultnotcome),
					Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	public void onTaskCompleteWithError(String result, String tag) {

	}
	
	
    /**
     * Produces "9999" for anywhere, or the selected ids joined by commas. For example, ids 12 and
     * 40 give "[12, 40]" from toString and then "12,40". The id order follows the HashSet's
     * iteration, and with no tokens the result is an empty string.
     */
    void getAvailableInVal(){
    	
    	
    	List<String> dataValues_list = new ArrayList<String>();
    		if (anywhere_checkbox.isChecked()) {
    			// 9999 stands for any location
    			available_in="9999";
			}else if (selectcity_checkbox.isChecked()) {
				
				for (TalentLocation talentLocation : array_location) {
					
					dataValues_list.add(talentLocation.getId());
				}
				
				
				available_in=dataValues_list.toString().replace("[", "").replace("]", "").replace(", ", ",");
			}
    	
    }
	
	/**
	 * With no connection, a dialog is shown that opens the Wi-Fi settings. Otherwise the task runs
	 * without a dialog and is cancelled if it is still running after 30 seconds; unlike the dialog
	 * variant, there is no dialog to close.
	 */
	public void update_on_server_without_progress(String obj, String from) {
		if (Utils.checkConnectivity(AvailableIn.this)) {
			final FetchMyDataTask fetchdata_task = new FetchMyDataTask(this,
					obj, this, false, from, "Please wait...");

			if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
				fetchdata_task.execute("https://www.recruiter.example/recruiterapi/v6");
			}
			Handler asyncTaskHandler = new Handler();
			asyncTaskHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
						Log.e("NETWORK NOT FOUND",
								"Handler for async Task manage");
						fetchdata_task.cancel(true);
					}
				}
			}, 30000);
		} else {
			Intent intent = new Intent(
					Settings.ACTION_WIFI_SETTINGS);
			Utils.alertwith_image_dialog_with_intent(this,
					getString(R.string.no_internet), "", intent,
					R.drawable.cross);
		}
	}

    /**
     * Any route that stops the screen, such as switching away, finishes it with RESULT_CANCELED.
     */
    @Override
    protected void onStop() {
    	super.onStop();
		
    	setResult(RESULT_CANCELED, new Intent());
		finish();
    }

	
}
