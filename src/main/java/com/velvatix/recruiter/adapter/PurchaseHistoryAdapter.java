/*
 * Shows package purchase history by reusing the job-list row layout. The package name goes in the
 * title, the start date in the Validupto view, the package type in the status view and the end
 * date in the location view. An "Active" label appears in makepaid_btn for active packages. A null
 * list is treated as empty.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.PackagePurchageHistoryModel;

import java.util.List;

public class PurchaseHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<PackagePurchageHistoryModel> data;
    private boolean isShowJobCount=false;

    public PurchaseHistoryAdapter(Context context, List<PackagePurchageHistoryModel> data, boolean isShowJobCount) {
        this.isShowJobCount=isShowJobCount;
        this.context = context;
        this.data = data;
    }


    /**
     * A null list shows as an empty list.
     */
    public int getCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }


    public Object getItem(int position) {
        if (data == null) {
            // Returns the boxed Integer 0 when there is no list.
            return 0;
        }
        return data.get(position);
    }


    public long getItemId(int position) {
        return position;
    }

    class MyViewHolder {
        TextView jobTile, location, validUPTO, ApplyCount, job_Status, makepaid_btn;
        RelativeLayout mainRLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder mViewHolder = null;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.list_jobs_adapter, null);
            mViewHolder = new MyViewHolder();

            mViewHolder.jobTile = (TextView) convertView.findViewById(R.id.jobTitle);
            mViewHolder.validUPTO = (TextView) convertView.findViewById(R.id.Validupto);
            mViewHolder.ApplyCount = (TextView) convertView.findViewById(R.id.jobCount);
            mViewHolder.makepaid_btn = (TextView) convertView.findViewById(R.id.makepaid_btn);
            // Hidden once at inflation. No bind shows it again, so recycled rows also keep it
            // hidden.
            mViewHolder.ApplyCount.setVisibility(View.GONE);
            mViewHolder.location = (TextView) convertView.findViewById(R.id.location);
            mViewHolder.job_Status = (TextView) convertView.findViewById(R.id.job_Status);
            mViewHolder.mainRLayout = (RelativeLayout) convertView.findViewById(R.id.mainRLayout);

            convertView.setTag(mViewHolder);

        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }

        PackagePurchageHistoryModel m = data.get(position);

        mViewHolder.jobTile.setText(m.getPckg_name());
        mViewHolder.validUPTO.setText("start date : " + m.getStart_date());
        mViewHolder.job_Status.setText("package type : " + m.getPackage_type());
        // INVISIBLE keeps the badge's space, so rows keep the same layout whether the package is
        // active or not.
        if (m.isIs_active()) {
            mViewHolder.makepaid_btn.setVisibility(View.VISIBLE);
            mViewHolder.makepaid_btn.setText("Active");
        } else {
            mViewHolder.makepaid_btn.setVisibility(View.INVISIBLE);
        }
        // The end-date line appears only when the string is non-empty; GONE removes its space. A
        // null end date makes isEmpty throw a NullPointerException.
        if (!m.getEnd_date().isEmpty()) {
            mViewHolder.location.setVisibility(View.VISIBLE);
            mViewHolder.location.setText("end date : " + m.getEnd_date());
        } else {
            mViewHolder.location.setVisibility(View.GONE);
        }

        return convertView;
    }
}
