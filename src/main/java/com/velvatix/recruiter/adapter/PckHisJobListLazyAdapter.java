/*
 * Adapts posted-job entries from package history into a list that pages while scrolling, using the
 * same scheme as the contact list. Binding the last row starts a LoderTaskPckHisJob for the next
 * page when counter is below the static no_of_hit, notifyNoMoreItems has not been called, and no
 * request was already made at the current item count. Each row shows title, recruiter name,
 * posting date, validity date and description, with alternating background colours.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvatix.recruiter.activity.LoderTaskPckHisJob;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.PackageHistoryPostJobsListModel;

public class PckHisJobListLazyAdapter extends ArrayAdapter<PackageHistoryPostJobsListModel> {
	/**
	 * Last page requested. The first fetch asks for page 2.
	 */
	private int counter = 1;
	/**
	 * Static page limit shared by all instances. A fetch happens only while it is greater than
	 * counter.
	 */
	public static int no_of_hit;
	public String Request = "";
	private boolean mHasMoreItems;
	/**
	 * Item count when the last page was requested. It starts at -1, so the first check at any real
	 * count passes.
	 */
	private int requestedAtCount = -1;
	private Context context;

	private final TextView mFooter;
	private final RelativeLayout footerRelative;
	private ProgressBar progressBar;

	public PckHisJobListLazyAdapter(Context context, RelativeLayout relativelayout, boolean hasMoreItems) {
		super(context, android.R.layout.two_line_list_item);
		this.context = context;
		footerRelative = relativelayout;
		footerRelative.setVisibility(View.GONE);
		mFooter = (TextView) relativelayout.findViewById(R.id.footerLabel);
		progressBar = (ProgressBar) relativelayout.findViewById(R.id.progressBar);
		// Paging is enabled at construction regardless of the hasMoreItems argument.
		mHasMoreItems = true;
		this.context = context;
	}

	public void notifyNoMoreItems() {
		mHasMoreItems = false;
		progressBar.setVisibility(View.GONE);
		mFooter.setText("No more Items");
	}

	public void hideShowFooter(boolean b) {
		if (b)
			footerRelative.setVisibility(View.VISIBLE);
		else
			footerRelative.setVisibility(View.GONE);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fetch needs four things: the last row is being bound, counter is below no_of_hit, no
		// stop signal has come, and no fetch was already started at this item count. Example:
		// no_of_hit 2 allows exactly one fetch, page 2.
		if (no_of_hit > counter && position == getCount() - 1 && mHasMoreItems && getCount() != requestedAtCount) {
			// Records the count before the task starts, so repeated binds of the same last row
			// cannot request the same page twice.
			requestedAtCount = getCount();
			// The pre-increment gives the page being requested, for example page 2 after the
			// initial value of 1.
			LoderTaskPckHisJob loderTaskPckHisList = new LoderTaskPckHisJob(++counter, getContext(), PckHisJobListLazyAdapter.this);
			loderTaskPckHisList.request = Request;
			loderTaskPckHisList.execute();
			progressBar.setVisibility(View.VISIBLE);
			mFooter.setText("Loading . . .");
		}
		PackageHistoryJobViewHolder myViewHolder = null;
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.pck_his_list_jobs_adapter, null);
			myViewHolder = new PackageHistoryJobViewHolder();

			myViewHolder.jobTitle = (TextView) convertView.findViewById(R.id.jobTitle);
			myViewHolder.recruiter_name_txt = (TextView) convertView.findViewById(R.id.recruiter_name_txt);
			myViewHolder.job_postedon= (TextView) convertView.findViewById(R.id.job_postedon);
			myViewHolder.job_validupto = (TextView) convertView.findViewById(R.id.job_validupto);
			myViewHolder.job_description = (TextView) convertView.findViewById(R.id.job_description);
			myViewHolder.mainRLayout = (RelativeLayout) convertView.findViewById(R.id.mainRLayout);

			convertView.setTag(myViewHolder);

		} else {
			myViewHolder = (PackageHistoryJobViewHolder) convertView.getTag();
		}

		// Reads from ArrayAdapter's internal list.
		final PackageHistoryPostJobsListModel singleAppliedmodel = getItem(position);

		myViewHolder.jobTitle.setText(singleAppliedmodel.getJob_title());
		myViewHolder.recruiter_name_txt.setText(singleAppliedmodel.getRecruiter_name());
		myViewHolder.job_postedon.setText("posted on: "+singleAppliedmodel.getPosted_on());
		myViewHolder.job_validupto.setText("valid up to: "+singleAppliedmodel.getValid_up_to());
		myViewHolder.job_description.setText("description: "+singleAppliedmodel.getDescription());

		// Even positions (0, 2, 4, and so on) get a light tint and odd positions get white. Both
		// branches set a colour so recycled rows never keep the previous row's shade.
		if (position % 2 == 0)
			myViewHolder.mainRLayout.setBackgroundColor(Color.parseColor("#f8f2f2"));
		else
			myViewHolder.mainRLayout.setBackgroundColor(Color.parseColor("#ffffff"));

		return convertView;
	}

}
