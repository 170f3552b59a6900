/*
 * Lists InviteAudJobListModel jobs as rows of title with count, posting date, description and a
 * radio button. The radio button mirrors each model's isSelectJob flag. Row views are reused
 * through MyViewHolder, and a null list is treated as empty.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.InviteAudJobListModel;

import java.util.List;

public class InviteAditonJobAdapter extends BaseAdapter{

	private Context context;
	private List<InviteAudJobListModel> getFiles;

	public InviteAditonJobAdapter(Context context, List<InviteAudJobListModel> getFiles){

		this.context = context;
		this.getFiles = getFiles;
	}

	@Override
	public int getCount() {
		if(getFiles == null){
			return 0;
		}else{
			return getFiles.size();
		}

	}

	@Override
	public Object getItem(int position) {
		if(getFiles == null){
			return 0;
		}else{
			return getFiles.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final MyViewHolder holder;
		if (convertView == null) {
			LayoutInflater layoutInflator = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflator.inflate(R.layout.invite_aud_job_inflater, null);
			holder = new MyViewHolder();
			holder.radioButton = (RadioButton) convertView
					.findViewById(R.id.radioButton);
			holder.job_heading_txt = (TextView) convertView
					.findViewById(R.id.job_heading_txt);

			holder.postedon_txt = (TextView) convertView
					.findViewById(R.id.postedon_txt);
			holder.describ_txt = (TextView) convertView
					.findViewById(R.id.describ_txt);
			convertView.setTag(holder);
		}else{
			holder = (MyViewHolder) convertView.getTag();
		}

		// getView reads the list directly. A null list never reaches this point, because getCount
		// then returns 0.
		InviteAudJobListModel getInvitInviteFiles = getFiles.get(position);
		// The count is appended in parentheses with no space; for example, title "Dancer" with
		// count 3 shows "Dancer(3)".
		holder.job_heading_txt.setText(getInvitInviteFiles.getJob_title()+"("+getInvitInviteFiles.getInv_count()+")");
		holder.postedon_txt.setText("Posted on "+getInvitInviteFiles.getPosted_on());
		holder.describ_txt.setText(getInvitInviteFiles.getJob_description());
		
		// Both branches set the check state, so a recycled row never keeps the previous row's
		// selection.
		if(getInvitInviteFiles.isSelectJob()){
			holder.radioButton.setChecked(true);
		}else{
			holder.radioButton.setChecked(false);
		}

		
		
		return convertView;
	}
	class MyViewHolder {
		RadioButton radioButton;
		TextView job_heading_txt,postedon_txt,describ_txt;

	}

}
