/*
 * A ListView adapter over alternate e-mail entries that turns row taps into commands sent through
 * a CallbackString. Each row shows the address and an action label taken from its activation
 * status, and only the last row shows a field for adding a new address. Taps report "AddEmail",
 * "EmailVerify" or "EmailMakePrimary" with their values, and delete first opens a confirmation
 * dialog that reports "DeleteEmail". The adapter never changes the list itself, so the list stays
 * as it is until the caller acts on the callback.
 */
package com.velvatix.recruiter.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.AlternateEmailListModel;
import com.velvatix.recruiter.util.CallbackString;
import com.velvatix.recruiter.util.Utils;

import java.util.List;

public class AlternativeEmailAdapter extends BaseAdapter {
    /**
     * Every action goes through onSuccess(action, value, extra), where the value is either the
     * entry id or the newly typed address.
     */
    CallbackString callback;
    private Context context;
    private boolean flag;
    private List<AlternateEmailListModel> getEmail;

    class MyViewHolder {
        LinearLayout addelternate_layout;
        EditText addemailno_edt;
        ImageView addemailno_img;
        ImageView delete_img;
        TextView email_mobno_txt;
        TextView make_verify_txt;

        MyViewHolder() {
        }
    }

    public AlternativeEmailAdapter(Context context, List<AlternateEmailListModel> list, CallbackString callbackString, boolean flag) {
        this.callback = callbackString;
        this.flag = flag;
        this.context = context;
        this.getEmail = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data is set.
        if (this.getEmail == null) {
            return 0;
        }
        return this.getEmail.size();
    }

    @Override
    public Object getItem(int i) {
        // With no list this returns a boxed 0 rather than null.
        if (this.getEmail == null) {
            return 0;
        }
        return this.getEmail.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final MyViewHolder myViewHolder;
        // A row is inflated only when there is no view to reuse, and its holder is kept in the
        // view's tag so reused rows skip the findViewById calls.
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alternate_list_inflater, null);
            myViewHolder = new MyViewHolder();
            myViewHolder.make_verify_txt = (TextView) view.findViewById(R.id.make_verify_txt);
            myViewHolder.email_mobno_txt = (TextView) view.findViewById(R.id.email_mobno_txt);
            myViewHolder.delete_img = (ImageView) view.findViewById(R.id.delete_img);
            myViewHolder.addemailno_img = (ImageView) view.findViewById(R.id.addemailno_img);
            myViewHolder.addemailno_edt = (EditText) view.findViewById(R.id.addemailno_edt);
            myViewHolder.addelternate_layout = (LinearLayout) view.findViewById(R.id.addelternate_layout);
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) view.getTag();
        }
        // The list is read without a null check, and this works because getView is only reached
        // when getCount is above zero.
        final AlternateEmailListModel alternateListModel = this.getEmail.get(i);
        myViewHolder.email_mobno_txt.setText(alternateListModel.getEmail());
        // "Verified" shows "Make primary" and "Pending" shows "Verify", both case-insensitively,
        // and any other status leaves the label as it was.
        if (alternateListModel.getActivation_status().equalsIgnoreCase("Verified")) {
            myViewHolder.make_verify_txt.setText("Make primary");
        } else if (alternateListModel.getActivation_status().equalsIgnoreCase("Pending")) {
            myViewHolder.make_verify_txt.setText("Verify");
        }
        // The listeners are set again on every bind so each one captures this row's model and not
        // that of the row the view last showed.
        myViewHolder.delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlternativeEmailAdapter.this.alert_for_for_two_button((Activity) AlternativeEmailAdapter.this.context, false, "No", "Yes", "Are you sure you want to delete ?", alternateListModel.getId());
            }
        });
        myViewHolder.addemailno_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isValidEmail(myViewHolder.addemailno_edt.getText().toString().trim())) {
                    AlternativeEmailAdapter.this.callback.onSuccess("AddEmail", myViewHolder.addemailno_edt.getText().toString().trim(), "");
                } else {
                    Utils.alertwith_image_dialog((Activity) AlternativeEmailAdapter.this.context, "Please enter a valid e-mail ID", "", R.drawable.cross);
                }
            }
        });
        myViewHolder.make_verify_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action follows the label shown: "Verify" sends the id and the address, and
                // any other label sends only the id as a make-primary request.
                if (myViewHolder.make_verify_txt.getText().toString().trim().equalsIgnoreCase("verify")) {
                    AlternativeEmailAdapter.this.callback.onSuccess("EmailVerify", alternateListModel.getId(), alternateListModel.getEmail());
                } else {
                    AlternativeEmailAdapter.this.callback.onSuccess("EmailMakePrimary", alternateListModel.getId(), "");
                }
            }
        });
        // Only the last row shows the add field, so with 3 entries only position 2 has it, and an
        // empty list has no row at all.
        if (getCount() - 1 != i) {
            myViewHolder.addelternate_layout.setVisibility(View.GONE);
        } else {
            myViewHolder.addelternate_layout.setVisibility(View.VISIBLE);
        }
        return view;
    }


    /**
     * Shows a confirmation dialog that cannot be dismissed by cancelling, so the user must press
     * one of its two buttons. The negative button just closes it, and the positive button reports
     * "DeleteEmail" with the given id and then closes it.
     */
    private void alert_for_for_two_button(Activity activity, boolean flag, String negativeText, String positiveText, String message, final String itemId) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.alert_with_two_button);
        dialog.setCancelable(false);
        Button button = (Button) dialog.findViewById(R.id.textView_cancel);
        Button button2 = (Button) dialog.findViewById(R.id.textView_send);
        TextView textView = (TextView) dialog.findViewById(R.id.textView1);
        button.setText(negativeText);
        // The message is parsed as HTML only when the positive label contains "con", so the delete
        // prompt above, which uses "Yes", is shown as plain text.
        if (positiveText.contains("con")) {
            textView.setText(Html.fromHtml(message), TextView.BufferType.SPANNABLE);
        } else {
            textView.setText(message);
        }
        button2.setText(positiveText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlternativeEmailAdapter.this.callback.onSuccess("DeleteEmail", itemId, "");
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
