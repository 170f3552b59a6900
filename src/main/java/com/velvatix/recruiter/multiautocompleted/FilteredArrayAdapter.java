/*
 * Generic ArrayAdapter base whose filter narrows a snapshot of the caller's list to the items that
 * a subclass's keepObject accepts for the typed text. performFiltering runs that test and builds
 * the subset. publishResults then replaces the adapter's own contents with the subset and sends
 * one change notification.
 */
package com.velvatix.recruiter.multiautocompleted;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * ArrayAdapter whose filter keeps the objects that keepObject accepts for the typed text. The
 * caller's list is read, never changed; the adapter shows a filtered copy.
 */
public abstract class FilteredArrayAdapter<T> extends ArrayAdapter<T> {

    private final List<T> originalObjects;
    private Filter filter;

    public FilteredArrayAdapter(Context context, int resource, List<T> objects) {
        // The adapter gets its own copy, so clear and addAll in publishResults change that copy
        // and leave originalObjects alone.
        super(context, resource, new ArrayList<T>(objects));
        originalObjects = objects;
    }

    protected abstract boolean keepObject(T obj, String mask);

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<T> kept = new ArrayList<T>();
                    // Iterates over a copy of the caller's list, because filtering runs on a
                    // worker thread while the caller may still change the list.
                    for (T object : new ArrayList<T>(originalObjects)) {
                        // A null constraint keeps every object, so resetting the filter restores
                        // the full list.
                        if (constraint == null || keepObject(object, constraint.toString())) {
                            kept.add(object);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = kept;
                    // The count matches the kept list; for example, 10 objects with 3 accepted
                    // give count 3.
                    results.count = kept.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Automatic notification is turned off so that clear and addAll do not each
                    // trigger a redraw; notifyDataSetChanged then sends a single update.
                    setNotifyOnChange(false);
                    clear();
                    addAll((List<T>) results.values);
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
