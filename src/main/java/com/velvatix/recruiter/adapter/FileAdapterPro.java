/*
 * Shows Documents with their names and a pdf or doc icon chosen by type, optionally limited to the
 * first two entries. showFull decides whether getCount reports the whole list or at most two
 * items. getView inflates inflate_gallery_audio_layout for a new view and looks up the icon, the
 * second image view and the name text on each bind.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.Documents;

import java.util.List;

public class FileAdapterPro extends BaseAdapter {
	private Context context;
	private boolean flag;
	private List<Documents> getFiles;
	private boolean showFull;

	/**
	 * isHidden is stored in flag; show sets whether the whole list is displayed.
	 */
	public FileAdapterPro(Context context, List<Documents> getFiles, boolean isHidden, boolean show) {
		this.flag = isHidden;
		this.context = context;
		this.getFiles = getFiles;
		this.showFull = show;
	}

	@Override
	public int getCount() {
		if (getFiles == null) {
			return 0;
		}
		// With five documents, showFull false gives a count of 2 and true gives 5; with a single
		// document the count is 1 either way.
		if(showFull){
			return getFiles.size();
		}else{
			if(getFiles.size() > 2){
				return 2;
			}else{
				return getFiles.size();
			}
		}
	}

	@Override
	public Object getItem(int position) {
		// getItem is not capped like getCount, so positions past the second item still resolve
		// against the full list.
		if (getFiles == null) {
			return 0;
		}
		return getFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MyViewHolder myViewHolder = null;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.inflate_gallery_audio_layout, null);
			myViewHolder = new MyViewHolder();
			view.setTag(myViewHolder);
		}else {
			myViewHolder = (MyViewHolder) view.getTag();
		}

		final Documents data = getFiles.get(position);
		myViewHolder.category_image = (ImageView) view.findViewById(R.id.imageview_talent);
		myViewHolder.delete = (ImageView) view.findViewById(R.id.hotlist_hot);
		myViewHolder.fileName = (TextView) view.findViewById(R.id.textView_grid_text);
		myViewHolder.fileName.setText(data.getFile_name());

		// The type is compared ignoring case, so "PDF" and "pdf" both get the pdf icon, and every
		// other type gets the doc icon.
		if(data.getType().equalsIgnoreCase("pdf")){
			myViewHolder.category_image.setImageResource(R.drawable.pdf);
		}
		else{
			myViewHolder.category_image.setImageResource(R.drawable.doc);
		}

		return view;

	}

	class MyViewHolder {
		ImageView category_image;
		ImageView delete;
		TextView fileName;
	}
}
