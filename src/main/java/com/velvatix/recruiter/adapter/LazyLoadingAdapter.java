/*
 * Shows a paged list of talent cards and handles the actions on each card: viewing media, tagging,
 * picking artists for an audition invite, and shortlist or rating changes. getView binds a card
 * from its TalentList item and reuses cached row views. When the last loaded row is drawn, it
 * starts a LoaderTask for the next page. Per-row taps change flags on the item itself or the
 * adapter's shared sets, then call notifyDataSetChanged so the cards redraw. Invite selections are
 * kept in selectedArtistArray until they are sent on as JSON or cleared. Shortlist and rating
 * changes are reported through the callback field, tagged with SelectedPos.
 */
package com.velvatix.recruiter.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvatix.recruiter.activity.HowAboutPrivacyNew;
import com.velvatix.recruiter.activity.InviteAudionJobList;
import com.velvatix.recruiter.activity.LoaderTask;
import com.velvatix.recruiter.activity.MiniPortActivityList;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.activity.TalentsList;
import com.velvatix.recruiter.activity.YoutubeVideoPlayActivity;
import com.velvatix.recruiter.interfaces.InterFragmentActivity;
import com.velvatix.recruiter.model.Callback;
import com.velvatix.recruiter.model.SelectedArtistInvAudModl;
import com.velvatix.recruiter.model.TalentList;
import com.velvatix.recruiter.model.TalentListParcel;
import com.velvatix.recruiter.models.MiniPortModel;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each item is a TalentList. Most rendering choices come from the boolean mode fields, which are
 * set after construction, and from static flags on TalentsList.
 */
public class LazyLoadingAdapter extends ArrayAdapter<TalentList> {

    /**
     * Index of the row whose menu was last tapped, or -1 before any tap. The bottom-sheet handlers
     * copy it onto the item with setList_position before calling the callback, so it must be set
     * before a sheet opens.
     */
    int SelectedPos = -1;
    public InterFragmentActivity interFragmentActivity;
    public Callback<TalentList> callback;
    private Context context;
    private final RelativeLayout footerRelative;
    private final TextView mFooter;
    private ProgressBar progressBar;
    /**
     * Cleared only by notifyNoMoreItems. While it is false, getView starts no further page loads.
     */
    private boolean mHasMoreItems;
    private boolean isMyTalentList;
    private boolean isJobShortList;
    private boolean isShowBauge;
    /**
     * Number of the last page requested. It starts at 1 because the first page is expected to be
     * in the adapter already, so the first LoaderTask asks for page 2.
     */
    private int counter = 1;
    /**
     * Item count at which the last page load was started. It stops a second load for the same end
     * of list when the last row is redrawn before new items arrive.
     */
    private int loadRequestedAtCount = -1;
    /**
     * Copied onto every LoaderTask before it runs, so set it before the list reaches its end.
     */
    public String Request = "";
    public String job_Id = "";
    public boolean Is_Show_Tag = false;
    /**
     * User ids of tagged talents. getView shows the tag mark from this set, and the image tap in
     * tag mode adds or removes ids.
     */
    public Set<String> artistIdlist = new HashSet<>();
    /**
     * Artists picked for an audition invite, in the order they were picked. The invite tap keeps
     * this list in step with each item's isClickInviteBtn flag, and creatJson serialises it.
     */
    private ArrayList<SelectedArtistInvAudModl> selectedArtistArray = new ArrayList<>();
    /**
     * Static, so its value is shared by every instance of the adapter. getView starts a page load
     * only while counter does not exceed it.
     */
    public static int no_of_hit;
    public boolean showInviteBtn;
    /**
     * Set the first time a row renders with invites on. This class never clears it, so the invite
     * sheet opens automatically only once per adapter.
     */
    private boolean ontimeInvitePopUp;
    String algo = "";

    public LazyLoadingAdapter(Context context, RelativeLayout footerRelative, boolean isShowBauge) {
        // getView is overridden and inflates its own card layout, so the resource passed to
        // ArrayAdapter is never used for rows.
        super(context, android.R.layout.two_line_list_item);

        this.context = context;
        this.footerRelative = footerRelative;
        // The footer starts hidden. The owner shows it with hideShowFooter.
        this.footerRelative.setVisibility(View.GONE);
        // The footer layout must contain footerLabel and progressBar views. Both are used later
        // without null checks.
        this.mFooter = (TextView) footerRelative.findViewById(R.id.footerLabel);
        this.progressBar = (ProgressBar) footerRelative.findViewById(R.id.progressBar);
        this.mHasMoreItems = true;
        this.isShowBauge = isShowBauge;
        this.context = context;
    }


    /**
     * Stops any further page loads and swaps the spinner for a final label. The footer's
     * visibility is left as it is.
     */
    public void notifyNoMoreItems() {
        this.mHasMoreItems = false;
        this.progressBar.setVisibility(View.GONE);
        mFooter.setText("No more Items");
    }

    /**
     * Only toggles visibility. The label and spinner keep whatever state the load logic last set.
     */
    public void hideShowFooter(boolean isShow) {
        if (isShow) {
            this.footerRelative.setVisibility(View.VISIBLE);

        } else {
            this.footerRelative.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Example with no_of_hit 3 and 20 items per page. Drawing row 19 of 20 starts page 2
        // (counter 2, loadRequestedAtCount 20). Row 39 of 40 starts page 3. Row 59 of 60 starts
        // page 4, since counter 3 is not above 3. After that counter is 4 and no more loads start.
        if (no_of_hit >= counter) {
            if (position == (getCount() - 1) && mHasMoreItems && getCount() != loadRequestedAtCount) {
                loadRequestedAtCount = getCount();
                // The counter is incremented before the call, so the task receives the new page
                // number. The adapter itself is passed so the task can act on it.
                LoaderTask loadTask = new LoaderTask(++counter, getContext(), this, algo);
                loadTask.request = this.Request;
                loadTask.execute();
                // Shows loading in the footer. Whatever happens next with the task,
                // notifyNoMoreItems or the footer's owner must update it again.
                progressBar.setVisibility(View.VISIBLE);
                mFooter.setText("Loading . . .");
            }
        }

        final MyViewHolder mViewHolder;

        // Standard view-holder reuse. A new card is inflated and its child views are looked up
        // only when the list gives no recycled view. After that the holder stored with setTag is
        // reused.
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // It is inflated without a parent, so the root's layout params from the XML are not
            // applied. The list assigns its own.
            view = vi.inflate(R.layout.new_app_list_card, null);
            mViewHolder = new MyViewHolder();
            mViewHolder.category_image = (ImageView) view
                    .findViewById(R.id.imageview_talent);
            mViewHolder.premium_img = (ImageView) view
                    .findViewById(R.id.premium_img);
            mViewHolder.shortList = (ImageView) view
                    .findViewById(R.id.shortlist);
            mViewHolder.jobShortList = (ImageView) view
                    .findViewById(R.id.jobshortlist);
            mViewHolder.addtalent_img = (ImageView) view
                    .findViewById(R.id.addtalent_img);
            mViewHolder.shortlist_img = (ImageView) view
                    .findViewById(R.id.shortlist_img);
            mViewHolder.category_name = (TextView) view
                    .findViewById(R.id.textView_firstname);
            mViewHolder.textView_date = (TextView) view
                    .findViewById(R.id.textView_date);
            mViewHolder.textView_category = (TextView) view
                    .findViewById(R.id.textView_category);
            mViewHolder.category_address = (TextView) view
                    .findViewById(R.id.textView_address);
            mViewHolder.jobshortlist_layout = (LinearLayout) view
                    .findViewById(R.id.jobshortlist_layout);
            mViewHolder.shortlist_layout = (LinearLayout) view
                    .findViewById(R.id.shortlist_layout);
            mViewHolder.audion_layout = (LinearLayout) view
                    .findViewById(R.id.audion_layout);
            mViewHolder.menu_botom_lyt = (LinearLayout) view
                    .findViewById(R.id.menu_botom_lyt);
            mViewHolder.image_view_layout = (RelativeLayout) view
                    .findViewById(R.id.image_view_layout);
            mViewHolder.FrameLayout1 = (FrameLayout) view.findViewById(R.id.FrameLayout1);

            mViewHolder.invite_lyt = (LinearLayout) view.findViewById(R.id.invite_lyt);
            mViewHolder.invite_txt = (TextView) view.findViewById(R.id.invite_txt);


            mViewHolder.img_tag_selecet = (ImageView) view.findViewById(R.id.img_tag_selecet);

            view.setTag(mViewHolder);

        } else {
            mViewHolder = (MyViewHolder) view.getTag();
        }

        // Every field below is set on every bind, in both branches, so a recycled card does not
        // keep state from an earlier row.
        final TalentList singletalent = getItem(position);

        // Platinum talents get INVISIBLE rather than GONE. The invite button's space is kept, so
        // cards stay aligned.
        if (showInviteBtn) {
            mViewHolder.invite_lyt.setVisibility(View.VISIBLE);
            if (singletalent.getIs_platinum().equalsIgnoreCase("yes")) {
                mViewHolder.invite_lyt.setVisibility(View.INVISIBLE);
            }
            if (!ontimeInvitePopUp) {
                ontimeInvitePopUp = true;
                bottomSheetForInvite(context);
            }
        } else {
            mViewHolder.invite_lyt.setVisibility(View.GONE);
        }

        // The button's colour shows the item's own selection flag. The flag lives on the
        // TalentList object, so it survives scrolling and view recycling.
        if (singletalent.isClickInviteBtn()) {
            mViewHolder.invite_txt.setBackgroundResource(R.drawable.red_round_invite_audition);
            mViewHolder.invite_txt.setTextColor(context.getResources().getColor(R.color.white_color));
        } else {
            mViewHolder.invite_txt.setBackgroundResource(R.drawable.gray_round_invite_audition);
            mViewHolder.invite_txt.setTextColor(context.getResources().getColor(R.color.black_color));
        }

        mViewHolder.invite_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deselecting removes the first entry whose user id matches, ignoring case.
                // Selecting appends a snapshot of the item's fields. The flag and the list change
                // together, so the list holds at most one entry per selected item.
                if (singletalent.isClickInviteBtn()) {
                    singletalent.setClickInviteBtn(false);

                    for (int i = 0; i < selectedArtistArray.size(); i++) {
                        if (singletalent.getUserId().equalsIgnoreCase(selectedArtistArray.get(i).getUserId())) {
                            selectedArtistArray.remove(i);
                            break;
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    singletalent.setClickInviteBtn(true);
                    selectedArtistArray.add(new SelectedArtistInvAudModl(singletalent.getName(), singletalent.getCategory(), singletalent.getLocation(), singletalent.getUserId(), singletalent.getGender(), singletalent.getUserCategories(), singletalent.getProfileImage()));
                    notifyDataSetChanged();
                }
                // The sheet is rebuilt on every tap, so its count text shows the new size of
                // selectedArtistArray.
                bottomSheetForInvite(context);
            }
        });

        if (artistIdlist.contains(singletalent.getUserId())) {
            mViewHolder.img_tag_selecet.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.img_tag_selecet.setVisibility(View.GONE);
        }

        // Badge precedence follows this chain. The static TalentsList flags are checked first,
        // then the Constant.MYART mode string. In the recommended mode only the premium badge can
        // show, and a platinum talent there gets no platinum badge.
        if (isShowBauge) {
            if (TalentsList.checkSearchRe) {
                if (singletalent.getIs_platinum().equalsIgnoreCase("yes")) {
                    mViewHolder.premium_img.setVisibility(View.VISIBLE);
                    mViewHolder.premium_img.setImageResource(R.drawable.platinum_btns);


                } else if (singletalent.getisPremium().equalsIgnoreCase("yes")) {
                    mViewHolder.premium_img.setVisibility(View.VISIBLE);
                    mViewHolder.premium_img.setImageResource(R.drawable.premium_btns);
                } else {
                    mViewHolder.premium_img.setVisibility(View.GONE);
                }
            } else if (TalentsList.checkRecomended) {
                if (singletalent.getisPremium().equalsIgnoreCase("yes")) {
                    mViewHolder.premium_img.setVisibility(View.VISIBLE);
                    mViewHolder.premium_img.setImageResource(R.drawable.premium_btns);

                } else {
                    mViewHolder.premium_img.setVisibility(View.GONE);
                }
            } else if (TalentsList.checkInvite) {
                if (singletalent.getIs_platinum().equalsIgnoreCase("yes")) {
                    mViewHolder.premium_img.setVisibility(View.VISIBLE);
                    mViewHolder.premium_img.setImageResource(R.drawable.platinum_btns);


                } else if (singletalent.getisPremium().equalsIgnoreCase("yes")) {
                    mViewHolder.premium_img.setVisibility(View.VISIBLE);
                    mViewHolder.premium_img.setImageResource(R.drawable.premium_btns);
                } else {
                    mViewHolder.premium_img.setVisibility(View.GONE);
                }
            } else if (Constant.MYART.equalsIgnoreCase("platinumart")) {
                if (singletalent.getIs_platinum().equalsIgnoreCase("yes")) {
                    mViewHolder.premium_img.setVisibility(View.VISIBLE);
                    mViewHolder.premium_img.setImageResource(R.drawable.platinum_btns);


                } else if (singletalent.getisPremium().equalsIgnoreCase("yes")) {
                    mViewHolder.premium_img.setVisibility(View.VISIBLE);
                    mViewHolder.premium_img.setImageResource(R.drawable.premium_btns);
                } else {
                    mViewHolder.premium_img.setVisibility(View.GONE);
                }
            } else if (Constant.MYART.equalsIgnoreCase("featuredart")) {
                if (singletalent.getIs_platinum().equalsIgnoreCase("yes")) {
                    mViewHolder.premium_img.setVisibility(View.VISIBLE);
                    mViewHolder.premium_img.setImageResource(R.drawable.platinum_btns);


                } else if (singletalent.getisPremium().equalsIgnoreCase("yes")) {
                    mViewHolder.premium_img.setVisibility(View.VISIBLE);
                    mViewHolder.premium_img.setImageResource(R.drawable.premium_btns);
                } else {
                    mViewHolder.premium_img.setVisibility(View.GONE);
                }
            } else if (Constant.MYART.equalsIgnoreCase("applicationart")) {
                if (singletalent.getIs_platinum().equalsIgnoreCase("yes")) {
                    mViewHolder.premium_img.setVisibility(View.VISIBLE);
                    mViewHolder.premium_img.setImageResource(R.drawable.platinum_btns);


                } else if (singletalent.getisPremium().equalsIgnoreCase("yes")) {
                    mViewHolder.premium_img.setVisibility(View.VISIBLE);
                    mViewHolder.premium_img.setImageResource(R.drawable.premium_btns);
                } else {
                    mViewHolder.premium_img.setVisibility(View.GONE);
                }
            } else if (Constant.MYART.equalsIgnoreCase("recoart")) {
                if (singletalent.getIs_platinum().equalsIgnoreCase("yes")) {
                    mViewHolder.premium_img.setVisibility(View.VISIBLE);
                    mViewHolder.premium_img.setImageResource(R.drawable.platinum_btns);


                } else if (singletalent.getisPremium().equalsIgnoreCase("yes")) {
                    mViewHolder.premium_img.setVisibility(View.VISIBLE);
                    mViewHolder.premium_img.setImageResource(R.drawable.premium_btns);
                } else {
                    mViewHolder.premium_img.setVisibility(View.GONE);
                }
            } else if (Constant.MYART.equalsIgnoreCase("shortlistedart")) {
                if (singletalent.getIs_platinum().equalsIgnoreCase("yes")) {
                    mViewHolder.premium_img.setVisibility(View.VISIBLE);
                    mViewHolder.premium_img.setImageResource(R.drawable.platinum_btns);


                } else if (singletalent.getisPremium().equalsIgnoreCase("yes")) {
                    mViewHolder.premium_img.setVisibility(View.VISIBLE);
                    mViewHolder.premium_img.setImageResource(R.drawable.premium_btns);
                } else {
                    mViewHolder.premium_img.setVisibility(View.GONE);
                }
            }
        }

        // The flags are compared with the string "1". In the my-talent list the add mark always
        // shows. In a job shortlist the add and shortlist marks follow isMyTalent and
        // is_shortlisted separately. Elsewhere the add mark follows is_shortlisted.
        if (isMyTalentList) {
            mViewHolder.addtalent_img.setVisibility(View.VISIBLE);
        } else if (isJobShortList) {
            mViewHolder.addtalent_img.setVisibility((singletalent.getIsMyTalent()
                    .equalsIgnoreCase("1")) ? View.VISIBLE : View.GONE);

            mViewHolder.shortlist_img.setVisibility((singletalent.getIs_shortlisted()
                    .equalsIgnoreCase("1")) ? View.VISIBLE : View.GONE);
        } else {
            if (singletalent.getIs_shortlisted()
                    .equalsIgnoreCase("1")) {
                mViewHolder.addtalent_img.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.addtalent_img.setVisibility(View.GONE);
            }
        }

        // The audition button shows only when the video url is not blank. The click handler checks
        // the url again, since it rereads the item by position.
        if (Utils.isNotBlank(singletalent.getAudition_video_url())) {
            mViewHolder.audion_layout.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.audion_layout.setVisibility(View.GONE);
        }

        mViewHolder.audion_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any exception in this handler is caught and printed, so a null video type or a
                // failed activity start does nothing visible.
                try {
                    String url = getItem(position).getAudition_video_url();
                    String type = getItem(position).getVideo_type();
                    if (Utils.isNotBlank(url)) {

                        // Native videos open in any app that handles video MIME types. YouTube
                        // links are reduced to an id by Utils.getYoutubeid before the in-app
                        // player opens. Every other type has the constant client id added as a
                        // query parameter and opens HowAboutPrivacyNew.
                        if (type.equalsIgnoreCase("native")) {
                            Intent it = new Intent(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(url);
                            it.setDataAndType(uri, "video/*");
                            context.startActivity(it);
                        } else if (type.equalsIgnoreCase("youtube")) {
                            String url2 = Utils.getYoutubeid(url);
                            Intent intent = new Intent(context, YoutubeVideoPlayActivity.class);
                            intent.putExtra("link", url2);
                            context.startActivity(intent);
                        } else {


                            String url3 = url + "?client_id=" + Constant.SOUNDCLOUD_ID;
                            Intent intent = new Intent(context, HowAboutPrivacyNew.class);
                            intent.putExtra("soundClurl", url3);
                            context.startActivity(intent);

                        }
                    } else {
                        Utils.toashngts(context, "video not found.");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        mViewHolder.menu_botom_lyt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Records the tapped row before the interface is told to open, so a later sheet
                // action reports this position.
                SelectedPos = position;
                boolean isSortListed = false;
                if (isJobShortList && TalentsList.checkRecomended)
                    isSortListed = singletalent.getIsMyTalent().equalsIgnoreCase("1");
                else if (isJobShortList) {
                    isSortListed = singletalent.getIsMyTalent().equalsIgnoreCase("1")
                            | singletalent.getIs_shortlisted().equalsIgnoreCase("1");
                } else {
                    isSortListed = singletalent.getIs_shortlisted().equalsIgnoreCase("1");
                }
                // The owning screen receives the literal "open" with the row position. It needs
                // interFragmentActivity to be set, because there is no null check on this path.
                interFragmentActivity.setData("open", position);

            }
        });

        mViewHolder.image_view_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In tag mode the tap toggles the id in artistIdlist and tells the interface about
                // the item, but only if the interface is set. Outside tag mode the tap opens the
                // mini portfolio.
                if (Is_Show_Tag) {
                    if (interFragmentActivity != null) {
                        interFragmentActivity.setData(getItem(position), position);

                        if (artistIdlist.contains(getItem(position).getUserId())) {
                            artistIdlist.remove(getItem(position).getUserId());

                            // The alpha animation ends at full opacity. It works only as a 100 ms
                            // delay before the end listener hides or shows the tag mark.
                            mViewHolder.img_tag_selecet.animate().alpha(1.0f).setDuration(100)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            mViewHolder.img_tag_selecet.setVisibility(View.GONE);
                                        }
                                    });
                        } else {
                            artistIdlist.add(getItem(position).getUserId());

                            mViewHolder.img_tag_selecet.animate().alpha(1.0f).setDuration(100)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            mViewHolder.img_tag_selecet.setVisibility(View.VISIBLE);
                                        }
                                    });
                        }
                    }

                } else {
                    Intent intent = new Intent(context, MiniPortActivityList.class);
                    // The whole loaded list is sent together with the position, so the next screen
                    // can start on this talent and page through the others in the same order.
                    intent.putExtra("alltalent", getAllTalent());
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }

            }
        });

        mViewHolder.category_name.setText(""
                + singletalent.getName().toString());
        mViewHolder.category_address.setText(singletalent.getLocation());
        mViewHolder.textView_category.setText(Utils.getCapitalize(singletalent.getCategory()));
        try {

            // With no apply date, the date line is removed from the card's layout entirely.
            if (singletalent.getApply_date() == null) {
                mViewHolder.textView_date.setVisibility(View.GONE);
            } else {
                mViewHolder.textView_date.setVisibility(View.VISIBLE);
                mViewHolder.textView_date.setText("Applied: " + singletalent.getApply_date());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewHolder.category_image.setVisibility(View.VISIBLE);
        try {
            String path = singletalent.getProfileImage();
            // An empty path shows the local placeholder. Any other value is loaded by Picasso,
            // which uses one drawable both while loading and on error. A null path throws here and
            // is only logged.
            if (path.equalsIgnoreCase("")) {
                mViewHolder.category_image.setImageResource(R.drawable.profileloading);
            } else {
                Picasso.with(context).load(path).error(R.drawable.loadingimgwatch).placeholder(R.drawable.loadingimgwatch).noFade().into(mViewHolder.category_image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Read-only view of the mode set by setMyTalentList.
     */
    public boolean isMyTalentList() {
        return isMyTalentList;
    }

    /**
     * Changes getView's mark logic and makes addMyTalentWithRating report a row without flipping
     * its fields. Call notifyDataSetChanged afterwards so visible rows redraw.
     */
    public void setMyTalentList(boolean isMyTalentList) {
        this.isMyTalentList = isMyTalentList;
    }

    public boolean isJobShortList() {
        return isJobShortList;
    }

    /**
     * Makes the mark logic and addMyTalentWithRating use isMyTalent instead of is_shortlisted.
     */
    public void setJobShortList(boolean isShortListedList) {
        this.isJobShortList = isShortListedList;
    }

    /**
     * Passed to each LoaderTask. It affects only pages requested after the call.
     */
    public void setAlgo(String algo) {
        this.algo = algo;
    }

    // Bottom sheet with the shortlist toggle and the my-talent rating options.
    private void bottomSheet(final Context context, boolean showShortList, boolean showPlusSign, boolean isSortListed,
                             final TalentList singletalent, final ImageView shortlistImg, final ImageView addTalentImg) {
        // The widget references are final because the click handlers below capture them and change
        // them after the dialog is shown.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet, null);
        final TextView txt_shortlist = (TextView) view.findViewById(R.id.txt_shortlist);
        final LinearLayout add_my_talent_lyt = (LinearLayout) view.findViewById(R.id.add_my_talent_lyt);
        final LinearLayout remove_mytalent_lyt = (LinearLayout) view.findViewById(R.id.remove_mytalent_lyt);
        final TextView a_plus_one = (TextView) view.findViewById(R.id.a_plus_txt);
        final TextView a_txt = (TextView) view.findViewById(R.id.a_txt);
        final TextView b_txt = (TextView) view.findViewById(R.id.b_txt);
        final TextView c_txt = (TextView) view.findViewById(R.id.c_txt);
        View short_view = (View) view.findViewById(R.id.short_view);


        // In the recommended mode the shortlist row and its divider stay hidden even when
        // showShortList asks for them.
        if (showShortList && TalentsList.checkRecomended) {
            txt_shortlist.setVisibility(View.GONE);
            short_view.setVisibility(View.GONE);
        } else {
            if (showShortList) {
                txt_shortlist.setVisibility(View.VISIBLE);
                short_view.setVisibility(View.VISIBLE);
            } else {
                txt_shortlist.setVisibility(View.GONE);
                short_view.setVisibility(View.GONE);
            }
        }

        // showPlusSign chooses between the remove row and the add-with-rating rows. Only one of
        // them is visible at a time.
        if (showPlusSign) {
            remove_mytalent_lyt.setVisibility(View.VISIBLE);
            add_my_talent_lyt.setVisibility(View.GONE);
        } else {
            remove_mytalent_lyt.setVisibility(View.GONE);
            add_my_talent_lyt.setVisibility(View.VISIBLE);
        }


        if (isSortListed) {
            txt_shortlist.setText("Shortlisted");
            txt_shortlist.setCompoundDrawablesWithIntrinsicBounds (R.drawable.shortlisted_select_a, 0, 0, 0);
        } else {
            txt_shortlist.setText("Shortlist");
            txt_shortlist.setCompoundDrawablesWithIntrinsicBounds (R.drawable.shortlisted_unselect_a, 0, 0, 0);
        }

        // Shown as a full-width dialog pinned to the bottom of the screen. Tapping outside cancels
        // it without changing anything.
        final Dialog mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        txt_shortlist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The shortlist path clears the shared TalentsList.plus_sign flag, while the
                // rating paths set it. The setSortListed value is true when the item is about to
                // become shortlisted, for example when is_shortlisted is "0" before the flip.
                TalentsList.plus_sign = false;
                singletalent.setSortListed(singletalent.getIs_shortlisted().equalsIgnoreCase("0"));

                if (singletalent.getIs_shortlisted().equalsIgnoreCase("1")) {
                    singletalent.setIs_shortlisted("0");
                    txt_shortlist.setText("Shortlist");
                    txt_shortlist.setCompoundDrawablesWithIntrinsicBounds (R.drawable.shortlisted_unselect_a, 0, 0, 0);

                    // INVISIBLE keeps the mark's space in the card while it is hidden.
                    shortlistImg.setVisibility(View.INVISIBLE);
                } else {
                    singletalent.setIs_shortlisted("1");
                    txt_shortlist.setText("Shortlisted");
                    txt_shortlist.setCompoundDrawablesWithIntrinsicBounds (R.drawable.shortlisted_select_a, 0, 0, 0);
                    shortlistImg.setVisibility(View.VISIBLE);
                }
                singletalent.setList_position(SelectedPos);
                // callback must be set before the sheet is used. It receives the changed item,
                // whose row position is stamped from SelectedPos.
                callback.onSuccess(singletalent);
                mBottomSheetDialog.dismiss();

            }
        });
        remove_mytalent_lyt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty rating is used only for removal. Removal happens only when the current
                // state is "1"; otherwise the item is added with no rating.
                addMyTalentWithRating("", singletalent, add_my_talent_lyt,
                        remove_mytalent_lyt, addTalentImg);
                mBottomSheetDialog.dismiss();
            }
        });
        a_plus_one.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The ratings are assigned by view, not by the view's id name: a_plus_txt sends
                // "A", a_txt "B", b_txt "C" and c_txt "D".
                addMyTalentWithRating("A", singletalent, add_my_talent_lyt,
                        remove_mytalent_lyt, addTalentImg);
                mBottomSheetDialog.dismiss();
            }
        });
        a_txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addMyTalentWithRating("B", singletalent, add_my_talent_lyt,
                        remove_mytalent_lyt, addTalentImg);
                mBottomSheetDialog.dismiss();
            }
        });
        b_txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addMyTalentWithRating("C", singletalent, add_my_talent_lyt,
                        remove_mytalent_lyt, addTalentImg);
                mBottomSheetDialog.dismiss();
            }
        });
        c_txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addMyTalentWithRating("D", singletalent, add_my_talent_lyt,
                        remove_mytalent_lyt, addTalentImg);
                mBottomSheetDialog.dismiss();
            }
        });
    }

    // Toggles the talent's my-talent state with the given rating and reports it through the callback.
    private void addMyTalentWithRating(String rating,
                                       TalentList singletalent, LinearLayout add_my_talent_lyt,
                                       LinearLayout remove_mytalent_lyt, ImageView addTalentImg) {
        // The state read depends on the mode. A job shortlist reads isMyTalent and any other list
        // reads is_shortlisted. Example: in a job shortlist, an item with isMyTalent "0" and
        // rating "B" becomes shortlisted "1", my-talent "1", rated "B", with the add mark shown.
        TalentsList.plus_sign = true;
        String myTalentState;
        if (isJobShortList) {
            myTalentState = singletalent.getIsMyTalent();
        } else {
            myTalentState = singletalent.getIs_shortlisted();
        }
        singletalent.setSortListed(myTalentState.equalsIgnoreCase("0"));

        // In the my-talent list no field is flipped here. The item is still stamped with its
        // position and reported, so the callback decides what happens.
        if (!isMyTalentList) {
            if (myTalentState.equalsIgnoreCase("1")) {
                // Removing clears both flags and the rating, even when only one of the two flags
                // was "1" before.
                singletalent.setIs_shortlisted("0");
                singletalent.setIsMyTalent("0");
                remove_mytalent_lyt.setVisibility(View.GONE);
                add_my_talent_lyt.setVisibility(View.VISIBLE);
                addTalentImg.setVisibility(View.INVISIBLE);
                singletalent.setRating("");
            } else {
                singletalent.setIs_shortlisted("1");
                singletalent.setIsMyTalent("1");
                remove_mytalent_lyt.setVisibility(View.VISIBLE);
                add_my_talent_lyt.setVisibility(View.GONE);
                addTalentImg.setVisibility(View.VISIBLE);
                singletalent.setRating(rating);
            }
        }
        singletalent.setList_position(SelectedPos);
        callback.onSuccess(singletalent);
    }


    /**
     * The message depends on how many artists are picked: a prompt with no OK button for none, a
     * singular label for one, and a plural label for more.
     */
    private void bottomSheetForInvite(Context context) {

        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_for_invite_audition, null);
        final TextView artist_sected_txt = view.findViewById(R.id.artist_sected_txt);
        final TextView cancel_txt = view.findViewById(R.id.cancel_txt);
        final TextView ok_invite_txt = view.findViewById(R.id.ok_invite_txt);

        if (selectedArtistArray.size() == 0) {
            artist_sected_txt.setText("Select the talents which you want to invite for audition.");
            ok_invite_txt.setVisibility(View.GONE);
        } else if (selectedArtistArray.size() == 1) {
            artist_sected_txt.setText(selectedArtistArray.size() + " Artist selected");
            ok_invite_txt.setVisibility(View.VISIBLE);
        } else {
            artist_sected_txt.setText(selectedArtistArray.size() + " Artists selected");
            ok_invite_txt.setVisibility(View.VISIBLE);
        }


        // A new dialog is built on each call. Earlier sheets are not closed here.
        final Dialog mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        cancel_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancel ends invite mode for the whole list. It turns off the button, clears
                // every loaded item's selection flag and the selection list, and then redraws so
                // the invite buttons disappear.
                showInviteBtn = false;

                for (int i = 0; i < getCount(); i++) {
                    TalentList singletalent = getItem(i);
                    singletalent.setClickInviteBtn(false);
                }

                notifyDataSetChanged();

                if (!selectedArtistArray.isEmpty()) {
                    selectedArtistArray.clear();
                }
                mBottomSheetDialog.dismiss();
            }
        });

        ok_invite_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // OK sends the selection as a JSON string and keeps both the dialog and the
                // selection, so returning to this screen shows the same picks.
                Intent intent = new Intent(LazyLoadingAdapter.this.context, InviteAudionJobList.class);
                intent.putExtra("selectedArtistList", creatJson());
                LazyLoadingAdapter.this.context.startActivity(intent);
            }
        });
    }


    /**
     * Produces {"talent":[...]} with one object per picked artist, in selection order. An empty
     * selection gives an empty array. The keys are spelled as the receiving screen reads them.
     */
    private String creatJson() {

        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < selectedArtistArray.size(); i++) {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("artistNmae", selectedArtistArray.get(i).getArtistNmae());
                jsonObject.put("catNmae", selectedArtistArray.get(i).getCatNmae());
                jsonObject.put("location", selectedArtistArray.get(i).getLocation());
                jsonObject.put("userId", selectedArtistArray.get(i).getUserId());
                // Gender and the category list are turned into strings by concatenation. A null
                // becomes the text "null" and the list becomes its toString form.
                jsonObject.put("gender", selectedArtistArray.get(i).getGender() + "");
                jsonObject.put("listCatIds", selectedArtistArray.get(i).getListCatIds() + "");
                jsonObject.put("profileImage", selectedArtistArray.get(i).getProfileImage());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }

        JSONObject jsonTalentObject = new JSONObject();
        try {
            jsonTalentObject.put("talent", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonTalentObject.toString();
    }


    /**
     * Copies six fields from each loaded item into MiniPortModel objects in adapter order, so the
     * position sent with it points at the same talent. Items from pages not yet loaded are not
     * included.
     */
    public TalentListParcel getAllTalent() {
        TalentListParcel talentListParcel = new TalentListParcel();
        List<MiniPortModel> talentLists = new ArrayList<MiniPortModel>();
        for (int i = 0; i < getCount(); i++) {
            TalentList t1 = getItem(i);
            MiniPortModel model = new MiniPortModel();
            model.setName(t1.getName());
            model.setCategory(t1.getCategory());
            model.setUserlocation(t1.getLocation());
            model.setPrimaryImage(t1.getProfileImage());
            model.setUser_id(t1.getUserId());
            model.setGender(t1.getGender());
            talentLists.add(model);
        }
        talentListParcel.setTalentLists(talentLists);
        return talentListParcel;
    }
}
