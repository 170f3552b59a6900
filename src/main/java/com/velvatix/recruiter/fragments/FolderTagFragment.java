/*
 * Runs a dialog that files one or more selected talents into folders, creates a folder named after
 * the search text, and adds or removes a talent from the user's list or from a job shortlist. On
 * creation it requests the folder list; the response fills tagList for the adapter and records
 * partly applied folders in the adapter's static setMinutag. Folder taps come back through
 * setData, which toggles ids in setTag, and the apply button chooses its request from that set.
 * Every request goes through update_on_server, and its result key picks a branch in
 * onTaskCompleteWithSuccess that stores a result code and dismisses. onDismiss then hands that
 * code to the InterFragmentActivity supplied by the host.
 */
package com.velvatix.recruiter.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvatix.recruiter.activity.CreateFolderActivity;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.adapter.AdapterFolderTagList;
import com.velvatix.recruiter.interfaces.CallBackFragment;
import com.velvatix.recruiter.interfaces.InterFragmentActivity;
import com.velvatix.recruiter.model.Tag;
import com.velvatix.recruiter.model.TagResponse;
import com.velvatix.recruiter.models.CategoryList;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This instance is the listener both for the folder adapter and for every FetchMyDataTask it
 * starts, so folder taps, visibility callbacks and server results all arrive here.
 */
public class FolderTagFragment extends DialogFragment implements CallBackFragment, AsyncTaskDual<String, String>, InterFragmentActivity {
	EditText edit_search;
	TextView txt_add_to_my_Artisrt,txt_empty_type, txt_select_folder, txt_remove_my_artist,txt_shortlisted;
	RelativeLayout rln_all_artists;
	View view_line, view_short;
	/**
	 * Receiver of the result code. It must be set through setInterFragmentActivity before the
	 * dialog is dismissed, because onDismiss calls it without a null check and a null reference
	 * would throw.
	 */
	InterFragmentActivity interFragmentActivity;
	LinearLayout lnl_cnt_recy;

	public void setInterFragmentActivity(InterFragmentActivity interFragmentActivity) {
		this.interFragmentActivity = interFragmentActivity;
	}

	public interface DialogListener {
		void onFinishEditDialog(String inputText);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Runs on every dismissal, including a plain close. If no request succeeded, returnObj is
		// still "" and returnpos is 0.
		interFragmentActivity.setData(returnObj, returnpos);

	}

	private View view;
	private AdapterFolderTagList adapter;
	private LinearLayout lnl_close;
	List<CategoryList> categoryList = new ArrayList<>();
	String CATEGORYLIST = "CATEGORYLIST";
	private RecyclerView recycle_category;
	private TagResponse tagResponse = new TagResponse();
	private TextView txt_tag_apply;
	private List<Tag> tagList = new ArrayList<>();
	private List<Tag> weakOriginaltagList = new ArrayList<>();
	/**
	 * Ids taken from the "selectedTag" argument. Requests send them as talent ids, and the
	 * single-talent calls use only the first entry.
	 */
	ArrayList<String> selectedTag = new ArrayList<>();
	private LinearLayout lnl_new_tags;
	/**
	 * Set to true whenever arguments are present, and sent with the folder-list request.
	 */
	boolean isUserList = false;
	private Bundle bundle;
	JSONArray jsonTalent = new JSONArray();
	/**
	 * Ids of the folders the user toggled in this dialog, kept by setData. Whether it is empty
	 * decides what the apply button sends.
	 */
	Set<String> setTag = new HashSet<>();
	private boolean show_status = false;
	private static final String SHORTLIST = "SHORTLIST";

	private static final String SHORTLIST_JOB = "SHORTLIST_JOB";

	private static final String SHORTLIST_REMOVE = "SHORTLIST_REMOVE";

	AppSettings appsetings;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so that every request builder can read "UserId" before any button can be
		// tapped.
		appsetings=new AppSettings(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private String request = "";

	private static final String REMOVELIST = "REMOVELIST";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_folder_tag, container, false);
		bundle = getArguments();
		recycle_category = (RecyclerView) view.findViewById(R.id.recycler_folder);
		lnl_new_tags = (LinearLayout) view.findViewById(R.id.lnl_new_tags);
		lnl_cnt_recy = (LinearLayout) view.findViewById(R.id.lnl_cnt_recy);
		lnl_close = (LinearLayout) view.findViewById(R.id.lnl_close);
		txt_tag_apply = (TextView) view.findViewById(R.id.txt_tag_apply);
		txt_select_folder = (TextView) view.findViewById(R.id.txt_select_folder);
		rln_all_artists = (RelativeLayout) view.findViewById(R.id.rln_all_artists);
		view_line = view.findViewById(R.id.view_line);
		edit_search = (EditText) view.findViewById(R.id.edit_search);
		txt_empty_type = (TextView) view.findViewById(R.id.txt_empty_type);
		txt_remove_my_artist = (TextView) view.findViewById(R.id.txt_remove_my_artist);

		txt_shortlisted = (TextView) view.findViewById(R.id.txt_shortlisted);
		txt_add_to_my_Artisrt = (TextView) view.findViewById(R.id.txt_add_to_my_Artisrt);
		view_short = view.findViewById(R.id.view_short);


		txt_remove_my_artist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// REMOVELIST is passed as the "rating" value. callRemoveMylist also uses it as the
				// result key.
				callRemoveMylist(REMOVELIST);
			}
		});

		txt_shortlisted.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// isShortlisted comes from the "shortlisted" argument, so the same button either
				// removes the talent from the job shortlist or adds it.
				if(isShortlisted){
					callRemoveJOBMylist(SHORTLIST_REMOVE);
				} else {
					callAddJOBMylist();
				}

			}
		});


		txt_add_to_my_Artisrt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				callAddMylist();
			}
		});

		// Without arguments the defaults stay in place: myartist false, show_status false and
		// isUserList false.
		if (bundle != null) {
			selectedTag = bundle.getStringArrayList("selectedTag");
			show_status = bundle.getBoolean("show_status", false);
			myartist = bundle.getBoolean("myartist", false);
			isUserList = true;
		}

		// Exactly one of the add and remove buttons is shown, chosen by the "myartist" argument.
		if (myartist) {
			txt_add_to_my_Artisrt.setVisibility(View.GONE);
			txt_remove_my_artist.setVisibility(View.VISIBLE);
		} else {
			txt_add_to_my_Artisrt.setVisibility(View.VISIBLE);
			txt_remove_my_artist.setVisibility(View.GONE);
		}

		try {

			// The job shortlist button and its divider stay visible only when the arguments carry
			// a "shortlisted" key. The jobid read alongside it is sent by both job calls.
			if (bundle.containsKey("shortlisted")) {

				isShortlisted = bundle.getBoolean("shortlisted", false);
				jobid = bundle.getString("jobid");

				if (isShortlisted) {
					txt_shortlisted.setText("SHORTLISTED APPLICANT");
				} else {
					txt_shortlisted.setText("SHORTLIST APPLICANT");
				}
			} else {
				txt_shortlisted.setVisibility(View.GONE);
				view_short.setVisibility(View.GONE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		recycle_category.setNestedScrollingEnabled(false);
		// The adapter starts with an empty tagList. The CATEGORYLIST response later fills it and
		// calls notifyDataSetChanged.
		adapter = new AdapterFolderTagList(getActivity(), tagList, this, selectedTag,this, show_status);
		adapter.flag = true;
		adapter.catSelected = "";
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		recycle_category.setLayoutManager(layoutManager);
		recycle_category.setAdapter(adapter);
		// Requests the folder list right away. Its response is handled under the CATEGORYLIST key.
		callserviceforfetchdatarepresent("getTagList", CATEGORYLIST);

		lnl_new_tags.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent returnIntent = new Intent(getActivity(), CreateFolderActivity.class);
				returnIntent.putStringArrayListExtra("selectedTag", selectedTag);
				returnIntent.putExtra("selected_Folders", "" + getfoldertoApply().toString().replaceAll("\\/", ""));
				returnIntent.putExtra("minus_Folders", "" + getfoldertoApply_minus().toString());
				// Sends the search text as a new folder name, along with the talents and the
				// current folder choices. Success under AddTag_CREATE dismisses the dialog with
				// position 2.
				callserviceforfetchAddTag("AddTag", "" + AddTag_CREATE);

			}
		});

		txt_tag_apply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no folders toggled, a talent already in the user's list goes through the
				// folder move request, and any other talent is shortlisted. With one toggled
				// folder, for example, the move request is always sent.
				if (setTag.size() < 1) {
					if (myartist) {
						callserviceforaddartist("ADDTAG");
					} else {
						callAddMylist();
					}
				} else {
					callserviceforaddartist("ADDTAG");

				}
			}
		});
		setTag.size();

		edit_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The text is lower-cased with the default locale before it reaches the adapter's
				// filter.
				String text = s.toString().toLowerCase(Locale.getDefault());
				adapter.getFilter().filter(text);

				// The create-folder row appears only while the search box holds text.
				if (s.toString().equalsIgnoreCase("")) {
					lnl_new_tags.setVisibility(View.GONE);
				} else {
					String myString = text + "" + "  Create New Folder";
					Spannable spanRange = new SpannableString(myString);
					// The colored span starts right after the typed text and covers 19 characters:
					// the two-space gap plus the 17 characters of "Create New Folder". For "abc"
					// it spans characters 3 through 21.
					spanRange.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.red_d1)), text.length(), text.length() + 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					txt_empty_type.setText(spanRange, TextView.BufferType.SPANNABLE);
					lnl_new_tags.setVisibility(View.VISIBLE);
				}
			}
		});

		return view;
	}

	/**
	 * Keeps the serialized body in request and sends it under the given result key.
	 */
	public void callserviceforfetchdatarepresent(String apicall, String api_type) {
		JSONObject jobj = new JSONObject();
		try {

			jobj.put("apicall", apicall);
			jobj.put("isUserList", isUserList);
			request = jobj.toString();
			update_on_server(jobj.toString(), api_type);
		} catch (Exception e) {

		}
	}

	/**
	 * Sends the talents, the folders to apply (tags whose isSelect is true) and the partly applied
	 * folders as JSON arrays, under the result key the caller passes.
	 */
	public void callserviceforaddartist(String api_type) {
		JSONObject jobj = new JSONObject();
		try {

			jobj.put("apicall", "MoveTalentFromFolder");
			jobj.put("selected_talent_ids", getArtist());
			jobj.put("selected_Folders", getfoldertoApply());
			jobj.put("minus_Folders", getfoldertoApply_minus());
			update_on_server(jobj.toString(), api_type);
		} catch (Exception e) {

		}
	}

	/**
	 * Without connectivity, it shows an alert that links to Wi-Fi settings and sends nothing.
	 * Otherwise it starts a new task whose result returns to onTaskCompleteWithSuccess with the
	 * same api_type.
	 */
	public void update_on_server(String requestMsg, String api_type) {
		if (!Utils.checkConnectivity(getActivity())) {
			final Intent send = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
			Utils.alertwith_image_dialog_with_intent(getActivity(), getString(R.string.no_internet), "", send, R.drawable.cross);
		} else {
			final FetchMyDataTask fetchdata_task;
			fetchdata_task = new FetchMyDataTask(getActivity(), requestMsg, this, true, api_type, "Please wait...");
			if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
				fetchdata_task.execute("https://api.recruiter-backend.example/recruiterapi/v6");
			}
			// Thirty seconds (1000 * 30 ms) after the start, the task is cancelled if it is still
			// running. The Handler is created on the calling thread, so this method needs a thread
			// with a Looper, such as the UI thread.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
						Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
						fetchdata_task.cancel(true);
					}
				}
			}, 1000 * 30);
		}
	}

	/**
	 * Reads a static set on the adapter class, so every instance shares its contents.
	 * getfoldertMinus adds to it after the folder list loads.
	 */
	public JSONArray getfoldertoApply_minus() {
		JSONArray jsonArray = new JSONArray();
		try {
			for (String tagid : AdapterFolderTagList.setMinutag) {
				jsonArray.put(tagid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonArray;
	}

	/**
	 * Collects the ids of the tags whose isSelect flag is set, in tagList order.
	 */
	public JSONArray getfoldertoApply() {
		JSONArray jsonArray = new JSONArray();
		for (Tag tag : tagList) {
			if (tag.isSelect()) {
				jsonArray.put(tag.getId());
			}
		}
		return jsonArray;
	}

	/**
	 * Copies selectedTag into a new JSON array. An empty list gives [].
	 */
	public JSONArray getArtist() {
		JSONArray jsonArray = new JSONArray();
		for (String tagid : selectedTag) {
			jsonArray.put(tagid);
		}
		return jsonArray;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	String AddTag_CREATE = "AddTag_CREATE";
	private boolean myartist = false;
	String returnObj = "";
	int returnpos = 0;
	private boolean isShortlisted=false;
	private String jobid="";


	/**
	 * Toggles the folder's id in setTag. Tapping folder "f1" once adds it, and tapping it again
	 * removes it. A non-Tag object causes a ClassCastException, which is logged and ignored.
	 */
	@Override
	public Object setData(Object obj, int position) {
		try {
			Tag tag = (Tag) obj;
			String tagId = tag.getId();
			if (setTag.contains(tagId)) {
				setTag.remove(tagId);
			} else {
				setTag.add(tagId);
			}
			setTag.size();
		} catch (Exception e) {
			e.printStackTrace();
		}
        return null;
	}

	@Override
	public void onTaskCompleteWithSuccess(String result, String API_TYPE) {
		// A null or empty result only shows a toast. A non-empty result goes to every branch whose
		// key matches API_TYPE, ignoring case.
		if (result != null && !result.equalsIgnoreCase("")) {


			// ADDTAG and SHORTLIST both report "add_mytalent" with position 1. A missing or
			// non-boolean "Error" throws JSONException, which is logged, and the dialog stays
			// open.
			if (API_TYPE.equalsIgnoreCase("ADDTAG")) {
				try {
					JSONObject objResponse = new JSONObject(result);
					boolean Error = objResponse.getBoolean("Error");
					if (!Error) {
						Intent returnIntent = new Intent();
						returnObj = "add_mytalent";
						returnpos = 1;
						this.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (API_TYPE.equalsIgnoreCase(SHORTLIST)) {
				try {

					JSONObject objResponse = new JSONObject(result);
					boolean Error = objResponse.getBoolean("Error");
					if (!Error) {
						Intent returnIntent = new Intent();
						returnObj = "add_mytalent";
						returnpos = 1;
						this.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Job shortlist success reports "add_shortlist".
			if (API_TYPE.equalsIgnoreCase(SHORTLIST_JOB)) {
				try {

					JSONObject objResponse = new JSONObject(result);
					boolean Error = objResponse.getBoolean("Error");
					if (!Error) {
						Intent returnIntent = new Intent();
						returnObj = "add_shortlist";
						returnpos = 1;
						this.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (API_TYPE.equalsIgnoreCase(SHORTLIST_REMOVE)) {
				try {

					JSONObject objResponse = new JSONObject(result);
					boolean Error = objResponse.getBoolean("Error");
					if (!Error) {
						Intent returnIntent = new Intent();
						returnObj = "remove_shortlist";
						returnpos = 1;
						this.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}


			// Creating a folder is the only success that reports position 2, so the host can tell
			// it apart from the other "add_mytalent" result.
			if (API_TYPE.equalsIgnoreCase(AddTag_CREATE)) {
				try {
					JSONObject objResponse = new JSONObject(result);
					boolean Error = objResponse.getBoolean("Error");
					if (!Error) {
						returnObj = "add_mytalent";
						returnpos = 2;
						this.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Like the other result keys, REMOVELIST dismisses only when the "Error" flag is false.
			if (API_TYPE.equalsIgnoreCase(REMOVELIST)) {
				try {
					JSONObject objResponse = new JSONObject(result);
					boolean Error = objResponse.getBoolean("Error");
					if (!Error) {
						returnObj = "remove_mytalent";
						returnpos = 1;
						this.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// getBoolean("Error") throws if the flag is missing, and then the list is left as it
			// was. The flag's value does not stop the Gson parse.
			if (API_TYPE.equalsIgnoreCase(CATEGORYLIST)) {
				try {
					JSONObject objResponse = new JSONObject(result);
					boolean Error = objResponse.getBoolean("Error");
					tagResponse = new Gson().fromJson(result, TagResponse.class);
					tagList.clear();
					try {
						// If getTags() returns null, the inner catch hides the folder header
						// views, the same as for an empty list.
						if (!tagResponse.getTags().isEmpty()) {
							tagList.addAll(tagResponse.getTags());
						}
						if (tagList.isEmpty()) {
							view_line.setVisibility(View.GONE);
							txt_select_folder.setVisibility(View.GONE);
							rln_all_artists.setVisibility(View.GONE);
						} else {
							view_line.setVisibility(View.VISIBLE);
							txt_select_folder.setVisibility(View.VISIBLE);
							rln_all_artists.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						e.printStackTrace();
						txt_select_folder.setVisibility(View.GONE);
						view_line.setVisibility(View.GONE);
						rln_all_artists.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
					try {
						// Runs after the list is refreshed, so setMinutag reflects the folders
						// just loaded.
						JSONArray jsonArray = getfoldertMinus();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			Toast.makeText(getActivity(), "Server not responding....", Toast.LENGTH_SHORT).show();
		}
	}


	public void callAddMylist() {

		JSONObject mJsonObject = new JSONObject();
		try {
			mJsonObject.put("apicall", "UserShortList");
			mJsonObject.put("rating", "");
			mJsonObject.put("logged_user_id", appsetings.getString("UserId"));
			// Only the first selected talent is sent. An empty list throws
			// IndexOutOfBoundsException, which the empty catch swallows, so no request goes out.
			mJsonObject.put("talent_id", selectedTag.get(0));
			mJsonObject.put("device_id", new GCMManager(getActivity()).getRegistrationId());
			mJsonObject.put("os_type", "2");
			mJsonObject.put("offset", "0");
			mJsonObject.put("app_version", Utils.getAppVersion(getActivity()));
			Log.i("request", mJsonObject.toString());
			update_on_server(mJsonObject.toString(), SHORTLIST);
		} catch (Exception ex) {
		}
	}


	/**
	 * Sends the logged-in user id both as logged_user_id and as user_id, together with jobid from
	 * the arguments.
	 */
	public void callAddJOBMylist() {

		JSONObject mJsonObject = new JSONObject();
		try {
			mJsonObject.put("apicall", "JobUserShortList");
			mJsonObject.put("logged_user_id", appsetings.getString("UserId"));
			mJsonObject.put("user_id", appsetings.getString("UserId"));
			mJsonObject.put("talent_id", selectedTag.get(0));
			mJsonObject.put("device_id", new GCMManager(getActivity()).getRegistrationId());
			mJsonObject.put("os_type", "2");
			mJsonObject.put("offset", "0");
			mJsonObject.put("job_id", jobid);
			mJsonObject.put("app_version", Utils.getAppVersion(getActivity()));
			Log.i("request", mJsonObject.toString());
			update_on_server(mJsonObject.toString(), SHORTLIST_JOB);
		} catch (Exception ex) {
		}
	}


	// Marks folders that hold only some of the selected talents as partially applied
	public JSONArray getfoldertMinus() {
		JSONArray jsonArray = new JSONArray();
		try {
			int count = 0;
			iterator_tag:
			for (Tag tag : tagList) {
				count = 0;
				for (String artistId : selectedTag) {
					if (tag.getArtistId().contains(artistId)) {
						count++;
					}
				}
				// With selectedTag [a, b, c], a folder holding a and b counts 2 and is added. A
				// folder holding all three counts 3, and one holding none counts 0; both are
				// skipped. The count cannot exceed the list size, because each entry is checked
				// once.
				if (count == selectedTag.size()) {
					continue iterator_tag;
				} else if (count == 0) {
					continue iterator_tag;
				} else if (count > selectedTag.size()) {
					continue iterator_tag;
				} else {
					AdapterFolderTagList.setMinutag.add(tag.getId());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonArray;
	}

	@Override
	public Object getCallbacks(Object obj) {
		// The object must be a Boolean, which the cast unboxes. It shows or hides the list
		// container. A null would throw at the unboxing.
		boolean isVisable = (boolean) obj;
		if (isVisable) {
			lnl_cnt_recy.setVisibility(View.VISIBLE);
		} else {
			lnl_cnt_recy.setVisibility(View.GONE);
		}
        return null;
	}


	public void callserviceforfetchAddTag(String apicall, String api_type) {
		JSONObject jobj = new JSONObject();
		try {

			jobj.put("apicall", apicall);
			// Unlike callserviceforaddartist, both folder fields are sent as strings holding the
			// array text, and every "/" is removed from the selected-folder string.
			jobj.put("selected_Folders", "" + getfoldertoApply().toString().replaceAll("\\/", ""));
			jobj.put("minus_Folders", "" + getfoldertoApply_minus().toString());
			JSONArray jsonArray = new JSONArray();
			if (!selectedTag.isEmpty()) {
				for (String tagid : selectedTag) {
					jsonArray.put(tagid);
				}
				String asd = jsonArray.toString();
			}
			jobj.put("tag_name", edit_search.getText().toString());
			// Talents are sent as an array, [] when none are selected. tag_id is left empty
			// because the server is asked to create the folder.
			jobj.put("selected_talent_ids", jsonArray);
			jobj.put("tag_id", "");
			update_on_server(jobj.toString(), api_type);
		} catch (Exception e) {

		}
	}

	/**
	 * The parameter goes into the "rating" field. The result key is always REMOVELIST.
	 */
	public void callRemoveMylist(String rating) {

		JSONObject mJsonObject = new JSONObject();
		try {
			mJsonObject.put("apicall", "RemoveUserShortList");
			mJsonObject.put("rating", rating);
			mJsonObject.put("logged_user_id", appsetings.getString("UserId"));
			mJsonObject.put("talent_id", selectedTag.get(0));
			mJsonObject.put("device_id", new GCMManager(getActivity()).getRegistrationId());
			mJsonObject.put("os_type", "2");
			mJsonObject.put("offset", "0");
			mJsonObject.put("app_version", Utils.getAppVersion(getActivity()));
			Log.i("request", mJsonObject.toString());
			update_on_server(mJsonObject.toString(), REMOVELIST);
		} catch (Exception ex) {
		}
	}


	/**
	 * The parameter is used only as the result key. The shortlist button passes SHORTLIST_REMOVE,
	 * which leads to the "remove_shortlist" branch.
	 */
	public void callRemoveJOBMylist(String rating) {

		JSONObject mJsonObject = new JSONObject();
		try {

			mJsonObject.put("apicall", "JobRemoveFromShortlist");
			mJsonObject.put("logged_user_id", appsetings.getString("UserId"));
			mJsonObject.put("talent_id", selectedTag.get(0));
			mJsonObject.put("device_id", new GCMManager(getActivity()).getRegistrationId());
			mJsonObject.put("os_type", "2");
			mJsonObject.put("offset", "0");
			mJsonObject.put("job_id", jobid);
			mJsonObject.put("user_id", appsetings.getString("UserId"));
			mJsonObject.put("app_version", Utils.getAppVersion(getActivity()));

			Log.i("request", mJsonObject.toString());
			update_on_server(mJsonObject.toString(),rating);
		} catch (Exception ex) {
		}
	}

	@Override
	public void onTaskCompleteWithError(String result, String API_TYPE) {

	}
}
