/*
 * Lists SelectedArtistForInviteAudition entries with a profile picture, name, category and
 * location. Each row has a cancel icon that removes that artist. Placeholders are chosen by
 * gender. Text colours and the gray overlay depend on the isNotmached flag. A cancel tap removes
 * the entry from the list passed in, redraws the list, and then notifies the caller through the
 * CallbackString.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.SelectedArtistForInviteAudition;
import com.velvatix.recruiter.util.CallbackString;
import com.velvatix.recruiter.view.SquareImageView;

import java.util.List;

public class InviteselectedArtistAdapter extends BaseAdapter{

	private Context context;
	private List<SelectedArtistForInviteAudition> getFiles;
	CallbackString callback;

	public InviteselectedArtistAdapter(Context context, List<SelectedArtistForInviteAudition> getFiles, CallbackString callback){

		this.context = context;
		this.getFiles = getFiles;
		this.callback = callback;
	}

	@Override
	public int getCount() {
		if(getFiles == null ){
			return 0;
		}else{
			return getFiles.size();
		}

	}

	@Override
	public Object getItem(int position) {
		if(getFiles == null ){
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
			convertView = layoutInflator.inflate(R.layout.inflater_sel_artist, null);
			holder = new MyViewHolder();
			holder.textView_firstname = (TextView) convertView
					.findViewById(R.id.textView_firstname);
			holder.textView_category = (TextView) convertView
					.findViewById(R.id.textView_category);

			holder.textView_address = (TextView) convertView
					.findViewById(R.id.textView_address);
			holder.imageview_talent = (SquareImageView) convertView
					.findViewById(R.id.imageview_talent);
			holder.premium_img = (ImageView) convertView
					.findViewById(R.id.premium_img);
			holder.cancel_img = (ImageView) convertView
					.findViewById(R.id.cancel_img);


			holder.gray_lyt = (LinearLayout) convertView
					.findViewById(R.id.gray_lyt);
			convertView.setTag(holder);
		}else{
			holder = (MyViewHolder) convertView.getTag();
		}

		SelectedArtistForInviteAudition selectedArtistForInviteAudition = getFiles.get(position);
		// A gender of "male", in any letter case, selects the male placeholder. Any other value
		// selects the female one.
		String gender = selectedArtistForInviteAudition.getGender();
		try {
			if(gender.equalsIgnoreCase("male")){
				Picasso.with(context)
				.load(selectedArtistForInviteAudition.getProfileImage())
				.error(R.drawable.no_image_male)
				.placeholder(R.drawable.no_image_male)
				.noFade()
				.into(holder.imageview_talent);
			}else{
				Picasso.with(context)
				.load(selectedArtistForInviteAudition.getProfileImage())
				.error(R.drawable.no_image_female)
				.placeholder(R.drawable.no_image_female)
				.noFade()
				.into(holder.imageview_talent);
			}
		} catch (Exception e) {
			if(gender.equalsIgnoreCase("male")){
				holder.imageview_talent.setImageResource(R.drawable.no_image_male);
			}else{

				holder.imageview_talent.setImageResource(R.drawable.no_image_female);
			}
		}
		
		

		holder.textView_firstname.setText(selectedArtistForInviteAudition.getArtistNmae());
		holder.textView_category.setText(selectedArtistForInviteAudition.getCatNmae());
		holder.textView_address.setText(selectedArtistForInviteAudition.getLocation());
		// A true flag gives a red name, black category and location, and a hidden gray overlay.
		// Otherwise all three texts turn gray and the overlay is shown. Both branches set every
		// colour and the overlay, so recycled rows are fully reset.
		if(selectedArtistForInviteAudition.isNotmached()){
			
			holder.textView_firstname.setTextColor(context.getResources().getColor(R.color.red_colors));
			holder.textView_category.setTextColor(context.getResources().getColor(R.color.black_color));
			holder.textView_address.setTextColor(context.getResources().getColor(R.color.black_color));
			holder.gray_lyt.setVisibility(View.GONE);
			
		}else{
			holder.textView_firstname.setTextColor(context.getResources().getColor(R.color.gray_new));
			holder.textView_category.setTextColor(context.getResources().getColor(R.color.gray_new));
			holder.textView_address.setTextColor(context.getResources().getColor(R.color.gray_new));
			holder.gray_lyt.setVisibility(View.VISIBLE);
		}

		holder.cancel_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Removing from getFiles changes the caller's list too, because the adapter holds
				// the same reference. The removal happens before notifyDataSetChanged so the
				// redraw sees the shorter list.
				getFiles.remove(position);
				notifyDataSetChanged();
				// The caller is told only that a removal happened; all three arguments are empty
				// strings.
				callback.onSuccess("", "", "");

			}
		});

		return convertView;
	}
	class MyViewHolder {
		SquareImageView imageview_talent;
		TextView textView_firstname, textView_category,textView_address;
		ImageView premium_img, cancel_img;
		LinearLayout gray_lyt;


	}

}
