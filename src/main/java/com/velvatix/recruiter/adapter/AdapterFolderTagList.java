/*
 * Shows folder tags as tappable rows with a tick, partial or empty mark, over two lists: tags
 * holds every folder and shownTags holds the rows on screen after filtering. The first bind sets
 * each folder's starting tick once, tracked in initialised, so later rebinds keep the user's taps.
 * Taps change the Tag objects and the static setMinutag, then pass the tag to the host activity.
 * setMinutag is shared by every instance and each constructor clears it, so partial ids must be
 * added after the adapter is created.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.interfaces.CallBackFragment;
import com.velvatix.recruiter.interfaces.InterFragmentActivity;
import com.velvatix.recruiter.model.Tag;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Folder picker for filing the selected talents. A folder holding all of them starts ticked (when
 * show_status), one holding some of them is "partial" (its id in setMinutag). A tap ticks a partial
 * folder, otherwise flips Tag.select, and tells the host through setData(tag, position). The
 * filter narrows the rows by folder name and reports through getCallbacks(Boolean) whether any
 * row is left.
 */
public class AdapterFolderTagList extends RecyclerView.Adapter<AdapterFolderTagList.MyViewHolder> implements Filterable {
    /**
     * Ids of partially filed folders, shared across all instances; a tap removes a folder's id, so
     * each folder reads as partial until its first tap.
     */
    public static Set<String> setMinutag = new HashSet<>();
    public boolean flag;
    /**
     * Id of the folder tapped last; empty until the first tap.
     */
    public String catSelected = "";
    private Context context;
    private CallBackFragment callBackFragment;
    private InterFragmentActivity interFragmentActivity;
    private List<Tag> tags;
    /**
     * The list that row positions index; it is the same object as tags until a filter result is
     * published.
     */
    private List<Tag> shownTags;
    /**
     * Ids of the talents being filed, compared against each folder's artist ids.
     */
    private List<String> selectedTag;
    private boolean show_status;
    /**
     * Ids of folders whose starting tick is already set; if two tags share an id, only the first
     * gets a computed tick.
     */
    private Set<String> initialised = new HashSet<>();

    public AdapterFolderTagList(Context context, List<Tag> tags, CallBackFragment callBackFragment, ArrayList<String> selectedTag,
                                InterFragmentActivity interFragmentActivity, boolean show_status) {
        this.context = context;
        this.tags = tags;
        this.shownTags = tags;
        this.callBackFragment = callBackFragment;
        this.selectedTag = selectedTag;
        this.interFragmentActivity = interFragmentActivity;
        this.show_status = show_status;
        // Drops partial marks left by an earlier adapter, since the set is static.
        setMinutag.clear();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflater_dropdown_menu_list_checkbox, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Every folder gets its starting tick on the first bind, rows not drawn yet too: the fragment applies all of them.
        for (Tag t : tags) {
            // add returns false for a known id, so the tick is set once per folder. With
            // selectedTag ["a","b"], artist ids ["a","b","c"] start ticked and ["a"] does not. The
            // isEmpty check stops an empty selection from ticking every folder, because
            // containsAll of an empty list is true.
            if (initialised.add(t.getId())) {
                t.setSelect(show_status && !selectedTag.isEmpty() && t.getArtistId() != null
                        && t.getArtistId().containsAll(selectedTag));
            }
        }
        Tag tag = shownTags.get(position);
        holder.textView.setText(tag.getTagName());
        // A ticked folder shows the tick even if its id is still in setMinutag.
        if (tag.isSelect()) {
            holder.imageView_check.setImageResource(R.drawable.squiretickmark);
        } else if (setMinutag.contains(tag.getId())) {
            holder.imageView_check.setImageResource(R.drawable.remove_circle);
        } else {
            holder.imageView_check.setImageResource(R.drawable.squire);
        }
    }

    @Override
    public int getItemCount() {
        return shownTags.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both sides are lowercased, so matching ignores case: "mod" matches "Models".
                String text = constraint.toString().toLowerCase();
                List<Tag> found = new ArrayList<>();
                for (Tag tag : tags) {
                    if (tag.getTagName().toLowerCase().contains(text)) {
                        found.add(tag);
                    }
                }
                FilterResults results = new FilterResults();
                // An empty query returns the original tags list itself, not a copy, so every
                // folder shows again.
                results.values = text.isEmpty() ? tags : found;
                results.count = ((List<?>) results.values).size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shownTags = (List<Tag>) results.values;
                notifyDataSetChanged();
                // Reports false when no folder name matched.
                callBackFragment.getCallbacks(results.count > 0);
            }
        };
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView_check;

        public MyViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.inft_txt);
            imageView_check = (ImageView) view.findViewById(R.id.imageView_check);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION comes during a pending layout change; indexing with it would
                    // fail.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The position indexes the filtered rows, and the same position is passed to
                    // setData.
                    Tag tag = shownTags.get(position);
                    catSelected = tag.getId();
                    // A partial folder becomes ticked on its first tap and leaves the set, so
                    // later taps toggle: partial, ticked, unticked.
                    if (setMinutag.remove(tag.getId())) {
                        tag.setSelect(true);
                    } else {
                        tag.setSelect(!tag.isSelect());
                    }
                    notifyItemChanged(position);
                    interFragmentActivity.setData(tag, position);
                }
            });
        }
    }
}
