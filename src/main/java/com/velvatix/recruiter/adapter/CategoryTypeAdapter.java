/*
 * Feeds a list view with categories taken from a CategoryListArraylist. Each row shows an image, a
 * name and, when the constructor's flag is true, a user count. The category list is read once in
 * the constructor, and the count and item methods index it. getView reuses rows through a tag
 * holding a MyViewHolder and loads each image with Picasso.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.models.CategoryList;
import com.velvatix.recruiter.model.CategoryListArraylist;

import java.util.List;

public class CategoryTypeAdapter extends BaseAdapter {

	/**
	 * Fixed at construction; it decides whether the count text is shown in every row.
	 */
	private boolean flag=false;
	private List<CategoryList> categoruchild;
	private Context context;
	private CategoryListArraylist categoryArralist;

	public CategoryTypeAdapter(Context context,
			CategoryListArraylist categoryArralist, boolean flag) {
		this.flag = flag;
		this.context = context;
		this.categoryArralist = categoryArralist;
		this.categoruchild = categoryArralist.getCategoryList();
	}

	@Override
	public int getCount() {
		// Tests the wrapper object, not the list; when the wrapper is present this gives the size
		// of the list read at construction.
		if (categoryArralist == null) {
			return 0;
		} else {
			return categoruchild.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (categoryArralist == null) {
			return 0;
		} else {
			return categoruchild.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = null;
		final MyViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			view = inflater.inflate(R.layout.list_category_adapter, null);

			holder = new MyViewHolder();

			holder.category_image = (ImageView) view
					.findViewById(R.id.imageview_categorytype);
			holder.category_name = (TextView) view
					.findViewById(R.id.textview_categoryname);
			holder.category_number = (TextView) view
					.findViewById(R.id.textview_categorynumber);

			// Visibility is set only when a row is first inflated and recycled rows keep it, which
			// holds because flag never changes after construction.
			if(!flag)
			{
				holder.category_number.setVisibility(View.GONE);

			}else
			{
				holder.category_number.setVisibility(View.VISIBLE);
				
			}
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (MyViewHolder) view.getTag();
		}
		final CategoryList categoryinfra = categoruchild.get(position);
		holder.category_name.setText(categoryinfra.getCatName());
		holder.category_number.setText(categoryinfra.getNoOfUsers());
		holder.category_image.setVisibility(View.VISIBLE);

		// Picasso shows talentlogt while loading and if the load fails; any exception thrown while
		// starting the request is printed and the row keeps its text.
		try {
			Picasso.with(context)
					.load(categoryinfra.getCategoryImage()).error(R.drawable.talentlogt)
					.placeholder(R.drawable.talentlogt).noFade()
					.into(holder.category_image);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;

	}

	class MyViewHolder {
		ImageView category_image;
		TextView category_name, category_number;
	}

}
