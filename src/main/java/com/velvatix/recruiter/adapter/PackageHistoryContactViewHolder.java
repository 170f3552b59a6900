/*
 * Field-only holder for a contact row: a square talent image, address, name, category and contact
 * text, and a premium icon.
 */
package com.velvatix.recruiter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.velvatix.recruiter.view.SquareImageView;

class PackageHistoryContactViewHolder {

    SquareImageView imageview_talent;
    TextView textView_address, textView_firstname, textView_category, contact_txt;
    ImageView premium_img;

}
