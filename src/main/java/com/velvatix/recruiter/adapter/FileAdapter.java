/*
 * Shows a grid of Documents, each with its file name and a pdf or doc icon chosen by its type.
 * Tapping the icon opens WebViewPreview with the document's path and name passed as the fileUrl
 * and fileName extras. getView inflates inflate_gallery_audio_layout for a new view and stores an
 * empty holder as the view's tag, but the child views are looked up again on every bind.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.activity.WebViewPreview;
import com.velvatix.recruiter.model.Documents;

import java.util.List;

public class FileAdapter extends BaseAdapter {
	private Context context;
	private boolean flag;
	private List<Documents> getFiles;

	public FileAdapter(Context context, List<Documents> getFiles, boolean isHidden) {
		this.flag = isHidden;
		this.context = context;
		this.getFiles = getFiles;

	}

	@Override
	public int getCount() {
		// A null list makes the adapter report no items.
		if (getFiles == null) {
			return 0;
		}
		return getFiles.size();
	}

	@Override
	public Object getItem(int position) {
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
		myViewHolder.fileName = (TextView) view.findViewById(R.id.textView_grid_text);
		myViewHolder.fileName.setText(data.getFile_name());

		// The type is compared ignoring case, so "PDF" and "pdf" both get the pdf icon, and any
		// other type, "docx" included, gets the doc icon; a null type throws here.
		if(data.getType().equalsIgnoreCase("pdf")){
			myViewHolder.category_image.setImageResource(R.drawable.pdf);
		}
		else{
			myViewHolder.category_image.setImageResource(R.drawable.doc);
		}

		// A new listener replaces the old one on every bind, so a recycled view opens the document
		// at its current position and not the one it showed before.
		myViewHolder.category_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any exception raised while building or starting the intent is swallowed, and in
				// that case the tap does nothing.
				try{
					Intent intent = new Intent(context, WebViewPreview.class);
					intent.putExtra("fileUrl", getFiles.get(position).getFile_path());
					intent.putExtra("fileName", getFiles.get(position).getFile_name());
					context.startActivity(intent);

				}catch(Exception we){
				}

			}
		});

		return view;

	}

	class MyViewHolder {
		ImageView category_image;
		TextView fileName;
	}
}
