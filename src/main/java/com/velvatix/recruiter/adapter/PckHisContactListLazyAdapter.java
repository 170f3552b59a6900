/*
 * Adapts contact entries from package history into a list that loads more pages while scrolling.
 * When the last row is bound and paging is still allowed, it starts a LoderTaskPckHisContact for
 * the next page number, passes itself and the Request string to the task, and shows a loading
 * footer. Paging depends on counter (the last page requested), the static no_of_hit (the page
 * limit), requestedAtCount and mHasMoreItems; notifyNoMoreItems ends paging. Each row shows a
 * Picasso-loaded photo, a platinum badge, name, category and location. Tapping the contact label
 * sends the user id to the Communicator callback, and tapping the photo opens MainActivityNew for
 * that user.
 */
package com.velvatix.recruiter.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.activity.LoderTaskPckHisContact;
import com.velvatix.recruiter.activity.MainActivityNew;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.interfaces.Communicator;
import com.velvatix.recruiter.model.PackageHistoryViewContactModel;
import com.velvatix.recruiter.view.SquareImageView;

public class PckHisContactListLazyAdapter extends ArrayAdapter<PackageHistoryViewContactModel> {
	/**
	 * Number of the last page requested. It starts at 1, so the first fetch asks for page 2.
	 */
	private int counter = 1;
	/**
	 * Page limit. It is static, so every instance of this class shares one value. It must be set
	 * above 1 before scrolling, or no page is ever requested.
	 */
	public static int no_of_hit;
	/**
	 * Copied unchanged into each loader task's request field.
	 */
	public String Request = "";
	/**
	 * Cleared only by notifyNoMoreItems. The constructor sets it true whatever hasMoreItems holds.
	 */
	private boolean mHasMoreItems;
	/**
	 * Item count when the last page was requested; no new page is requested until the count changes.
	 */
	private int requestedAtCount = -1;
	private Context context;
	private Communicator callback;

	private final TextView mFooter;
	private final RelativeLayout footerRelative;
	private ProgressBar progressBar;

	/**
	 * The footer starts hidden. The given layout must contain footerLabel and progressBar views,
	 * or the later footer calls hit null references.
	 */
	public PckHisContactListLazyAdapter(Context context, RelativeLayout relativelayout, boolean hasMoreItems, Communicator callback) {
		super(context, android.R.layout.two_line_list_item);
		this.context = context;
		footerRelative = relativelayout;
		footerRelative.setVisibility(View.GONE);
		mFooter = (TextView) relativelayout.findViewById(R.id.footerLabel);
		progressBar = (ProgressBar) relativelayout.findViewById(R.id.progressBar);
		mHasMoreItems = true;
		this.context = context;
		this.callback=callback;
	}

	/**
	 * Stops further page requests and swaps the spinner for a final label. It does not change
	 * whether the footer is visible.
	 */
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

		// A page is fetched only when the last row is bound, counter is below no_of_hit, and
		// notifyNoMoreItems has not been called, and no page was already requested at the current
		// item count. Example: with no_of_hit 3 the adapter requests
		// page 2, then page 3, then stops.
		if (no_of_hit > counter && position == getCount() - 1 && mHasMoreItems && getCount() != requestedAtCount) {
			// Records the count before starting the task, so binding the same last row again
			// before the new page arrives does not start a second request for the same page.
			requestedAtCount = getCount();
			// The pre-increment passes the new page number: counter 1 becomes page 2.
			LoderTaskPckHisContact loderTaskPckHisList = new LoderTaskPckHisContact(++counter, getContext(), PckHisContactListLazyAdapter.this);
			loderTaskPckHisList.request = Request;
			loderTaskPckHisList.execute();
			progressBar.setVisibility(View.VISIBLE);
			mFooter.setText("Loading . . .");
		}

		PackageHistoryContactViewHolder myViewHolder = null;
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.payment_history_candidate_adapter, null);
			myViewHolder = new PackageHistoryContactViewHolder();
			
			myViewHolder.contact_txt = (TextView) convertView.findViewById(R.id.contact_txt);
			myViewHolder.textView_address = (TextView) convertView.findViewById(R.id.textView_address);
			myViewHolder.textView_category = (TextView) convertView.findViewById(R.id.textView_category);
			myViewHolder.textView_firstname = (TextView) convertView.findViewById(R.id.textView_firstname);
			myViewHolder.premium_img=(ImageView) convertView.findViewById(R.id.premium_img);
			myViewHolder.imageview_talent=(SquareImageView)convertView.findViewById(R.id.imageview_talent);

			convertView.setTag(myViewHolder);

		} else {
			myViewHolder = (PackageHistoryContactViewHolder) convertView.getTag();
		}

		// Reads from ArrayAdapter's own list, which is filled through its add methods.
		final PackageHistoryViewContactModel singletalent = getItem(position);

		try {
			// Picasso loads asynchronously, showing the placeholder while loading and no_img on
			// failure. The catch handles exceptions thrown while the request is built and falls
			// back to the same no_img drawable.
			Picasso.with(context).load(singletalent.getProfile_pic()).error(R.drawable.no_img)
					.placeholder(R.drawable.loadingimgwatch).noFade().into(myViewHolder.imageview_talent);

		} catch (Exception ex) {
			ex.printStackTrace();
			myViewHolder.imageview_talent.setImageResource(R.drawable.no_img);
		}
		// The badge appears only when is_platinum equals "1", ignoring case. Visibility is set in
		// both branches because rows are recycled.
		if(singletalent.getIs_platinum().equalsIgnoreCase("1"))
		{
			myViewHolder.premium_img.setVisibility(View.VISIBLE);
		}else
		{
			myViewHolder.premium_img.setVisibility(View.GONE);
		}
		myViewHolder.textView_firstname.setText(singletalent.getUsername());
		myViewHolder.textView_category.setText(singletalent.getCategory());
		myViewHolder.textView_address.setText(singletalent.getLocation());

		myViewHolder.contact_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is replaced on every bind, so it always refers to the item now
				// shown in this recycled row.
				callback.respond(singletalent.getUser_id());

			}
		});

		myViewHolder.imageview_talent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the user's profile screen with isAddImage set to false and the user id
				// passed as an extra.
				Intent intent=new Intent(context, MainActivityNew.class);
				intent.putExtra("isAddImage",false);
				intent.putExtra("user_id", singletalent.getUser_id());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Builds a dialog from gallery_add_items_popup that cannot be dismissed by back or by an
	 * outside tap. It shows the contact section with the given email and phone, hides the premium
	 * section, and closes only through the close icon.
	 */
	private void showContact(Context context,String email,String phno){
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.gallery_add_items_popup);
		dialog.setCancelable(false);

		LinearLayout contactview_lyt=(LinearLayout) dialog.findViewById(R.id.contactview_lyt);
		LinearLayout goprimier_lyt=(LinearLayout) dialog.findViewById(R.id.goprimier_lyt);
		TextView email_txt=(TextView) dialog.findViewById(R.id.email_txt);
		TextView phno_txt=(TextView) dialog.findViewById(R.id.phno_txt);
		ImageView close_img=(ImageView) dialog.findViewById(R.id.close_img);

		contactview_lyt.setVisibility(View.VISIBLE);
		goprimier_lyt.setVisibility(View.GONE);

		email_txt.setText("email: "+email);
		phno_txt.setText("phone number: "+phno);

		close_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
