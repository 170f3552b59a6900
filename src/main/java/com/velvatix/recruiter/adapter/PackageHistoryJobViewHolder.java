/*
 * Field-only holder for a job row: title, description, validity, posting date, recruiter name and
 * the row layout.
 */
package com.velvatix.recruiter.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class PackageHistoryJobViewHolder {

    TextView jobTitle, job_description, job_validupto, job_postedon, recruiter_name_txt;
    RelativeLayout mainRLayout;
}
