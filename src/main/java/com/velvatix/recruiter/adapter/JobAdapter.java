/*
 * Feeds a ListView with rows built from Job records. getView inflates a row or reuses one, fills
 * in the title, validity, location and status text, shows or hides the applicant count, stripes
 * the background and sets up the paid-status button. The list is kept exactly as passed to the
 * constructor. A tap on "Make job paid" is reported through the supplied CallbackString as
 * onSuccess("jobListPage", "", jobId).
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.Job;
import com.velvatix.recruiter.util.CallbackString;

import java.util.List;

public class JobAdapter extends BaseAdapter {
    private List<Job> data;
    private Context context;
    /**
     * When true, each row shows job_count in the count view; when false, that view is set to GONE
     * so it takes no space.
     */
    private boolean isShowJobCount;
    private String typePage;
    CallbackString cakkback;

    public JobAdapter(Context context, List<Job> data, boolean isShowJobCount, CallbackString callbackString, String typePage) {
        this.isShowJobCount = isShowJobCount;
        this.context = context;
        this.data = data;
        this.cakkback = callbackString;
        this.typePage = typePage;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int position) {

        if (data == null) {
            return 0;
        }

        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyViewHolder holder;
        // With no recycled row, the new row's views are looked up once and stored in its tag, so a
        // reused row can skip findViewById.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.list_jobs_adapter, null);
            holder = new MyViewHolder();
            holder.jobTile = (TextView) convertView.findViewById(R.id.jobTitle);
            holder.makepaid_btn = (TextView) convertView.findViewById(R.id.makepaid_btn);
            holder.validUPTO = (TextView) convertView.findViewById(R.id.Validupto);
            holder.ApplyCount = (TextView) convertView.findViewById(R.id.jobCount);
            holder.location = (TextView) convertView.findViewById(R.id.location);
            holder.job_Status = (TextView) convertView.findViewById(R.id.job_Status);
            holder.mainRLayout = (RelativeLayout) convertView.findViewById(R.id.mainRLayout);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        final Job job = data.get(position);
        final String jobId = job.job_id;
        holder.jobTile.setText(job.job_title);
        holder.validUPTO.setText("valid upto : " + job.posted_on);
        holder.location.setText("location : " + job.job_location);
        holder.job_Status.setText("status : " + job.job_status);

        // Both branches set visibility because a recycled row may still carry the previous row's
        // setting.
        if (isShowJobCount) {
            holder.ApplyCount.setVisibility(View.VISIBLE);
            holder.ApplyCount.setText("" + job.job_count);
        } else {
            holder.ApplyCount.setVisibility(View.GONE);
        }

        // alternate row backgrounds
        if (position % 2 == 0) {
            // Even positions (0, 2, 4…) get the tinted colour and odd positions get white.
            holder.mainRLayout.setBackgroundColor(Color.parseColor("#f8f2f2"));
        } else {
            holder.mainRLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // make_paid_flag must be non-null. "0" hides the button, "1" shows a red "Make job paid"
        // action and "2" shows a plain red "Paid" label. Any other value leaves the button exactly
        // as the recycled row last had it.
        if (job.make_paid_flag.equalsIgnoreCase("0")) {
            holder.makepaid_btn.setVisibility(View.GONE);
        } else if (job.make_paid_flag.equalsIgnoreCase("1")) {
            holder.makepaid_btn.setVisibility(View.VISIBLE);
            holder.makepaid_btn.setText("Make job paid");
            holder.makepaid_btn.setBackgroundResource(R.color.red_color);
            holder.makepaid_btn.setTextColor(Color.parseColor("#ffffff"));
        } else if (job.make_paid_flag.equalsIgnoreCase("2")) {
            holder.makepaid_btn.setVisibility(View.VISIBLE);
            holder.makepaid_btn.setText("Paid");
            holder.makepaid_btn.setBackgroundResource(android.R.color.transparent);
            holder.makepaid_btn.setTextColor(Color.parseColor("#ff0000"));
        }


        // The label is captured once at bind time, so the click handler acts on the text shown
        // when the row was bound.
        final String name = holder.makepaid_btn.getText().toString().trim();
        holder.makepaid_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the "Make job paid" label fires the callback. The model's flag is then set
                // to "2", so the next bind of this row shows "Paid".
                if (!name.equalsIgnoreCase("Paid")) {
                    if (name.equalsIgnoreCase("Make job paid")) {
                        cakkback.onSuccess("jobListPage", "", jobId);
                        job.make_paid_flag = "2";
                    }
                }


            }
        });


        return convertView;
    }

    /**
     * Caches a row's child views so that a recycled row is refilled without repeated lookups.
     */
    class MyViewHolder {
        TextView jobTile, makepaid_btn, validUPTO, ApplyCount, location, job_Status;
        RelativeLayout mainRLayout;


    }

}
