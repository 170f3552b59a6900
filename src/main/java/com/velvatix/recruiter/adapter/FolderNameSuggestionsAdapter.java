/*
 * Shows a list of folder-name suggestion strings in a RecyclerView and passes the one the user
 * taps to a CallBackFragment. onCreateViewHolder inflates adapter_category_selection into a
 * holder, and the holder registers its own click listener once. onBindViewHolder only sets the
 * text and hides the icon.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.interfaces.CallBackFragment;

import java.util.List;

public class FolderNameSuggestionsAdapter extends RecyclerView.Adapter<FolderNameSuggestionsAdapter.MyViewHolder> {
	private Context context;
	List<String> tagList;
	public boolean flag;
	public String catSelected = "";
	CallBackFragment callBackFragment;


	public FolderNameSuggestionsAdapter(Context context, List<String> tagList, CallBackFragment callBack) {
		this.context = context;
		this.tagList = tagList;
		this.callBackFragment = callBack;
	}



	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_category_selection, viewGroup, false);

		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int posotion) {
		// tagList must be non-null and contain this position.
		String data = tagList.get(posotion);
			// The icon is hidden on every bind, so recycled holders never show it.
			holder.artist_type_img.setVisibility(View.GONE);
		// Concatenating with "" turns a null entry into the text "null" instead of throwing.
		holder.artist_name_txt.setText("" + data);

	}

	@Override
	public int getItemCount() {
		return tagList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView artist_name_txt;
		ImageView artist_type_img;
		LinearLayout artist_lyt;

		public MyViewHolder(View itemView) {
			super(itemView);

			artist_name_txt = ((TextView) itemView.findViewById(R.id.artist_name_txt));
			artist_lyt = ((LinearLayout) itemView.findViewById(R.id.artist_lyt));
			artist_type_img = ((ImageView) itemView.findViewById(R.id.artist_type_img));

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The adapter position can be NO_POSITION while the item is being removed or a
					// layout is pending; in that case the tap is ignored.
					int position = getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) {
						return;
					}

					// All rows are rebound before the tapped string is passed to getCallbacks.
					notifyDataSetChanged();
					callBackFragment.getCallbacks(tagList.get(position));
				}
			});
		}
	}
}
