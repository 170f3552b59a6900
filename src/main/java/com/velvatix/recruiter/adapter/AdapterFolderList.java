/*
 * Binds a list of Tag folders to rows where the user can pick a folder, recolor it, open or close
 * its color palette, rename it or delete it. onBindViewHolder fills each row from the shared
 * categoryList and selectedTagss. It puts a done marker on the folder icon when the tag id is
 * selected, and on the swatch whose color name matches the tag's stored color, then wires the
 * click handlers. Picking a folder ends the host Activity with the Tag and an add or remove
 * status; renaming opens CreateFolderActivity, and deleting goes to the InterFragmentActivity
 * callback. A swatch click goes through changecolor, which tints the icons, updates the Tag and
 * posts a ChangeTagColor request via update_on_server; this adapter receives the reply as the
 * AsyncTaskDual listener.
 */
package com.velvatix.recruiter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvatix.recruiter.activity.CreateFolderActivity;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.interfaces.CallBackFragment;
import com.velvatix.recruiter.interfaces.InterFragmentActivity;
import com.velvatix.recruiter.model.Tag;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts both as the RecyclerView adapter and as the completion listener handed to FetchMyDataTask,
 * so server replies come back to onTaskCompleteWithSuccess or onTaskCompleteWithError on this
 * instance.
 */
public class AdapterFolderList extends RecyclerView.Adapter<AdapterFolderList.MyViewHolder> implements AsyncTaskDual<String, String> {
    public boolean flag;
    private Context context;
    CallBackFragment callBackFragment;
    InterFragmentActivity interFragmentActivity;
    /**
     * Tag ids already chosen by the caller; read on every bind and every folder click, so it must
     * not be null.
     */
    private List<String> selectedTagss = null;
    /**
     * Backing list shared with the caller; Tag objects in it are changed in place (open state,
     * selected color name, color position) by the click handlers.
     */
    List<Tag> categoryList;
    public String catSelected = "";
    /**
     * Hex colors parallel to colorName by index: entry i is the swatch color for colorName[i], so
     * "color_amber" at index 0 maps to "#e15b24". Only the first twelve entries are read, by the
     * swatches and by colorName lookups.
     */
    String[] strings = {"#e15b24", "#ea4225", "#e024e1", "#911a1a", "#ff3030", "#1a913b", "#1a913b", "#1ad64f", "#9d3d3d", "#ddda2e", "#2876a8", "#598aa9", "#ddda2e", "#2876a8", "#598aa9"};
    /**
     * Color names stored on each Tag as its selected color and sent to the server as tag_color;
     * their order fixes which swatch, 1 to 12, stands for which color.
     */
    String[] colorName = {"color_amber", "color_orange", "color_pink", "color_purple", "color_brown", "color_red", "color_green", "color_light_green", "color_light_brown", "color_yellow", "color_indigo", "color_blue"};

    /**
     * Request-type keys passed to FetchMyDataTask and echoed back in the completion callback to
     * tell replies apart.
     */
    private static final String CHANGECOLOR = "CHANGECOLOR";
    private static final String DELETETAG = "DELETETAG";


    /**
     * The context is cast to Activity for setResult, finish and startActivityForResult, so it has
     * to be the hosting Activity.
     */
    public AdapterFolderList(Context context, List<Tag> categoryList, CallBackFragment callBackFragment, InterFragmentActivity interFragmentActivity, List<String> selectedTagss) {
        this.context = context;
        this.categoryList = categoryList;
        this.callBackFragment = callBackFragment;
        this.interFragmentActivity = interFragmentActivity;
        this.selectedTagss = selectedTagss;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_folder_list, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The Tag is captured as final so the click handlers below change this exact object, not
        // whatever sits at the index later.
        final Tag items = categoryList.get(position);
        holder.txt_folder.setText("" + items.getTagName());

        // Deletion is not done here; the "delete" action and row position are handed to the host
        // through InterFragmentActivity.setData.
        holder.txt_delete_folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interFragmentActivity.setData("delete", position);
            }
        });

        // Opens the rename screen with the tag's id and name; its result arrives in the host
        // Activity's onActivityResult under request code 5.
        holder.txt_rename_folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CreateFolderActivity.class);
                intent.putExtra("tag_id", categoryList.get(position).getId());
                intent.putExtra("tag_name", categoryList.get(position).getTagName());
                ((Activity)context).startActivityForResult(intent, 5);
            }
        });

        // Open state lives on the Tag, not the view, so a recycled row shows the palette open or
        // closed to match the item it now holds.
        if (items.isOpen()) {
            holder.lnl_cnt_color.setVisibility(View.VISIBLE);
            holder.img_trans.setImageResource(R.drawable.expand);
        } else {
            holder.img_trans.setImageResource(R.drawable.collaps);
            holder.lnl_cnt_color.setVisibility(View.GONE);
        }

        // Looks up the tag's color name in colorName and uses the same index in strings. If the
        // name is not in the list, indexOf gives -1, the array access throws, and the catch leaves
        // the icons untinted. LightingColorFilter multiplies each channel by #FEFE44 (red and
        // green almost kept, blue scaled to 0x44/255) and then adds the tag's color, clamped at
        // 255.
        try {
            LightingColorFilter LightingColorFilter = new LightingColorFilter(Color.parseColor("#FEFE44"), Color.parseColor(strings[Arrays.asList(colorName).indexOf(items.getSelectedHexColor())]));

            holder.img_folder.setColorFilter(LightingColorFilter);
            holder.img_folder_color.setColorFilter(LightingColorFilter);

        } catch (Exception e) {
            e.printStackTrace();
        }

        ((GradientDrawable) holder.img_circle1.getBackground()).setColor(Color.parseColor(strings[0]));
        ((GradientDrawable) holder.img_circle2.getBackground()).setColor(Color.parseColor(strings[1]));
        ((GradientDrawable) holder.img_circle3.getBackground()).setColor(Color.parseColor(strings[2]));
        ((GradientDrawable) holder.img_circle4.getBackground()).setColor(Color.parseColor(strings[3]));
        ((GradientDrawable) holder.img_circle5.getBackground()).setColor(Color.parseColor(strings[4]));
        ((GradientDrawable) holder.img_circle6.getBackground()).setColor(Color.parseColor(strings[5]));
        ((GradientDrawable) holder.img_circle7.getBackground()).setColor(Color.parseColor(strings[6]));
        ((GradientDrawable) holder.img_circle8.getBackground()).setColor(Color.parseColor(strings[7]));
        ((GradientDrawable) holder.img_circle9.getBackground()).setColor(Color.parseColor(strings[8]));
        ((GradientDrawable) holder.img_circle10.getBackground()).setColor(Color.parseColor(strings[9]));
        ((GradientDrawable) holder.img_circle11.getBackground()).setColor(Color.parseColor(strings[10]));
        ((GradientDrawable) holder.img_circle12.getBackground()).setColor(Color.parseColor(strings[11]));
        // Recycled rows may still carry a marker from a previous item, so it is removed before it
        // is added again for selected tag ids only.
        removeDoneImg(holder.rln_img_folder);
        if (selectedTagss.contains(items.getId())) {
            createDoneImg(holder.rln_img_folder);
        }


        // Toggles the palette from its current visibility and stores the new state on the Tag so
        // rebinding keeps it; Utils.expand and Utils.collapse animate the change.
        holder.img_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.lnl_cnt_color.getVisibility() == View.VISIBLE) {
                    Utils.collapse(holder.lnl_cnt_color);
                    items.setOpen(false);
                    holder.img_trans.setImageResource(R.drawable.collaps);


                } else {
                    holder.img_trans.setImageResource(R.drawable.expand);
                    items.setOpen(true);
                    Utils.expand(holder.lnl_cnt_color);

                }
            }
        });


        // Picking the folder icon returns the Tag to the calling Activity and finishes it; the
        // status is "remove" if the tag was already selected and "add" otherwise, so the caller
        // toggles membership. The folder name below behaves the same way.
        holder.img_folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createDoneImg(holder.rln_img_folder);
                Intent intent = new Intent();
                intent.putExtra("result", items);
                if (selectedTagss.contains(items.getId())) {
                    intent.putExtra("status", "remove");
                } else {
                    intent.putExtra("status", "add");
                }
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                ((Activity) context).finish();

            }
        });

        holder.txt_folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createDoneImg(holder.rln_img_folder);
                Intent intent = new Intent();
                intent.putExtra("result", items);
                if (selectedTagss.contains(items.getId())) {
                    intent.putExtra("status", "remove");
                } else {
                    intent.putExtra("status", "add");
                }
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                ((Activity) context).finish();
            }
        });

        // The add-artist area ends the host Activity with RESULT_CANCELED and an empty intent, so
        // no tag is returned.
        holder.rln_add_artist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                ((Activity) context).setResult(Activity.RESULT_CANCELED, intent);
                ((Activity) context).finish();

            }
        });

        // Each swatch passes its 1-based number to changecolor, which subtracts one to index
        // colorName and strings; swatch 3 gives "color_pink" and "#e024e1".
        holder.img_circle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                changecolor(1, position, holder.img_folder, holder.img_folder_color);

            }
        });

        holder.img_circle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                changecolor(2, position, holder.img_folder, holder.img_folder_color);
            }
        });

        holder.img_circle3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changecolor(3, position, holder.img_folder, holder.img_folder_color);
            }
        });

        holder.img_circle4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                changecolor(4, position, holder.img_folder, holder.img_folder_color);
            }
        });

        holder.img_circle5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                changecolor(5, position, holder.img_folder, holder.img_folder_color);
            }
        });

        holder.img_circle6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                changecolor(6, position, holder.img_folder, holder.img_folder_color);
            }
        });

        holder.img_circle7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                changecolor(7, position, holder.img_folder, holder.img_folder_color);
            }
        });

        holder.img_circle8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                changecolor(8, position, holder.img_folder, holder.img_folder_color);
            }
        });

        holder.img_circle9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                changecolor(9, position, holder.img_folder, holder.img_folder_color);
            }
        });

        holder.img_circle10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                changecolor(10, position, holder.img_folder, holder.img_folder_color);
            }
        });

        holder.img_circle11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                changecolor(11, position, holder.img_folder, holder.img_folder_color);
            }
        });

        holder.img_circle12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                changecolor(12, position, holder.img_folder, holder.img_folder_color);
            }
        });
        // Each swatch container keeps its own circle as child 0; a done marker added by
        // createDoneImg becomes child 1. Removing child 1 clears a marker left on a recycled row
        // before the current color is marked again below.
        try {

            if (holder.FrameLayout1.getChildCount() > 1) {
                holder.FrameLayout1.removeViewAt(1);
            }
            if (holder.rln_2.getChildCount() > 1) {
                holder.rln_2.removeViewAt(1);

            }
            if (holder.rln_3.getChildCount() > 1) {
                holder.rln_3.removeViewAt(1);

            }
            if (holder.rln_4.getChildCount() > 1) {
                holder.rln_4.removeViewAt(1);

            }
            if (holder.rln_5.getChildCount() > 1) {
                holder.rln_5.removeViewAt(1);

            }
            if (holder.rln_6.getChildCount() > 1) {
                holder.rln_6.removeViewAt(1);

            }

            if (holder.rln_7.getChildCount() > 1) {
                holder.rln_7.removeViewAt(1);

            }
            if (holder.rln_8.getChildCount() > 1) {
                holder.rln_8.removeViewAt(1);

            }
            if (holder.rln_9.getChildCount() > 1) {
                holder.rln_9.removeViewAt(1);

            }
            if (holder.rln_10.getChildCount() > 1) {
                holder.rln_10.removeViewAt(1);

            }
            if (holder.rln_11.getChildCount() > 1) {
                holder.rln_11.removeViewAt(1);

            }
            if (holder.rln_12.getChildCount() > 1) {
                holder.rln_12.removeViewAt(1);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The three chains cover colorName indices 0-3, 4-7 and 8-11; since a tag has one color
        // name, at most one swatch gets the marker. A name outside the list marks none, and a null
        // color name would throw here.
        if (items.getSelectedHexColor().equalsIgnoreCase(colorName[0])) {
            createDoneImg(holder.FrameLayout1);
        } else if (items.getSelectedHexColor().equalsIgnoreCase(colorName[1])) {
            createDoneImg(holder.rln_2);
        } else if (items.getSelectedHexColor().equalsIgnoreCase(colorName[2])) {
            createDoneImg(holder.rln_3);
        } else if (items.getSelectedHexColor().equalsIgnoreCase(colorName[3])) {
            createDoneImg(holder.rln_4);

        }

        if (items.getSelectedHexColor().equalsIgnoreCase(colorName[4])) {
            createDoneImg(holder.rln_5);
        } else if (items.getSelectedHexColor().equalsIgnoreCase(colorName[5])) {
            createDoneImg(holder.rln_6);
        } else if (items.getSelectedHexColor().equalsIgnoreCase(colorName[6])) {
            createDoneImg(holder.rln_7);
        } else if (items.getSelectedHexColor().equalsIgnoreCase(colorName[7])) {
            createDoneImg(holder.rln_8);

        }

        if (items.getSelectedHexColor().equalsIgnoreCase(colorName[8])) {
            createDoneImg(holder.rln_9);
        } else if (items.getSelectedHexColor().equalsIgnoreCase(colorName[9])) {
            createDoneImg(holder.rln_10);
        } else if (items.getSelectedHexColor().equalsIgnoreCase(colorName[10])) {
            createDoneImg(holder.rln_11);
        } else if (items.getSelectedHexColor().equalsIgnoreCase(colorName[11])) {
            createDoneImg(holder.rln_12);

        }


    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list directly, so the caller must notify the adapter after
        // changing categoryList.
        return categoryList.size();
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String reqType) {
        // A null or empty reply for any request type shows the "Server not responding" toast. A
        // CHANGECOLOR reply rebinds every row, which moves the swatch marker and reapplies the
        // tint from the Tag that changecolor already updated. A DELETETAG reply is only logged.
        if (result != null && !result.equalsIgnoreCase("")) {
            if (reqType.equalsIgnoreCase(CHANGECOLOR)) {
                try {
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (reqType.equalsIgnoreCase(DELETETAG)) {
                try {
                    Log.e("result", "" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(context, "Server not responding....", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Left empty, so a failed request gives the user no message from this adapter.
     */
    @Override
    public void onTaskCompleteWithError(String error, String reqType) {

    }


    /**
     * Builds a JSON body such as
     * {"apicall":"ChangeTagColor","tag_id":"7","tag_color":"color_pink"} and sends it under the
     * CHANGECOLOR key; a JSONException stops the request without any message.
     */
    public void callserviceforChangecolor(String tagids, String colorr) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("apicall", "ChangeTagColor");
            obj.put("tag_id", tagids);
            obj.put("tag_color", "" + colorr);
            update_on_server(obj.toString(), CHANGECOLOR);

        } catch (Exception e) {

        }

    }


    /**
     * With no connectivity nothing is sent and no callback fires, so the local tint and Tag change
     * made by changecolor stay in place without a server update.
     */
    public void update_on_server(String data, String reqType) {
        if (Utils.checkConnectivity(context)) {
            // The final boolean and the message string are passed to FetchMyDataTask as given; the
            // task reports back to this adapter with reqType.
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(context, data, AdapterFolderList.this, true, reqType, "Please wait...");
            // A task created on the line above is still PENDING, so this check passes and execute
            // always runs for the new task.
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                fetchdata_task.execute("https://www.jobportal.example/recruiterapi/v6");
            }
            // Cancel the request if it is still running after 30 seconds
            final Handler handler = new Handler();
            // Runs once, 30 seconds after the request starts. It cancels the task only if it is
            // still RUNNING, so a finished request is left alone.
            final Runnable r = new Runnable() {
                public void run() {
                    if (fetchdata_task.getStatus() != AsyncTask.Status.FINISHED && fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                        fetchdata_task.cancel(true);
                    }
                }
            };
            // new Handler() binds to the calling thread's Looper, so update_on_server must be
            // called from a thread that has one, such as the UI thread where the click handlers
            // run.
            handler.postDelayed(r, 30000);
        }
    }

    /**
     * Adds a centered done image as the newest child of the given layout. In the swatch containers
     * that child lands at index 1, which the cleanup in onBindViewHolder relies on.
     */
    public void createDoneImg(RelativeLayout rel) {
        // iv holds only the most recently created marker and is replaced on each call.
        iv = new ImageView(context);
        // The tag lets removeDoneImg find markers on the folder icon without relying on their
        // child index.
        iv.setTag(DONE_IMG_TAG);
        iv.setImageDrawable(context.getDrawable(R.drawable.done));
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        rel.addView(iv, param);

    }

    private static final String DONE_IMG_TAG = "done_img";

    /**
     * Walks the children from last to first so that removing one does not shift the indices still
     * to be checked.
     */
    private void removeDoneImg(RelativeLayout rel) {
        for (int i = rel.getChildCount() - 1; i >= 0; i--) {
            if (DONE_IMG_TAG.equals(rel.getChildAt(i).getTag())) {
                rel.removeViewAt(i);
            }
        }
    }

    /**
     * id is the swatch number 1 to 12, and position indexes categoryList. The server request is
     * queued first; the tint and Tag update then apply locally at once, before any reply. view1
     * and view2 must be ImageViews.
     */
    public void changecolor(int id, int position, View view1, View view2) {
        callserviceforChangecolor(categoryList.get(position).getId(), colorName[id - 1]);
        PorterDuff.Mode mMode;
        mMode = PorterDuff.Mode.SRC_ATOP;

        //Porter duff is for filter on the image
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(Color.parseColor(strings[id - 1]), PorterDuff.Mode.SRC_ATOP);
        // SRC_ATOP paints the swatch color over the icon's opaque pixels, unlike the additive
        // lighting tint used when binding. A successful server reply rebinds the row and switches
        // the icon back to the lighting tint.
        LightingColorFilter LightingColorFilter = new LightingColorFilter(Color.parseColor(strings[id - 1]), Color.parseColor("#FEFE44"));
        ((ImageView) view1).setColorFilter(porterDuffColorFilter);
        // Storing the name and position on the Tag lets the next bind redraw the tint and swatch
        // marker from the model.
        categoryList.get(position).setSelectedHexColor(colorName[id - 1]);
        categoryList.get(position).setColorPosition(id);
        ((ImageView) view2).setColorFilter(porterDuffColorFilter);
    }

    private ImageView iv;

    /**
     * Looks up every child view once per inflated row, so binding does no further findViewById
     * calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_folder, img_circle1, img_circle2, img_circle3, img_circle4, img_circle5, img_circle6, img_circle7, img_circle8, img_circle9, img_circle10, img_circle11, img_circle12, img_trans, img_folder_color;
        TextView txt_folder, txt_delete_folder, txt_rename_folder;
        LinearLayout lnl_cnt_color;
        FrameLayout FrameLayout2;
        RelativeLayout rln_2, rln_3, rln_4, rln_5, rln_6, rln_7, rln_8, rln_9, rln_10, rln_11, rln_12, FrameLayout1, rln_add_artist, rln_img_folder;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Despite its name, the first swatch container is cast to RelativeLayout, matching
            // what createDoneImg accepts.
            FrameLayout1 = (RelativeLayout) itemView.findViewById(R.id.FrameLayout1);
            rln_img_folder = (RelativeLayout) itemView.findViewById(R.id.rln_img_folder);
            rln_add_artist = (RelativeLayout) itemView.findViewById(R.id.rln_add_artist);
            rln_2 = (RelativeLayout) itemView.findViewById(R.id.rln_2);
            rln_3 = (RelativeLayout) itemView.findViewById(R.id.rln_3);
            rln_4 = (RelativeLayout) itemView.findViewById(R.id.rln_4);
            rln_5 = (RelativeLayout) itemView.findViewById(R.id.rln_5);
            rln_6 = (RelativeLayout) itemView.findViewById(R.id.rln_6);
            rln_7 = (RelativeLayout) itemView.findViewById(R.id.rln_7);
            rln_8 = (RelativeLayout) itemView.findViewById(R.id.rln_8);
            rln_9 = (RelativeLayout) itemView.findViewById(R.id.rln_9);
            rln_10 = (RelativeLayout) itemView.findViewById(R.id.rln_10);
            rln_11 = (RelativeLayout) itemView.findViewById(R.id.rln_11);
            rln_12 = (RelativeLayout) itemView.findViewById(R.id.rln_12);
            img_folder = (ImageView) itemView.findViewById(R.id.img_folder);
            img_circle1 = (ImageView) itemView.findViewById(R.id.img_circle1);
            img_circle2 = (ImageView) itemView.findViewById(R.id.img_circle2);
            img_circle3 = (ImageView) itemView.findViewById(R.id.img_circle3);
            img_circle4 = (ImageView) itemView.findViewById(R.id.img_circle4);
            img_circle5 = (ImageView) itemView.findViewById(R.id.img_circle5);
            img_circle6 = (ImageView) itemView.findViewById(R.id.img_circle6);
            img_circle7 = (ImageView) itemView.findViewById(R.id.img_circle7);
            img_circle8 = (ImageView) itemView.findViewById(R.id.img_circle8);
            img_circle9 = (ImageView) itemView.findViewById(R.id.img_circle9);
            img_circle10 = (ImageView) itemView.findViewById(R.id.img_circle10);
            img_circle11 = (ImageView) itemView.findViewById(R.id.img_circle11);
            img_circle12 = (ImageView) itemView.findViewById(R.id.img_circl12);
            img_trans = (ImageView) itemView.findViewById(R.id.img_trans);
            img_folder_color = (ImageView) itemView.findViewById(R.id.img_folder_color);
            txt_folder = (TextView) itemView.findViewById(R.id.txt_folder);
            txt_delete_folder = (TextView) itemView.findViewById(R.id.txt_delete_folder);
            txt_rename_folder = (TextView) itemView.findViewById(R.id.txt_rename_folder);
            lnl_cnt_color = (LinearLayout) itemView.findViewById(R.id.lnl_cnt);

            // This empty listener is replaced each time onBindViewHolder sets the folder icon's
            // real click handler, since a View keeps only one OnClickListener.
            img_folder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
    }

    /**
     * The id equals the adapter position, so it is tied to the row's place in the list rather than
     * to the Tag.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
