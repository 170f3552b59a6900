/*
 * Lists the talent entries of a TalentListArraylist, one row each with name, location, photo, an
 * optional platinum or premium badge and a shortlist icon. Tapping the icon sets the entry's
 * shortlist state through setSortListed and hands the entry to the public callback, which must be
 * set before any tap. bottomSheet builds a bottom-anchored dialog whose add or remove section and
 * A+ icon depend on its two flags.
 */
package com.velvatix.recruiter.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.Callback;
import com.velvatix.recruiter.model.TalentList;
import com.velvatix.recruiter.model.TalentListArraylist;

import java.util.List;

public class TalentCategoryCandidateAdapter extends BaseAdapter{

    private Context context;
    private TalentListArraylist talentArralist;
    private boolean isShowBauge;
    /**
     * Receives the tapped entry after its shortlist state is set; it is read on each tap, so it
     * can be assigned after construction.
     */
    public Callback<TalentList> callback;

    private List<TalentList> talentchild;

    public TalentCategoryCandidateAdapter(Context context, TalentListArraylist talentArralist, boolean isShowBauge){
        this.isShowBauge = isShowBauge;
        this.context=context;
        this.talentArralist = talentArralist;
        // The child list is read once here; talentArralist must be non-null, since getTalentList
        // is called on it directly.
        talentchild = talentArralist.getTalentList();
    }
    @Override
    public int getCount() {
        if(this.talentArralist==null){
            return 0;
        }
        else{
            return talentchild.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if(this.talentArralist==null){
            return 0;
        }
        else{
            return talentchild.get(position);

        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyViewHolder sellhold;
        if(convertView==null){
            LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The holder starts empty; its views are looked up below on every bind, not just when
            // the row is inflated.
            convertView=inflater.inflate(R.layout.list_category_candidate_adapter,null);
            sellhold=new MyViewHolder();
            convertView.setTag(sellhold);
        }else{
            sellhold=(MyViewHolder)convertView.getTag();
        }
        final TalentList singletalent = talentchild.get(position);

        sellhold.category_image=(ImageView)convertView.findViewById(R.id.imageview_talent);
        sellhold.premium_img = (ImageView)convertView.findViewById(R.id.premium_img);
        sellhold.shortList = (ImageView)convertView.findViewById(R.id.shortlist);
        sellhold.category_name=(TextView)convertView.findViewById(R.id.textView_firstname);
        sellhold.category_address=(TextView)convertView.findViewById(R.id.textView_address);


        // Platinum is checked before premium, so an entry with both set to "yes" shows the
        // platinum badge. When isShowBauge is false the badge view is not touched at all.
        if(isShowBauge){
        if(singletalent.getIs_platinum().equalsIgnoreCase("yes")){
            sellhold.premium_img.setVisibility(View.VISIBLE);
            sellhold.premium_img.setImageResource(R.drawable.platinum_btns);
        }
        else if (singletalent.getisPremium().equalsIgnoreCase("yes")){
            sellhold.premium_img.setVisibility(View.VISIBLE);
            sellhold.premium_img.setImageResource(R.drawable.premium_btns);
        }else{
            sellhold.premium_img.setVisibility(View.GONE);
        }
        }

        // Only "1" counts as shortlisted; any other value shows the unshortlisted icon.
        if(singletalent.getIs_shortlisted().equalsIgnoreCase("1")){
            sellhold.shortList.setImageResource(R.drawable.shortlisticon);
        }
        else
            sellhold.shortList.setImageResource(R.drawable.unshortlist);
        // The listener is set again on each bind, so a recycled row acts on the entry it now
        // shows.
        sellhold.shortList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes true when the current value is "0", so tapping an unshortlisted row asks
                // for shortlisting; any other value passes false.
                singletalent.setSortListed(singletalent.getIs_shortlisted().equalsIgnoreCase("0"));
                callback.onSuccess(singletalent);
            }
        });
        // The name is shown in lower case, for example "AB Cd" becomes "ab cd".
        sellhold.category_name.setText((""+singletalent.getName().toString()).toLowerCase());
        sellhold.category_address.setText(singletalent.getLocation());
        sellhold.category_image.setVisibility(View.VISIBLE);

        try {
            String imageurl = singletalent.getProfileImage();
            // An empty URL shows the local profile placeholder without a network load. A null URL
            // throws here; the catch prints it and the image keeps whatever the recycled row had.
            if(imageurl.equalsIgnoreCase("")){
                sellhold.category_image.setImageResource(R.drawable.profileloading);
            }
            else{
                Picasso.with(context).load(imageurl).error(R.drawable.loadingimgwatch).placeholder(R.drawable.loadingimgwatch).noFade().into(sellhold.category_image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    class MyViewHolder{
        TextView category_name,category_address;
        ImageView category_image, premium_img, shortList;
    }

    /**
     * Inflates the bottom-sheet layout, sets the A+ icon by isSelected, and shows either the add
     * or the remove section by isShortlisted. The shortlist text and the remove section both just
     * close the dialog.
     */
    private void bottomSheet(final Context context, final int position, String name,boolean isSelected,boolean isShortlisted)
    {

        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet, null);
        TextView txt_shortlist = (TextView) view.findViewById(R.id.txt_shortlist);
        LinearLayout add_my_talent_lyt = (LinearLayout) view.findViewById(R.id.add_my_talent_lyt);
        TextView a_plus_txt = (TextView) view.findViewById(R.id.a_plus_txt);
        TextView a_txt = (TextView) view.findViewById(R.id.a_txt);
        TextView b_txt = (TextView) view.findViewById(R.id.b_txt);
        TextView c_txt = (TextView) view.findViewById(R.id.c_txt);
        LinearLayout remove_mytalent_lyt = (LinearLayout) view.findViewById(R.id.remove_mytalent_lyt);
if(isSelected){
    a_plus_txt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shortlisted_select_a, 0, 0, 0);
}
else{
    a_plus_txt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shortlisted_unselect_a, 0, 0, 0);
}

        if(isShortlisted){
            add_my_talent_lyt.setVisibility(View.GONE);
            remove_mytalent_lyt.setVisibility(View.VISIBLE);
        }
        else {
            add_my_talent_lyt.setVisibility(View.VISIBLE);
            remove_mytalent_lyt.setVisibility(View.GONE);
        }
        // The window size and gravity are set after the content view, so the sheet spans the full
        // width and sits at the screen's bottom with only the height it needs.
        final Dialog mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        txt_shortlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });

        remove_mytalent_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });

        a_plus_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        a_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        b_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        c_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}
