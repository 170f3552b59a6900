/*
 * Binds a list of category models to checkbox rows and lets the user turn each model's selected
 * flag on or off. getOtherCatArray then gathers the selected models into a JSON array of
 * {"cat_id": ...} objects. Click handlers write into the same model objects that getOtherCatArray
 * reads, so the array always reflects the latest taps. The list must be supplied through the
 * two-argument constructor or the public field before the adapter is attached, because getCount
 * reads its size.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.CategoryListOtherModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherCatagoryListViewAdapter extends BaseAdapter {
	
	Context context;
	/**
	 * Public backing list. The one-argument constructor leaves it null, and getCount would then
	 * throw a NullPointerException.
	 */
	public ArrayList<CategoryListOtherModel> data;

	public OtherCatagoryListViewAdapter(Context context) {
		this.context=context;
	}

	public OtherCatagoryListViewAdapter(Context context, ArrayList<CategoryListOtherModel> data) {
		this.data = data;
		this.context =context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	
	/**
	 * Walks data in order and adds one object per selected model. An empty list, or one with
	 * nothing selected, gives an empty array. Equal ids are not merged.
	 */
	public JSONArray getOtherCatArray() throws JSONException
	{
		JSONArray jarr=new JSONArray();
		for(CategoryListOtherModel m:data)
		{
			if(m.isSelected())
			{
				JSONObject jobj=new JSONObject();
				jobj.put("cat_id", m.getCat_id());
				jarr.put(jobj);
			}
		}
		return  jarr;
	}
	class MyViewHolder
	{
		CheckBox checkbox_sel;
		LinearLayout lnl_cnt;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyViewHolder mViewHolder = null;
		// Inflates only when no recycled row is offered; otherwise the holder saved in the tag is
		// reused, which avoids repeated findViewById calls.
		if(convertView==null)
		{
			LayoutInflater mInflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView=mInflater.inflate(R.layout.inflater_dropdown_menu_list_checkboxselector, null);
			mViewHolder=new MyViewHolder();
			
			mViewHolder.checkbox_sel=(CheckBox) convertView.findViewById(R.id.checkbox_sel);
			mViewHolder.lnl_cnt=(LinearLayout) convertView.findViewById(R.id.lnl_cnt);

			convertView.setTag(mViewHolder);
			
		}else{
			mViewHolder=(MyViewHolder) convertView.getTag();
		}
		final CategoryListOtherModel datat=data.get(position);
		mViewHolder.checkbox_sel.setText(datat.getCat_name());
		// Set on every bind because a recycled checkbox still shows the state of the row it last
		// displayed.
		if(datat.isSelected())
			mViewHolder.checkbox_sel.setChecked(true);
		else
			mViewHolder.checkbox_sel.setChecked(false);
		// Final copy so the anonymous listeners below can reach the holder.
		final MyViewHolder mViewHolder2 = mViewHolder;
		mViewHolder.checkbox_sel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A CheckBox toggles itself before its click listener runs, so isChecked already
				// gives the new state, which is copied into the model.
				if(mViewHolder2.checkbox_sel.isChecked())
					datat.setSelected(true);
				else
					datat.setSelected(false);
				try {
					JSONArray jarr=getOtherCatArray();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		mViewHolder.lnl_cnt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the surrounding layout does not toggle the checkbox; it only copies the
				// checkbox's current state into the model again.
				if(mViewHolder2.checkbox_sel.isChecked())
					datat.setSelected(true);
				else
					datat.setSelected(false);
				try {
					JSONArray jarr=getOtherCatArray();
				} catch (Exception e) {
					e.printStackTrace();
				}			}
		});
		
		return convertView;
	}
}
