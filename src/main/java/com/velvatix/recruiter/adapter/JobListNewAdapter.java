/*
 * Backs a ListView of job postings built from JobListNewModel items. Each row shows a premium
 * badge, location, title, poster, posting date, an application count, category labels, a status or
 * end-date line and a button whose role depends on the flag. Taps on the applications text and on
 * the button become CallbackString.onSuccess calls. The first argument names the action
 * ("getApplication", "upgrade", "repost" or "upgradePackage") and the last carries the job id.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.view.autolable.AutoLabelUI;
import com.velvatix.recruiter.view.autolable.AutoLabelUISettings;
import com.velvatix.recruiter.model.JobListNewModel;
import com.velvatix.recruiter.util.CallbackString;

import java.util.List;

public class JobListNewAdapter extends BaseAdapter {
    private List<JobListNewModel> jobList;

    private Context context;
    CallbackString callback;
    private boolean flag;

    public JobListNewAdapter(Context context, List<JobListNewModel> jobList, boolean flag,
                             final CallbackString getCallback) {

        this.context = context;
        this.jobList = jobList;
        this.callback = getCallback;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        if (jobList == null) {
            return 0;
        }
        return jobList.size();
    }

    @Override
    public Object getItem(int position) {

        if (jobList == null) {
            return 0;
        }

        return jobList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyViewHolder holder;
        // A new row has its child views looked up once and kept in its tag; a recycled row gets
        // them back from that tag.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.newjob_list_inflater, null);
            holder = new MyViewHolder();
            holder.premimum_txt = (TextView) convertView.findViewById(R.id.premimum_txt);
            holder.locationname_txt = (TextView) convertView.findViewById(R.id.locationname_txt);
            holder.jobname_txt = (TextView) convertView.findViewById(R.id.jobname_txt);
            holder.postedby_name_txt = (TextView) convertView.findViewById(R.id.postedby_name_txt);
            holder.posted_on_txt = (TextView) convertView.findViewById(R.id.posted_on_txt);
            holder.expire_lable_txt = (TextView) convertView.findViewById(R.id.expire_lable_txt);
            holder.expire_on_txt = (TextView) convertView.findViewById(R.id.expire_on_txt);
            holder.repost_txt = (TextView) convertView.findViewById(R.id.repost_txt);
            holder.application_txt = (TextView) convertView.findViewById(R.id.application_txt);
            holder.label_view = (AutoLabelUI) convertView.findViewById(R.id.label_view);
            holder.expires_layout = (LinearLayout) convertView.findViewById(R.id.expires_layout);
            holder.view_repost = (View) convertView.findViewById(R.id.view_repost);

            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        // getPremium, getJobCategory, getJob_status and getMake_paid_flag are dereferenced
        // directly, so the model must return non-null values for them.
        final JobListNewModel listDta = jobList.get(position);

        // Only a premium value of "1", in any case, shows the badge.
        if (listDta.getPremium().equalsIgnoreCase("1")) {
            holder.premimum_txt.setVisibility(View.VISIBLE);
        } else {
            holder.premimum_txt.setVisibility(View.GONE);
        }

        holder.locationname_txt.setText(listDta.getJob_location());

        holder.jobname_txt.setText(listDta.getJob_title());

        holder.postedby_name_txt.setText(listDta.getPosted_by());

        holder.posted_on_txt.setText(listDta.getPosted_on());

        // The count arrives as text. It is parsed only to choose the wording, and the original
        // string is what gets displayed. For example "3" gives "View 3 Applications", while "0",
        // "-2", null or "abc" all give "No Applications".
        String job_count = listDta.getJob_count();

        try {
            int count = Integer.parseInt(job_count);

            if (count > 0) {
                holder.application_txt.setText("View " + job_count + " Applications");
            } else {
                holder.application_txt.setText("No Applications");
            }

        } catch (Exception e) {
            holder.application_txt.setText("No Applications");
        }


        // With categories, the style is applied first and setCategories then clears and refills
        // the labels. With none, clear() removes any labels left over from a recycled row.
        if (!listDta.getJobCategory().isEmpty()) {
            setAutoLabelUISettings(holder.label_view);
            setCategories(holder.label_view, listDta.getJobCategory());
        } else {
            holder.label_view.clear();
        }


        String job_status = listDta.getJob_status();
        // "Closed" and "Expired", in any case, replace the end date with the status in red and
        // hide the expiry caption. Any other status shows the caption and the end date in black.
        // Each branch resets both the colour and the caption because rows are recycled.
        if (job_status.equalsIgnoreCase("Closed")) {


            holder.expire_lable_txt.setVisibility(View.GONE);
            holder.expire_on_txt.setText(job_status);
            holder.expire_on_txt.setTextColor(Color.parseColor("#e6333b"));


        } else if (job_status.equalsIgnoreCase("Expired")) {

            holder.expire_lable_txt.setVisibility(View.GONE);

            holder.expire_on_txt.setText(job_status);
            holder.expire_on_txt.setTextColor(Color.parseColor("#e6333b"));

        } else {

            holder.expire_lable_txt.setVisibility(View.VISIBLE);

            holder.expire_on_txt.setTextColor(Color.parseColor("#000000"));
            holder.expire_on_txt.setText(listDta.getEnd_date());


        }

        // 1 = upgrade job, 2 = repost, 3 = upgrade package, otherwise hidden
        String make_paid_flag = listDta.getMake_paid_flag();

        // Flags "1" and "3" look the same, a red "Upgrade Job", and differ only in the callback
        // fired on click. The view_repost view is shown or hidden together with the button.
        if (make_paid_flag.equalsIgnoreCase("1")) {

            holder.repost_txt.setVisibility(View.VISIBLE);
            holder.view_repost.setVisibility(View.VISIBLE);
            holder.repost_txt.setText("Upgrade Job");
            holder.repost_txt.setTextColor(Color.parseColor("#e6333b"));

        } else if (make_paid_flag.equalsIgnoreCase("2")) {

            holder.repost_txt.setVisibility(View.VISIBLE);
            holder.view_repost.setVisibility(View.VISIBLE);
            holder.repost_txt.setText("Repost");
            holder.repost_txt.setTextColor(Color.parseColor("#000000"));

        } else if (make_paid_flag.equalsIgnoreCase("3")) {

            holder.repost_txt.setVisibility(View.VISIBLE);
            holder.view_repost.setVisibility(View.VISIBLE);
            holder.repost_txt.setText("Upgrade Job");
            holder.repost_txt.setTextColor(Color.parseColor("#e6333b"));

        } else {

            holder.repost_txt.setVisibility(View.GONE);
            holder.view_repost.setVisibility(View.GONE);

        }

        // Reports the row's title and id under "getApplication", even when the text reads "No
        // Applications".
        holder.application_txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.onSuccess("getApplication", listDta.getJob_title(), listDta.getJob_id());

            }
        });


        holder.repost_txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is read from the model again at click time, so the action follows the
                // model's current value rather than the label drawn at bind time.
                String flag = listDta.getMake_paid_flag();

                if (flag.equalsIgnoreCase("1")) {

                    // The row position is sent as a string in the middle argument, so position 4
                    // becomes "4".
                    callback.onSuccess("upgrade", "" + position, listDta.getJob_id());

                } else if (flag.equalsIgnoreCase("2")) {

                    callback.onSuccess("repost", "", listDta.getJob_id());

                } else if (flag.equalsIgnoreCase("3")) {

                    // For a package upgrade, the job status takes the middle argument in place of
                    // the position. Any other flag fires no callback.
                    callback.onSuccess("upgradePackage", listDta.getJob_status(), listDta.getJob_id());
                }

            }
        });


        return convertView;
    }

    /**
     * Holds a row's child views, found once per inflated row and reused through the view tag.
     */
    class MyViewHolder {
        TextView premimum_txt, locationname_txt, jobname_txt, postedby_name_txt, posted_on_txt, expire_lable_txt, expire_on_txt, repost_txt, application_txt;
        View view_repost;

        AutoLabelUI label_view;

        LinearLayout expires_layout;


    }


    /**
     * Clears before adding, so repeated binds on a recycled row do not pile up labels. An empty
     * list leaves the view blank.
     */
    private void setCategories(AutoLabelUI mAutoLabel, List<String> list) {

        int length = list.size();
        mAutoLabel.clear();
        for (int i = 0; i < length; i++) {
            mAutoLabel.addLabel(list.get(i));
        }
    }


    /**
     * Styles labels with a rounded gray background and white text, and turns off the cross and
     * label clicks so the labels are display-only.
     */
    private void setAutoLabelUISettings(AutoLabelUI mAutoLabel) {
        mAutoLabel.setSettings(new AutoLabelUISettings.Builder()
                .withBackgroundResource(R.drawable.graywithroundcornertxt)
                .withShowCross(false)
                .withLabelsClickables(false)
                .withTextColor(android.R.color.white)
                .build());
    }


}
