/*
 * Collects the talent-preference step of a job post (gender, an age range, a base location and
 * per-attribute choices) and stores it in the shared Constant.postmodel. onCreateView builds the
 * views once and wires the listeners, and onActivityCreated then calls setdata to put saved values
 * back into them. The attribute list comes from Constant.attributes, or is fetched from the server
 * through update_on_server_without_progress, with onTaskCompleteWithSuccess routing each reply by
 * its tag. Dialog clicks are buffered in hashMaps until OK or Cancel applies them to
 * Constant.gender_type or to the attribute items, and Back and Next both call savedata.
 */
package com.velvatix.recruiter.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.velvatix.recruiter.activity.PostJobActivity;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.adapter.AutoSuggestAdapter;
import com.velvatix.recruiter.adapter.Talent_Preferance_Adapter_Recy;
import com.velvatix.recruiter.dialog.MaterialDialog;
import com.velvatix.recruiter.interfaces.InterFragmentActivity;
import com.velvatix.recruiter.interfaces.RecycleItemClick;
import com.velvatix.recruiter.model.Attribute;
import com.velvatix.recruiter.model.AttributeItem;
import com.velvatix.recruiter.model.Location;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click listener for its buttons, as the callback for network tasks (AsyncTaskDual) and as
 * the row-click handler for the attribute list.
 */
public class FragPJTalentPref extends Fragment implements View.OnClickListener, AsyncTaskDual<String, String>, RecycleItemClick {
	private static final String SUBMITJOBS = "SUBMITJOBS";
	Talent_Preferance_Adapter_Recy Talent_preferance_adapter;
	/**
	 * Holds the list built from a server reply before it is published to Constant.attributes; when
	 * the category is unchanged it simply refers to Constant.attributes.
	 */
	ArrayList<Attribute> attributesCopy;
	private String basedin_location_id;
	String catid;
	private LinearLayout cntLnlPrefre;
	private TextView txtInputHeader;
	private TextInputLayout linerlayoutGender;
	private EditText editTextGender;
	private LinearLayout cntLnlAge;
	private TextView textMin1;
	private TextView textMax1;
	private CrystalRangeSeekbar rangeSeekbar1;
	private TextInputLayout linerlayoutLocation;
	private AutoCompleteTextView editText_location;
	private RelativeLayout cntBottom;
	private Button buttonBack;
	private Button buttonNext;
	RecyclerView recycle_attribute;
	private InterFragmentActivity mCallback;
	private static final String SEARCHAUTO = "SEARCHAUTO";
	private ArrayAdapter<Location> adapterautotext;
	private Location selectedLocation;
	/**
	 * Empty means no suggestion has been picked for the current location text.
	 */
	String job_location_id = "";
	// The location text that job_location_id belongs to.
	String job_location_name = "";
	RecycleItemClick recycleItemClick;
	/**
	 * Replaced with a fresh label array on every returnVaste call.
	 */
	private String[] ITEMS = {};
	private View view;
	String TALENTPREFERENCELIST = "TALENTPREFERENCELIST";
	/**
	 * Index into Constant.attributes of the attribute whose dialog is open; stays -1 until the
	 * first row click, and setSelectedBoolean depends on it.
	 */
	int AttriPos = -1;
	JSONArray AttrijsonObject = new JSONArray();
	/**
	 * Pending checkbox toggles from whichever dialog is open, keyed by item position with the last
	 * checked state; shared by the gender and attribute dialogs and cleared after each apply.
	 */
	HashMap<Integer, Boolean> hashMaps = new HashMap<Integer, Boolean>();
	HashMap<Integer, Boolean> hashMapsSinle = new HashMap<Integer, Boolean>();
	boolean seekbarScroled = true;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);


		// Runs after onCreateView, so every view used by setdata already exists.
		setdata();
	}



	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached, so when this fragment returns from the back stack the same
		// view is reused and listeners are not added twice.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_frag_pjtalent_pref, container, false);
			findViews(view);
			// The cast requires this fragment to be hosted by PostJobActivity.
			catid = ((PostJobActivity) getActivity()).CatId;
			rangeSeekbar1.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
				@Override
				public void finalValue(Number minValue, Number maxValue) {

				}
			});
			recycleItemClick = this;
			// A fetch happens only when the category changed and no attributes are cached; if the
			// category changed but Constant.attributes is not empty, the existing list is shown by
			// setdata.
			if (((PostJobActivity) getActivity()).IsCatIdChange){
				if (Constant.attributes.isEmpty()) {
					callserviceforfetchdataTalentPrefences(TALENTPREFERENCELIST);
				}
			}else {
				attributesCopy = Constant.attributes;

			}


			// Starts empty and is swapped for an AutoSuggestAdapter on each location reply;
			// onItemClick casts to that type, so picks are only possible once a reply has filled a
			// list.
			adapterautotext = new ArrayAdapter<Location>(getActivity(), R.layout.autocomplete_text);
			adapterautotext.setNotifyOnChange(true);
			// AutoCompleteTextView treats values below 1 as 1, so filtering can start from the
			// first character.
			editText_location.setThreshold(0);
			editText_location.setAdapter(adapterautotext);
			editText_location.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Returns early for text set in code: setdata and onItemClick store the name
					// first, so the watcher neither clears the id nor starts a search.
					if (s.toString().equals(job_location_name) || editText_location.isPerformingCompletion()) {
						return;
					}
					// Any real edit drops the chosen id until a suggestion is picked again.
					job_location_id = "";

					// Needs more than two characters, and either some deleted text or at most one
					// inserted character; typing "e" after "Pun" passes (before 0, count 1), while
					// pasting "Mumbai" into an empty field (count 6) sends nothing.
					if ((s.toString()).length() > 2 && ((before >= 1) || (count <= 1))) {


						// Equal removed and inserted lengths, such as one character swapped for
						// another (before 1, count 1), are ignored.
						if (before == count) {
							return;
						}

						Log.d("onTextChanged","onTextChanged");

						// Old suggestions are removed before the request so stale places are not
						// offered.
						adapterautotext.clear();

						JSONObject object = new JSONObject();
						try {
							object.put("apicall", "SearchAuto");
							object.put("tag", editText_location.getText().toString());
							update_on_server_without_progress(object.toString(), SEARCHAUTO);


						} catch (Exception localException) {
						}
					}

				}
			});

			editText_location.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					// position indexes the adapter set by the latest location reply.
					selectedLocation = ((AutoSuggestAdapter) adapterautotext).getLocation(position);
					job_location_name = selectedLocation.locationName;
					// Because job_location_name already equals this text, the watcher leaves
					// job_location_id alone.
					editText_location.setText(selectedLocation.locationName);
					// The id is set when a suggestion is picked and cleared when the text is
					// edited away from it; savedata stores text and id separately.
					job_location_id = selectedLocation.locationId;
					editText_location.clearFocus();

				}
			});


			// savedata reads the ages from these labels, not from the seekbar.
			rangeSeekbar1.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
				@Override
				public void valueChanged(Number minValue, Number maxValue) {
					textMin1.setText(String.valueOf(minValue));
					textMax1.setText(String.valueOf(maxValue));

				}
			});

		}
		return view;
	}

	public void setDataInterface(InterFragmentActivity callback) {

		this.mCallback = callback;
	}


	/**
	 * Both the attribute list and the location search go through here; TAG is handed back to
	 * onTaskCompleteWithSuccess to pick the branch. With no connectivity nothing is sent, and a
	 * dialog carrying a Wi-Fi settings intent is shown.
	 */
	public void update_on_server_without_progress(final String jsonRequest, final String TAG) {

		if (Utils.checkConnectivity(getActivity())) {
			final FetchMyDataTask fetchdata_task = new FetchMyDataTask(getActivity(),
					jsonRequest, this, false, TAG, "Please wait...");

			// A newly created task is PENDING, so it is executed on every call.
			if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING)
				fetchdata_task.execute("https://www.jobportal.example/recruiterapi/v6");


			// Cancel the request if it is still running after 30 seconds
			Handler handler = new Handler();
			// The Handler is created on the calling thread, so the timeout check runs there 30
			// seconds later.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
						Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
						// With AsyncTask, a cancelled task runs onCancelled instead of
						// onPostExecute.
						fetchdata_task.cancel(true);
					}
				}
			}, 30000L);

		} else {

			Intent networkIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			Utils.alertwith_image_dialog_with_intent(getActivity(), getString(R.string.no_internet), "", networkIntent, R.drawable.cross);
		}

	}


	/**
	 * Binds the views and registers this fragment for three of them; onClick tells them apart by
	 * identity.
	 */
	private void findViews(View view) {
		cntLnlPrefre = (LinearLayout) view.findViewById(R.id.cnt_lnl_prefre);
		txtInputHeader = (TextView) view.findViewById(R.id.txt_input_header);
		linerlayoutGender = (TextInputLayout) view.findViewById(R.id.linerlayout_gender);
		editTextGender = (EditText) view.findViewById(R.id.editText_gender);
		cntLnlAge = (LinearLayout) view.findViewById(R.id.cnt_lnl_age);
		textMin1 = (TextView) view.findViewById(R.id.textMin1);
		textMax1 = (TextView) view.findViewById(R.id.textMax1);
		rangeSeekbar1 = (CrystalRangeSeekbar) view.findViewById(R.id.rangeSeekbar1);
		linerlayoutLocation = (TextInputLayout) view.findViewById(R.id.linerlayout_location);
		editText_location = (AutoCompleteTextView) view.findViewById(R.id.editText_location);
		cntBottom = (RelativeLayout) view.findViewById(R.id.cnt_bottom);
		buttonBack = (Button) view.findViewById(R.id.button_back);
		buttonNext = (Button) view.findViewById(R.id.button_next);
		recycle_attribute = (RecyclerView) view.findViewById(R.id.recycle_attribute);

		buttonBack.setOnClickListener(this);
		buttonNext.setOnClickListener(this);
		editTextGender.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		if (view == editTextGender) {
			showMaterialDialogListMultiChoice();
		}

		if (view == buttonBack) {

			// popBackStack is asynchronous, so the views savedata reads still exist when it runs.
			getFragmentManager().popBackStack();
			savedata();

		} else if (view == buttonNext) {


			// Gender is the only required field; the error is cleared by either gender dialog
			// button.
			if (editTextGender.getText().toString().equalsIgnoreCase("")) {
				linerlayoutGender.setError("Required");
			} else {
				savedata();
				getprefrence();
				FragPJAddiDetals fragPJAddiDetals = new FragPJAddiDetals();
				FragmentManager fm = getActivity().getSupportFragmentManager();

				FragmentTransaction ft = fm.beginTransaction();
				// Added to the back stack, so Back on the next step brings this fragment and its
				// cached view back.
				ft.replace(R.id.cmt_frame, fragPJAddiDetals);
				ft.addToBackStack(null);
				ft.commit();


			}


		}


	}

	/**
	 * Gender picker: preselects from getSelectedCategory, buffers clicks in hashMaps, applies them
	 * to Constant.gender_type on OK and discards them on Cancel, then writes the joined names into
	 * the field.
	 */
	private void showMaterialDialogListMultiChoice() {
		new MaterialDialog.Builder(getActivity())
				.title("Gender")
				.message(null)
				.positiveText("OK")
				.negativeText("Cancel")
				.positiveColor(R.color.red_color)
				.negativeColor(R.color.red_color)
				.listItemsMultiChoice(Constant.POSTGENDER)
				.ObjectAdapter(Constant.POSTGENDER)
				.selection(getSelectedCategory())
				.itemClickListener(new MaterialDialog.ItemClickListener() {
					@Override
					public void onClick(View view, int which, long id, boolean isChecked) {
						super.onClick(view, which, id, isChecked);
						hashMaps.put(which, isChecked);
					}
				})
				.buttonCallback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						super.onPositive(dialog);
						// Applying the buffer first means getgender already includes the new
						// choices.
						setSelectedBooleanForGender();
						editTextGender.setText(getgender());

						if (Constant.gender_type.size() < 0) {
							editTextGender.setText("");
						} else {

							linerlayoutGender.setError(null);
						}
						return;
					}

					@Override
					public void onNegative(MaterialDialog dialog) {
						super.onNegative(dialog);
						editTextGender.setText(getgender());
						// Clearing here keeps cancelled toggles out of the next dialog.
						hashMaps.clear();
						if (Constant.gender_type.size() < 0) {
							editTextGender.setText("");
						} else {

							linerlayoutGender.setError(null);
						}


						return;
					}
				}).
				build().show();

	}

	/**
	 * Attribute picker for the row stored in AttriPos; labels come from returnVaste in rawData
	 * order, so each click position is also an index into that attribute's rawData.
	 */
	private void showMaterialDialogListMultiChoice(Attribute rawData, String AttributeName, String[] itemsLocal) {
		new MaterialDialog.Builder(getActivity())
				.title("" + AttributeName)
				.message(null)
				.positiveText("OK")
				.negativeText("Cancel")
				.positiveColor(R.color.red_color)
				.negativeColor(R.color.red_color)
				.listItemsMultiChoice(itemsLocal)
				.ObjectAdapter(rawData)
				.selection(-2)
				.itemClickListener(new MaterialDialog.ItemClickListener() {
					@Override
					public void onClick(View view, int which, long id, boolean isChecked) {
						super.onClick(view, which, id, isChecked);
						hashMaps.put(which, isChecked);
					}
				})
				.buttonCallback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						super.onPositive(dialog);

						// Writes the buffered states onto the items of the attribute at AttriPos.
						setSelectedBoolean();

						try {

							for (int i = 0; i < Constant.attributes.size(); i++) {

							}
							// The recomputed selection JSON is stored and then given to a new
							// adapter, so the list shows the new choices.
							Constant.postmodel.setAttrijsonObject(getprefrence());
							ArrayList<Attribute> attrinewibjects = new ArrayList<>();
							attrinewibjects = Constant.attributes;
							showAttributeList(getActivity(), attrinewibjects, recycleItemClick, Constant.postmodel.getAttrijsonObject());


						} catch (Exception e) {
							e.printStackTrace();
						}


						return;
					}

					@Override
					public void onNegative(MaterialDialog dialog) {
						super.onNegative(dialog);

						// For each buffered position, sets the opposite of its last recorded
						// state: an item last clicked to checked (true) is set to not selected.
						setSelectedBooleanNegative();
						hashMaps.clear();


						try {

							for (int i = 0; i < Constant.attributes.size(); i++) {

							}
							Constant.postmodel.setAttrijsonObject(getprefrence());
							ArrayList<Attribute> attrinewibjects = new ArrayList<>();
							attrinewibjects = Constant.attributes;
							showAttributeList(getActivity(), attrinewibjects, recycleItemClick, Constant.postmodel.getAttrijsonObject());
							Talent_preferance_adapter.notifyDataSetChanged();

						} catch (Exception e) {
							e.printStackTrace();
						}
						return;
					}
				}).
				build().show();

	}

	/**
	 * Request body carries the category id; if building it throws, the exception is swallowed and
	 * nothing is sent.
	 */
	public void callserviceforfetchdataTalentPrefences(String tag) {
		JSONObject object;
		object = new JSONObject();
		try {
			object.put("apicall", "TalentPreferenceList");
			object.put("cat_id", catid);
			update_on_server_without_progress(object.toString(), tag);
		} catch (Exception e) {
		}
	}


	/**
	 * Stores the row index for the dialog callbacks before opening the picker for that attribute.
	 */
	@Override
	public void ItemClick(int pos) {

		AttriPos = pos;
		ArrayList<Attribute> attrinewibjects = new ArrayList<>();
		attrinewibjects = Constant.attributes;
		showMaterialDialogListMultiChoice(Constant.attributes.get(pos), Constant.attributes.get(pos).att_name, returnVaste(Constant.attributes.get(pos).rawData));

	}

	/**
	 * Keeps rawData order, so label i describes rawData item i.
	 */
	public String[] returnVaste(ArrayList<AttributeItem> rawData) {
		ITEMS = new String[rawData.size()];
		for (int i = 0; i < rawData.size(); i++) {
			ITEMS[i] = rawData.get(i).att_Name;
		}

		return ITEMS;
	}


	/**
	 * Only items whose isCheckable is true are included, each as an object with att_id and
	 * att_name; with none, the array is empty.
	 */
	public JSONArray getSelectedArray(ArrayList<AttributeItem> sampleObjects) throws JSONException {
		JSONArray jsonArray = new JSONArray();
		for (AttributeItem object : sampleObjects) {
			if (object.isCheckable()) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("att_id", object.getSelectedId());
				jsonObject.put("att_name", object.getDisplayValue());
				jsonArray.put(jsonObject);
			}
		}
		return jsonArray;
	}

	/**
	 * Joins the display values of checkable items, each prefixed by a comma, then drops the first
	 * comma: "A" and "B" give ",A,B" and then "A,B".
	 */
	public String getSelectedAttribute(ArrayList<AttributeItem> sampleObjects) throws JSONException {
		String attRe = "";
		for (AttributeItem object : sampleObjects) {
			if (object.isCheckable())
				attRe = attRe + "," + object.getDisplayValue();

		}
		return attRe.substring(1, attRe.length());
	}


	/**
	 * One object per attribute that has at least one selected item; attributes with none are left
	 * out, so output positions need not match Constant.attributes. An empty attribute list gives
	 * an empty array.
	 */
	public JSONArray getprefrence() {
		JSONArray attrijsonObject = new JSONArray();
		if (Constant.attributes.isEmpty()) {

		} else {
			for (int i = 0; i < Constant.attributes.size(); i++) {
				JSONObject jsRespons = new JSONObject();
				boolean nullObj = false;
				try {

					jsRespons.put("parent_id", Constant.attributes.get(i).parent_id);
					jsRespons.put("att_name", Constant.attributes.get(i).att_name);
					jsRespons.put("display_type", Constant.attributes.get(i).display_type);
					JSONArray btechTab = new JSONArray();
					btechTab = getSelectedArray(Constant.attributes.get(i).rawData);
					if (btechTab.length() > 0) {
						jsRespons.put("item", btechTab);
					} else {
						nullObj = true;
					}
				} catch (JSONException e2) {
					e2.printStackTrace();
				}

				if (!nullObj) {
					attrijsonObject.put(jsRespons);
				}

			}
		}

		return attrijsonObject;
	}

	/**
	 * Copies the screen into Constant.postmodel; gender comes from Constant.gender_type, falling
	 * back to the field text when that list gives an empty string, and location text and id are
	 * stored separately.
	 */
	public void savedata() {

		String selectedGender = getgender();

		if (selectedGender.equalsIgnoreCase("")) {

			selectedGender = editTextGender.getText().toString();
		}

		Constant.postmodel.setJob_gender(selectedGender);
		Constant.postmodel.setMinAge(textMin1.getText().toString());
		Constant.postmodel.setMaxAge(textMax1.getText().toString());
		Constant.postmodel.setBasein_location(editText_location.getText().toString());
		Constant.postmodel.setBasein_location_id(job_location_id);
		Constant.postmodel.setAttrijsonObject(getprefrence());

	}

	/**
	 * Joins Constant.gender_type with ", " and no leading separator: ["Male", "Female"] gives
	 * "Male, Female"; an empty list gives "".
	 */
	public String getgender() {
		String Mgender = "";
		String gender_all = "";
		Mgender = Mgender.replaceAll("\"", "");
		gender_all = gender_all.replace("[", "");
		gender_all = gender_all.replace("]", "");

		for (String s : Constant.gender_type) {
			if (Mgender.equalsIgnoreCase("")) {
				Mgender = Mgender + s;
			} else {

				Mgender = Mgender + ", " + s;
			}
		}


		return Mgender;
	}

	/**
	 * Needs AttriPos set by ItemClick; each key is a position in that attribute's rawData.
	 */
	public void setSelectedBoolean() {

		for (Integer key : hashMaps.keySet()) {
			Boolean stockName = hashMaps.get(key);
			Constant.attributes.get(AttriPos).rawData.get(key).setIsSelected(stockName);
		}
		hashMaps.clear();
	}

	/**
	 * A checked position adds its POSTGENDER label to Constant.gender_type and an unchecked one
	 * removes it.
	 */
	public void setSelectedBooleanForGender() {
		for (Integer key : hashMaps.keySet()) {
			Boolean stockName = hashMaps.get(key);
			if (stockName) {
				Constant.gender_type.add(Constant.POSTGENDER[key]);
			} else {
				Constant.gender_type.remove(Constant.POSTGENDER[key]);
			}

		}
		hashMaps.clear();
	}

	public void setSelectedBooleanNegative() {

		for (Integer key : hashMaps.keySet()) {
			Boolean stockName = hashMaps.get(key);
			Constant.attributes.get(AttriPos).rawData.get(key).setIsSelected(!stockName);
		}
		hashMaps.clear();
	}

	/**
	 * Three slots, where slot i holds i when that gender is present and stays null otherwise; both
	 * lower-case and capitalised spellings match, so a list holding "Female" gives [null, 1,
	 * null].
	 */
	public Integer[] getSelectedCategory() {
		Integer index[] = new Integer[3];

		if (Constant.gender_type.contains("male")) {
			index[0] = 0;

		}
		if (Constant.gender_type.contains("female")) {
			index[1] = 1;

		}
		if (Constant.gender_type.contains("others")) {
			index[2] = 2;
		}
		if (Constant.gender_type.contains("Male")) {
			index[0] = 0;

		}
		if (Constant.gender_type.contains("Female")) {
			index[1] = 1;

		}
		if (Constant.gender_type.contains("Others")) {
			index[2] = 2;
		}


		return index;
	}

	/**
	 * Restores saved values; when no gender text was saved, Constant.gender_type is emptied so the
	 * picker starts blank.
	 */
	public void setdata() {
		editTextGender.setText(Constant.postmodel.getJob_gender());

		if (editTextGender.getText().toString().equalsIgnoreCase("")) {
			Constant.gender_type.clear();
		}



		// Setting the name before the text makes the watcher ignore this setText.
		job_location_name = Constant.postmodel.getBasein_location();
		editText_location.setText(Constant.postmodel.getBasein_location());

		job_location_id = Constant.postmodel.getBasein_location_id();


		textMin1.setText(Constant.postmodel.getMinAge());
		try {
			Handler handler = new Handler();
			// The max label and the seekbar start values are set 15 ms later, max first and then
			// min, with apply() committing both.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					seekbarScroled = false;
					textMax1.setText(Constant.postmodel.getMaxAge());
					rangeSeekbar1.setMaxStartValue(Float.parseFloat(Constant.postmodel.getMaxAge())).setMinStartValue(Float.parseFloat(Constant.postmodel.getMinAge())).apply();


				}
			}, 15);

		}catch (NumberFormatException ex){
			ex.printStackTrace();
		}
		// The saved selection JSON is passed so rows can show earlier choices.
		Talent_preferance_adapter = new Talent_Preferance_Adapter_Recy(getActivity(), Constant.attributes, this, Constant.postmodel.getAttrijsonObject());
		// This first binding uses reverseLayout false, like the rebuilds after the network response
		// and after the dialogs.
		LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		recycle_attribute.setLayoutManager(llm);
		recycle_attribute.setAdapter(Talent_preferance_adapter);
	}

	/**
	 * Routes by tag. If the reply is not valid JSON, jsonObjectMain stays null: the attribute
	 * branch is skipped, and in the location branch the failed lookup is caught, so the suggestion
	 * list is emptied.
	 */
	@Override
	public void onTaskCompleteWithSuccess(String result, String TAG) {

		JSONObject jsonObjectMain = null;
		try {
			jsonObjectMain = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (TAG.equalsIgnoreCase(TALENTPREFERENCELIST) && jsonObjectMain != null) {

			try {

				// A missing "Error" key throws, is caught below, and leaves the list unchanged.
				String error = jsonObjectMain.getString("Error");
				String msg = jsonObjectMain.optString("Message");
				String flagver = jsonObjectMain.optString("flagav");
				if (flagver.equalsIgnoreCase("1")) {

				}

				if (error.equalsIgnoreCase("false")) {

					JSONArray jsonArray = jsonObjectMain.getJSONArray("TalentPreferenceList");
					attributesCopy = new ArrayList<Attribute>();
					// An empty list leaves Constant.attributes and the shown list as they were.
					if (jsonArray.length() > 0) {
						recycle_attribute.setVisibility(View.VISIBLE);

						for (int i = 0; i < jsonArray.length(); i++) {
							Attribute attribute = new Attribute();
							JSONObject obj = jsonArray.getJSONObject(i);
							attribute.parent_id = obj.getString("parent_id");
							attribute.att_name = obj.getString("att_name");
							attribute.display_type = obj.getString("display_type");
							attribute.rawData = new ArrayList<>();
							// An attribute without an "item" array throws, which aborts the whole
							// parse before Constant.attributes is replaced.
							JSONArray jsonItemArray = obj.getJSONArray("item");
							if (jsonItemArray.length() > 0) {
								for (int j = 0; j < jsonItemArray.length(); j++) {
									JSONObject jsonObject = jsonItemArray.getJSONObject(j);
									AttributeItem attributeItem = new AttributeItem();
									attributeItem.att_id = jsonObject.getString("att_id");
									attributeItem.att_Name = Utils.getCapitalize(jsonObject.getString("att_name"));
									attribute.rawData.add(attributeItem);
								}
							}


							attributesCopy.add(attribute);

						}


						// The new items start with default selection state; earlier choices reach
						// the adapter only through the saved JSON passed to it.
						Constant.attributes = attributesCopy;


						AttrijsonObject = Constant.postmodel.getAttrijsonObject();

						Talent_preferance_adapter = new Talent_Preferance_Adapter_Recy(getActivity(), Constant.attributes, this, AttrijsonObject);
						LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
						recycle_attribute.setLayoutManager(llm);
						recycle_attribute.setAdapter(Talent_preferance_adapter);


					}

				} else {
					// The server message is shown when "Error" is not "false".
					Utils.alertwith_image_dialog_with_finish_image_gone(getActivity(), msg, "", R.drawable.cross);

				}
			} catch (JSONException e) {
				e.printStackTrace();

			}
		}


		// Checked separately from the branch above, but the two tags differ, so only one branch
		// handles any reply.
		if (TAG.equalsIgnoreCase(SEARCHAUTO)) {

			ArrayList<Location> LocationList = new ArrayList();
			try {
				JSONArray locations = jsonObjectMain.getJSONArray("SearchAuto");
				int i = 0;
				int count = locations.length();


				while (i < count) {
					JSONObject jsonObject = locations.getJSONObject(i);
					Location location = new Location();
					location.locationId = jsonObject.getString("id");
					location.locationName = jsonObject.getString("location");
					LocationList.add(location);
					i++;
				}
			} catch (Exception e) {

			}

			// A new adapter is built for every reply, which also replaces the empty adapter set up
			// in onCreateView.
			adapterautotext = new AutoSuggestAdapter(getActivity(), R.layout.autocompletelocation, LocationList);
			adapterautotext.setNotifyOnChange(true);
			editText_location.setAdapter(adapterautotext);
			adapterautotext.notifyDataSetChanged();

			Log.d("YourApp", "onPostExecute : autoCompleteAdapter" + adapterautotext.getCount());

		}

	}

	/**
	 * Builds a new adapter and layout manager on every call instead of updating the existing
	 * adapter.
	 */
	public void showAttributeList(Context context, ArrayList<Attribute> attributeArrayList, RecycleItemClick recycleItemClick, JSONArray AttrijsonObject) {
		Talent_preferance_adapter = new Talent_Preferance_Adapter_Recy(context, attributeArrayList, recycleItemClick, AttrijsonObject);
		LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		recycle_attribute.setLayoutManager(llm);
		recycle_attribute.setAdapter(Talent_preferance_adapter);
		Talent_preferance_adapter.notifyDataSetChanged();
	}

	/**
	 * Error results are ignored, so a failed fetch leaves the screen unchanged.
	 */
	@Override
	public void onTaskCompleteWithError(String result, String TAG) {

	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
