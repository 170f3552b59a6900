/*
 * Field-only holder for a job-list row. It has the same views as JobListNewAdapter's inner holder
 * plus share, top-click and an extra view_view view, and it has no methods, so callers set and
 * read every field.
 */
package com.velvatix.recruiter.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvatix.recruiter.view.autolable.AutoLabelUI;

/**
 * Its AutoLabelUI comes from com.velvatix.recruiter.view.autolable, as in JobListNewAdapter.
 */
class MyViewHolderList {

    TextView premimum_txt, locationname_txt, jobname_txt, postedby_name_txt, posted_on_txt, expire_on_txt, expire_lable_txt, repost_txt, application_txt;
    LinearLayout expires_layout, cnt_lnl_share;
    LinearLayout top_click_layout;

    TextView img_share_job;

    View view_repost, view_view;
    AutoLabelUI label_view;
}
