/*
 * Lets the user build a talent search. On start it reads the saved category id and posts a
 * SearchAttributeList request. When the reply arrives in onTaskCompleteWithSuccess, it stores the
 * attributes in the static attributes list and draws one row per attribute. The category,
 * location, gender and available-in pickers are opened with request codes 1 to 4, and their
 * replies land in onActivityResult, where a new category triggers a fresh attribute fetch. The age
 * range comes from the seekbar listener, and Apply calls searchTalentPreferences, which folds all
 * these choices and each attribute's selected items into a SearchTalent request handed to
 * TalentsList.
 */
package com.velvatix.recruiter.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.velvatix.recruiter.model.Attribute;
import com.velvatix.recruiter.model.AttributeItem;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives network replies as an AsyncTaskDual, where the request_from tag tells which call a
 * reply answers; only the SEARCHATRIBUTELIST tag is handled.
 */
public class SearchTalentFilterNew extends CommonSlidingMenuActivity implements AsyncTaskDual<String, String>{

    /**
     * Category id of the most recent attribute fetch, set by getService and sent as cat_id in the
     * search, so it follows the category whose attributes were last requested.
     */
    String cat_idp="";
    LinearLayout addview_lyt;
    CrystalRangeSeekbar rangeSeekbar1;
    TextView left_txt,right_txt,bycategory_txt,location_txt,gender_txt,availablein_txt;
    LinearLayout availablein_layout;
    View availablein_view;

    /**
     * Category id taken from settings (MY_CAT_ID) or from the category picker, and passed to
     * getService to load that category's attributes.
     */
    private String catId = "";
	private String catName = "";
    /**
     * Defaults used when no picker has answered: city_id is sent as "0", and the empty names make
     * the search send location and sex as "all".
     */
    private String locationId = "0";
    private String locationName = "";
    private String genderName = "";
    /**
     * Kept as strings that match the seekbar labels; with no seekbar change the search sends age
     * "0-75".
     */
    private String ageMin = "0";
    private String ageMax = "75";

    /**
     * Static, so it is shared across instances and outlives this screen; it is replaced by a new
     * list on each successful attribute fetch and read when the search is built.
     */
    public static ArrayList<Attribute> attributes;
    private static final String SEARCHATRIBUTELIST = "SEARCHATRIBUTELIST";
    AppSettings appsetings ;
    /**
     * Reply from the AvailableIn picker (request code 4); it stays empty until set and is sent as
     * is.
     */
    String available_in="";


    /**
     * The order matters: getidss must run first because it creates appsetings and finds
     * availablein_layout, which fetchdataSearchAtributeList and setClick then use; run later, both
     * would dereference null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_search_filter);
        
        getSlidingMenu(); 
        getid();
        getidss();
        
        getService(catId);
       
       setClick();
      
    }
    
    /**
     * Loads the saved category id, looks up the views, and wires the age seekbar and the apply and
     * cancel buttons.
     */
    private void getidss() {
    
    	appsetings = new AppSettings(SearchTalentFilterNew.this);
    	catId	= appsetings.getString("MY_CAT_ID");
    	availablein_layout	= (LinearLayout)findViewById(R.id.availablein_layout);
       addview_lyt	= (LinearLayout)findViewById(R.id.addview_lyt);
       availablein_view	= (View)findViewById(R.id.availablein_view);
       bycategory_txt	= (TextView)findViewById(R.id.bycategory_txt);
       
       availablein_txt	= (TextView)findViewById(R.id.availablein_txt);
       location_txt	= (TextView)findViewById(R.id.location_txt);
    gender_txt	= (TextView)findViewById(R.id.gender_txt);
       rangeSeekbar1	= (CrystalRangeSeekbar)findViewById(R.id.rangeSeekbar1);
       left_txt	= (TextView)findViewById(R.id.left_txt);
       right_txt	= (TextView)findViewById(R.id.right_txt);
       left_txt.setText("0");
       right_txt.setText("75");
       
       // Fires once when the thumbs are released, not on every move; the String.valueOf form of
       // each Number is what the search later puts on either side of the hyphen in age.
       rangeSeekbar1.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {

           @Override
           public void finalValue(Number minValue, Number maxValue) {
               left_txt.setText(String.valueOf(minValue));
               right_txt.setText(String.valueOf(maxValue));
               ageMin = String.valueOf(minValue);
               ageMax = String.valueOf(maxValue);
               
           }
       });
        
        bycategory_txt.setVisibility(View.VISIBLE);
       
        findViewById(R.id.apply_lyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTalentPreferences();
            }
        });
        
        findViewById(R.id.cancel_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    
    
    }
	/**
	 * Stores catid in cat_idp before the connectivity check, so even when offline a later search
	 * uses this category; when offline, a dialog points to the Wi-Fi settings instead of fetching.
	 */
	private void getService(String catid) {
    	
    	cat_idp=catid;
    	if(Utils.checkConnectivity(SearchTalentFilterNew.this)){
    		 fetchdataSearchAtributeList(cat_idp,SEARCHATRIBUTELIST);
    	}
    	else
    	{
    		Intent i=new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
    		Utils.alertwith_image_dialog_with_intent(SearchTalentFilterNew.this, getString(R.string.no_internet), "", i, R.drawable.cross);
    	}
	}
	
	
	/**
	 * Builds the SearchAttributeList payload from the user id, category, os_type "2", the stored
	 * push registration id and the app version; any exception while building or sending is
	 * swallowed, so no request goes out and nothing is shown.
	 */
	public void fetchdataSearchAtributeList(String cat_id,String requestfor)
    {
	
		JSONObject jObject = new JSONObject();
	    try {
	    	 jObject.put("apicall","SearchAttributeList" );
	    	 jObject.put("logged_user_id",appsetings.getString("UserId"));
	    	 jObject.put("cat_id",cat_id);
	    	 jObject.put("os_type","2");
	    	 jObject.put("device_id",appsetings.getString("REG_ID_GCM"));
	    	 jObject.put("app_version",Utils.getAppVersion(getApplicationContext()));
             update_on_server(jObject.toString(),requestfor);
             
	    }
	    catch (Exception e) {
		}
		   
    }
    /**
     * Each call creates a new FetchMyDataTask, which starts out pending, so the status check lets
     * it execute; its reply returns through onTaskCompleteWithSuccess carrying request_from as the
     * tag.
     */
    public void update_on_server(String json,String request_from)
    {
    	if (Utils.checkConnectivity(SearchTalentFilterNew.this)) {
    	    		
    	
    		final FetchMyDataTask fetchdata_task =new FetchMyDataTask(SearchTalentFilterNew.this,json,SearchTalentFilterNew.this,true,request_from,"Please wait...");
			if(fetchdata_task.getStatus() != AsyncTask.Status.RUNNING)
			{
				fetchdata_task.execute(new String[]{"https://www.recruiter-app.example/recruiterapi/v6"});
				 
			}
			// cancel the request if it is still running after 30 seconds
			Handler handler = new Handler();
			// The status is checked only once, when the delay ends; a task that has already
			// finished by then is left alone.
			handler.postDelayed(new Runnable() {
				public void run() {
					if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
						Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
						fetchdata_task.cancel(true);
					}
				}
			}, 30000);
    	
    	}
    	else
    	{
    		Intent i=new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
    		Utils.alertwith_image_dialog_with_intent(SearchTalentFilterNew.this, getString(R.string.no_internet), "", i, R.drawable.cross);
    	}
       
    }
    
    /**
     * Only replies tagged SEARCHATRIBUTELIST are parsed; a null or empty reply of any tag shows
     * the resultnotcome toast instead.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String request_from) {

        if (result != null && !result.equalsIgnoreCase("")) {

        	if (request_from.equalsIgnoreCase(SEARCHATRIBUTELIST)) {
				

                try {
                	
				   	JSONObject json = new JSONObject(result);
			    	// getString makes Error mandatory: a reply without it throws, the catch prints
			    	// the trace, and the screen keeps the rows it already had.
			    	String Error = json.getString("Error");
			    	String Message = json.optString("Message");
			    	String flagav = json.optString("flagav");
			    	
			    	// The available-in row is shown only when flagav equals "1" (ignoring case),
			    	// and this runs before Error is checked, so an error reply also sets the row's
			    	// visibility.
			    	if(flagav.equalsIgnoreCase("1"))
			    	{
			    		availablein_layout.setVisibility(View.VISIBLE);
			    		availablein_view.setVisibility(View.VISIBLE);
			    	}
			    	else
			    	{
			    		availablein_layout.setVisibility(View.GONE);
			    		availablein_view.setVisibility(View.GONE);
			    	}
			    	
					// Any Error value other than "false" shows Message in a dialog and leaves
					// attributes and the rows untouched.
					if(Error.equalsIgnoreCase("false"))
					{
					
					  bycategory_txt.setText(json.getString("cat_name"));
					  
					  // A new list is assigned before parsing starts, so if a later entry lacks a
					  // required key, the exception leaves attributes only partly filled and skips
					  // addViewDynamics.
					  attributes	= new ArrayList<Attribute>();
					  
					   JSONArray jsonArray = json.getJSONArray("SearchAttributeList");
						
						if(jsonArray.length() >0 )
						{
							for(int i=0;i<jsonArray.length();i++)
							{
								Attribute attribute	= new Attribute();
								JSONObject obj = jsonArray.getJSONObject(i);
								// Each attribute needs parent_id, att_name, display_type and an
								// item array, and each item needs att_id and att_name; a missing
								// key makes getString or getJSONArray throw.
								attribute.parent_id	= obj.getString("parent_id");
								attribute.att_name	= obj.getString("att_name");
								attribute.display_type	= obj.getString("display_type");
								attribute.rawData = new ArrayList<AttributeItem>();
								
								JSONArray jsonArray_2 = obj.getJSONArray("item");
								if(jsonArray_2.length() >0)
								{
									for(int j=0;j<jsonArray_2.length();j++)
									{
										JSONObject obj_2 = jsonArray_2.getJSONObject(j);
										AttributeItem attributeItem	= new AttributeItem();
										
										attributeItem.att_id	= obj_2.getString("att_id");
										attributeItem.att_Name	= obj_2.getString("att_name");
										
										
										
										attribute.rawData.add(attributeItem);
									}
								}
								
								
								attributes.add(attribute);
							}
							
						}
						
						 // Runs even when SearchAttributeList is empty, which clears any rows left
						 // from an earlier category.
						 addViewDynamics();
						
						
					}
					else
					{
						
						Utils.alertwith_image_dialog_with_finish_image_gone(SearchTalentFilterNew.this,Message, "",R.drawable.cross);	
					}
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } 
       
     else {
      
        Toast.makeText(SearchTalentFilterNew.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
        
    }

  }

    @Override
    public void onTaskCompleteWithError(String result, String request_from) {
    }
    
 /**
  * Clears addview_lyt first, so a category change replaces the rows instead of appending to them,
  * then inflates one layout_add_search_field row per attribute in list order.
  */
 private void addViewDynamics() {
	 
	 addview_lyt.removeAllViews();
	 LayoutInflater mInflater = getLayoutInflater();
	 
	 if(attributes.size() > 0)
	 {
		 for (int i = 0; i < attributes.size(); i++) {
			 
			 View mView = mInflater.inflate(R.layout.layout_add_search_field, addview_lyt, false);
			 
			 TextView common_txt = (TextView)mView.findViewById(R.id.common_txt);
			 common_txt.setText(attributes.get(i).att_name);
			 
			 LinearLayout add_layout	= (LinearLayout)mView.findViewById(R.id.add_layout);
			 
			 // Opening the row passes only the trimmed label text as AttName, not the attribute's
			 // parent_id.
			 add_layout.setOnClickListener(new OnClickListener()
				{
		           @Override
		           public void onClick(View v)
		           {
		              
		               Intent i=new Intent(SearchTalentFilterNew.this,SearchArtistAtributeList.class);
		               i.putExtra("AttName", common_txt.getText().toString().trim());
		               startActivity(i);
				   }
			    });
			 
			 
			 addview_lyt.addView(mView);
		}
	 }
	 
 }
 
 /**
  * The request codes follow setClick: 1 is category, 2 location, 3 gender and 4 available-in; a
  * result other than RESULT_OK changes nothing.
  */
 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	 super.onActivityResult(requestCode, resultCode, data);
	
	 if(requestCode == 1)
	 {
		 if(resultCode == RESULT_OK)
		 {
			 catId		= data.getStringExtra("CatId");
			 catName	= data.getStringExtra("CatName");
			 
			 bycategory_txt.setText(catName);
			 
			 // A new category fetches its attributes again, which updates cat_idp and replaces the
			 // rows.
			 getService(catId);
		 }
	 }
	 else if(requestCode == 2)
	 {
		 if(resultCode == RESULT_OK)
		 {
			 
			 // The extras are read without null checks; the location and gender labels become
			 // visible only after a pick.
			 locationId		= data.getStringExtra("locationId");
			 locationName	= data.getStringExtra("locationname");
			
			 location_txt.setText(locationName);
			 location_txt.setVisibility(View.VISIBLE);
			 
		 }
		
	 }
	 else if(requestCode == 3)
	 {
		 if(resultCode == RESULT_OK)
		 {
			 genderName		= data.getStringExtra("GenderName");
			 
			 gender_txt.setText(genderName);
			 gender_txt.setVisibility(View.VISIBLE);
		 }
		 
	 }
	 
	 else if(requestCode ==4)
	 {
		 if(resultCode ==RESULT_OK)
		 {
			 available_in=data.getStringExtra("AvailableIn");
		 }
	 }
	 
}
 
 /**
  * Opens each picker with the request code that onActivityResult expects; this needs
  * availablein_layout to have been found already by getidss.
  */
 private void setClick() {

	 findViewById(R.id.bycategory_layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent i=new Intent(SearchTalentFilterNew.this,FilterListPage.class);
				i.putExtra("Type", "Category");
				i.putExtra("headingName", "Category");
				startActivityForResult(i, 1);
			}
		});
	 
		//location
		findViewById(R.id.location_layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(SearchTalentFilterNew.this,NewLocation.class);
				i.putExtra("Type", "locationSearch");
				i.putExtra("headingName", "Location");
				startActivityForResult(i, 2);
			}
		});
		
		findViewById(R.id.gender_layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(SearchTalentFilterNew.this,FilterListPage.class);
				i.putExtra("Type", "genderType");
				i.putExtra("headingName", "Gender");
				startActivityForResult(i, 3);
			}
		}); 
	 
	 availablein_layout.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent i	= new Intent(SearchTalentFilterNew.this,AvailableIn.class);
			startActivityForResult(i, 4);
			
		}
	});
 }
 
 /**
  * Builds the search request from the current choices and hands it to TalentsList. If attributes
  * has not been loaded yet, no attribute selection is sent.
  */
 public void searchTalentPreferences() {
	
	 // Collects one object per attribute that has at least one selected item; each object carries
	 // only the item array.
	 JSONArray jsonArray = new JSONArray();
     
	 boolean flag	= true;
	 
	if(attributes != null && !attributes.isEmpty())
	{
		for (int i = 0; i < attributes.size(); i++) {
			
			JSONObject json = new JSONObject();
			// flag is reset for each attribute and becomes false only when items were selected; if
			// reading the selection throws (for example on a null adapter), the catch leaves flag
			// true and that attribute is left out.
			flag	= true;
			
			try
			{
				JSONArray jsonArray_2 = new JSONArray();
				
				jsonArray_2	= attributes.get(i).adapter.getSelectedArray();
				
				if(jsonArray_2.length() > 0)
				{
					json.put("item", jsonArray_2);
					flag	= false;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			if(!flag)
			{
				jsonArray.put(json);
			}
		
		}
	}
	 
	 
    JSONObject jObject = new JSONObject();
     try {
    	 
		 jObject.put("apicall","SearchTalent");
		 jObject.put("UserAttribute",jsonArray);
		 jObject.put("available_in",available_in);
		 jObject.put("city_id",locationId);
		 // Empty names become "all"; for example, with no picks the request carries city_id "0",
		 // location "all", sex "all", age "0-75" and offset "1".
		 jObject.put("location","".equals(locationName) ? "all" : locationName);
		 jObject.put("sex","".equals(genderName) ? "all" : genderName);
		 jObject.put("age",ageMin+"-"+ageMax);
		 jObject.put("cat_id",cat_idp);
		 jObject.put("offset","1");
		 jObject.put("algo","");
		 jObject.put("logged_user_id",appsetings.getString("UserId"));

		 // TalentsList receives the whole request as the "request" string extra, together with the
		 // title "search Results".
		 String json	= (jObject.toString());
		 Intent intent	= new Intent(SearchTalentFilterNew.this, TalentsList.class);
		 intent.putExtra("title", "search Results");
		 intent.putExtra("request", json);
		 startActivity(intent);
	} catch (JSONException e) {
		
		e.printStackTrace();
	}

	 }
    
}
