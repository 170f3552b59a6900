/*
 * Plain field holder for a row combining category text views, several image views, and invite and
 * shortlist layouts. It has no behaviour of its own, so an adapter both fills and reads its
 * fields.
 */
package com.velvatix.recruiter.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MyViewHolder {

    TextView category_name, category_address, textView_date, textView_category, invite_txt;
    ImageView category_image, img_tag_selecet, shortlist_img, addtalent_img, premium_img, jobShortList;
    ImageView shortList;

    FrameLayout FrameLayout1;
    LinearLayout invite_lyt, audion_layout, menu_botom_lyt, jobshortlist_layout, shortlist_layout;
    RelativeLayout image_view_layout;


}
