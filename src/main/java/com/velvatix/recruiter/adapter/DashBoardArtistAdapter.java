/*
 * Shows dashboard artist categories as icon-and-name cells with an expand and collapse control,
 * and opens a talent search when a category is tapped. The public flag picks the mode: true shows
 * the first six cells with the sixth turned into a view-more control, and false shows the whole
 * list with the cell at position 14 turned into a view-less control. The two controls flip flag
 * and call notifyDataSetChanged, so getCount and getView redraw in the other mode.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.activity.TalentsList;
import com.velvatix.recruiter.model.DashboardArtistsModel;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.Constant;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashBoardArtistAdapter extends BaseAdapter{

	private Context context;
	private List<DashboardArtistsModel> datass;
	/**
	 * Public and false at start, so the full list shows until the view-less control is tapped or a
	 * caller sets it.
	 */
	public boolean flag=false;
	public DashBoardArtistAdapter(Context context, List<DashboardArtistsModel> data ) {
		this.context=context;
		this.datass=data;
	}
	/**
	 * Gives 6 in collapsed mode, so the list must then hold at least six items, since getView
	 * reads datass.get(position) for each cell.
	 */
	@Override
	public int getCount() {
		if(datass==null)
			return 0;
		else if(flag)
		return 6;
		else
		return datass.size();
	}

	@Override
	public Object getItem(int position) {
		if(datass==null)
			return 0;
		else
		return datass.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView,ViewGroup parent) {
	
		View view = null;
		final MyViewHolder holder;
		
		if(convertView==null)
		{
			LayoutInflater flater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view=flater.inflate(R.layout.artist_icon_with_name, null);
			holder=new MyViewHolder();
			
			holder.artist_name_txt=(TextView) view.findViewById(R.id.artist_name_txt);
			holder.artist_type_img=(ImageView) view.findViewById(R.id.artist_type_img);
			holder. artist_lyt=(LinearLayout) view.findViewById(R.id.artist_lyt);
			holder. view_less_lyt=(LinearLayout) view.findViewById(R.id.view_less_lyt);
			holder. view_more_lyt=(LinearLayout) view.findViewById(R.id.view_more_lyt);
			view.setTag(holder);
		}else
		{
			view=convertView;
			holder=(MyViewHolder) view.getTag();
		}
		
		final DashboardArtistsModel items=datass.get(position);
		
		holder.artist_name_txt.setText(items.getArtistName());
		holder.artist_type_img.setImageResource(items.getImageName());
		if (flag) {
			// a recycled row may still show the expanded-list state
			holder.artist_lyt.setVisibility(View.VISIBLE);
			holder.view_more_lyt.setVisibility(View.GONE);
			holder.view_less_lyt.setVisibility(View.GONE);
			// Position 5 is the last of the six collapsed cells; its artist is hidden and the
			// view-more control is shown in its place.
			if (position == 5) {
				holder.artist_lyt.setVisibility(View.GONE);
				holder.view_more_lyt.setVisibility(View.VISIBLE);
			} 
		} else {
			holder.artist_lyt.setVisibility(View.VISIBLE);
			holder.view_more_lyt.setVisibility(View.GONE);
			holder.view_less_lyt.setVisibility(View.GONE);
			// In full mode the cell at position 14 gives up its artist to the view-less control; a
			// list shorter than 15 items never reaches it and shows no such control.
			if (position == 14) {
				holder.artist_lyt.setVisibility(View.GONE);
				holder.view_more_lyt.setVisibility(View.GONE);
				holder.view_less_lyt.setVisibility(View.VISIBLE);
			}
		}
		
		holder.view_more_lyt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				flag=false;
				
				notifyDataSetChanged();
			
			}
		});
		
		holder.view_less_lyt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				flag=true;
				
				notifyDataSetChanged();

			}
		});
		
		// Listeners are set on every bind so they capture this cell's item; the tap records the
		// search source in Constant.MYART before searching.
		holder.artist_lyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constant.MYART="browseart";
				searchTalentPreferences(items.getArtistId());
			}
		});
		
		return view;

	}
	class MyViewHolder
	{
		TextView artist_name_txt;
		ImageView artist_type_img;
		LinearLayout artist_lyt,view_less_lyt,view_more_lyt;
	}
	

	/**
	 * Builds a SearchTalent request with every filter left open except the category, starting at
	 * offset 1, and opens TalentsList with it as a JSON string extra. Constant.clearSearcModel
	 * runs first, and a JSONException stops the method before the activity is started.
	 */
	public void searchTalentPreferences(String cat_id) {
		
		final JSONArray arra2 = new JSONArray();
		final JSONObject jo = new JSONObject();
		
		try {
			Constant.clearSearcModel();
		
				jo.put("apicall", "SearchTalent");
				jo.put("UserAttribute",arra2);
				jo.put("available_in", "");	
				jo.put("city_id", "0");
				jo.put("location", "all");
				jo.put("sex", "all");
				jo.put("age", "all");
					jo.put("cat_id", cat_id);
					
	         jo.put("offset", "1");
			jo.put("algo", "");
			jo.put("logged_user_id",
					new AppSettings(context).getString("UserId"));
			
			Intent in=new Intent(context,TalentsList.class);
			in.putExtra("title", "Search Results");
			in.putExtra("isShowBauge", true);
			in.putExtra("request", jo.toString());
			in.putExtra("pageName", "DashbordNew");
			context.startActivity(in);

		
		}catch (JSONException e) {
			e.printStackTrace();
		}
	
	}

}
