/*
 * Lists phone contacts as checkable rows, tracks which ones are selected and updates an invite
 * button's text with the count. Selection lives on each SelectUser's checked flag, so it survives
 * scrolling and rebinding. There are two search paths: filter(String) rebuilds _data in place from
 * the arraylist snapshot taken at construction, while ItemFilter builds a new list into
 * filteredData, which getCount, getItem and getView read. Counting, collecting and resetting
 * selections all walk _data.
 */
package com.velvatix.recruiter.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.SelectUser;
import com.velvatix.recruiter.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactListAdapter extends BaseAdapter implements Filterable {

    /**
     * This is the caller's own list; filter(String) clears and refills it, so the caller sees
     * those changes.
     */
    public List<SelectUser> _data;
    Context _c;
    ViewHolder v;
    TextView inviteBtn;
    private LayoutInflater mInflater;
    /**
     * Starts as the very same list as _data, so filter(String) changes the rows shown until
     * ItemFilter publishes a separate list here.
     */
    private List<SelectUser> filteredData = null;
    private ItemFilter mFilter = new ItemFilter();
    private EditText filter;
    /**
     * Snapshot of all contacts taken at construction; filter(String) always rebuilds _data from
     * it, so hidden contacts come back when the text is cleared.
     */
    public ArrayList<SelectUser> arraylist;
    ImageView roundedImage;

    public ContactListAdapter(List<SelectUser> data, Context c, EditText filter, TextView inviteBtn) {
        _data = data;
        _c = c;
        this.filter = filter;
        this.filteredData = _data;

        arraylist = new ArrayList<SelectUser>();
        arraylist.addAll(data);

        this.inviteBtn = inviteBtn;
    }

    @Override
    public int getCount() {
        return filteredData.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView title;
        CheckBox check;
        TextView phone;
        RoundedImageView imageView;
    }

    @Override
    @TargetApi(21)
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = ((LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.list_contact_list, null);
            Log.e("Inside", "here--------------------------- In view1");
        } else {
            Log.e("Inside", "here--------------------------- In view2");
        }

        // A fresh holder is built on every call and is not stored as a tag; the row's tag holds
        // the SelectUser instead.
        v = new ViewHolder();
        v.title = (TextView) convertView.findViewById(R.id.name);
        v.check = (CheckBox) convertView.findViewById(R.id.check);
        v.phone = (TextView) convertView.findViewById(R.id.no);
        v.imageView = (RoundedImageView) convertView.findViewById(R.id.pic);

        final SelectUser data = filteredData.get(position);
        v.title.setText(data.getName());
        v.check.setChecked(data.getCheckedBox());
        v.phone.setText(data.getPhone());
        // A bitmap too large to set falls back to the profileloading drawable; Context.getDrawable
        // needs API 21, which the TargetApi annotation covers.
        try {
            if (data.getThumb() != null) {
                v.imageView.setImageBitmap(data.getThumb());
            } else {
                v.imageView.setImageResource(R.drawable.profileloading);
            }
        } catch (OutOfMemoryError e) {
            v.imageView.setImageDrawable(_c.getDrawable(R.drawable.profileloading));
            e.printStackTrace();
        }

        setColor(convertView, data.getCheckedBox());

        Log.e("Image Thumb", "--------------" + data.getThumb());
        final View rowView = convertView;

        // A tap on the box has already toggled it, so the handler only copies the new state to the
        // contact, then refreshes the button count and the row colour.
        v.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CheckBox cb = (CheckBox) v;

                if (cb.isChecked()) {
                    data.setCheckedBox(true);
                } else {
                    data.setCheckedBox(false);
                }

                int selectedSize = getSelectedSize();
                if (selectedSize == 0)
                    inviteBtn.setText("invite");
                else
                    inviteBtn.setText("invite (" + selectedSize + ")");
                setColor(rowView, data.getCheckedBox());
            }
        });

        // A tap elsewhere on the row toggles the box by hand and makes the same updates; listeners
        // are set anew on each bind so they act on the contact now in this row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v.findViewById(R.id.check);
                cb.setChecked(!cb.isChecked());
                if (cb.isChecked()) {
                    data.setCheckedBox(true);
                } else {
                    data.setCheckedBox(false);
                }
                int selectedSize = getSelectedSize();
                if (selectedSize == 0)
                    inviteBtn.setText("invite");
                else
                    inviteBtn.setText("invite(" + selectedSize + ")");
                setColor(v, data.getCheckedBox());
            }
        });

        convertView.setTag(data);

        return convertView;
    }

    /**
     * Change the color of background
     */
    void setColor(View v, boolean checkedBox) {
        if (checkedBox) {
            v.setBackgroundColor(_c.getResources().getColor(R.color.email_box_below_line));
        } else {
            v.setBackgroundColor(_c.getResources().getColor(R.color.white_color));
        }
    }

    /**
     * Counts over _data, so after filter(String) only checked contacts that match the current text
     * are counted.
     */
    public int getSelectedSize() {
        int size = 0;
        for (SelectUser data : _data) {
            if (data.getCheckedBox()) {
                size++;
            }
        }
        return size;
    }

    /**
     * Returns a new list of the checked SelectUser entries in _data, in list order; it is empty
     * when none are checked.
     */
    public ArrayList<SelectUser> getCheckedPhoneNumber() {
        ArrayList<SelectUser> listPhone = new ArrayList<SelectUser>();
        for (SelectUser data : _data) {
            if (data.getCheckedBox()) {
                listPhone.add(data);
            }
        }
        return listPhone;
    }

    /**
     * Clears the flag on every contact in _data and redraws, which also resets the row colours
     * through getView.
     */
    public void resetList() {
        for (SelectUser data : _data) {
            data.setCheckedBox(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring match on the name in the default locale; for example "an" keeps
     * "Plant Shop" and "Annex Office", and an empty string restores every contact.
     */
    public void filter(String characterText) {
        String charText = characterText.toLowerCase(Locale.getDefault());
        _data.clear();
        if (charText.length() == 0) {
            _data.addAll(arraylist);
        } else {
            for (SelectUser wp : arraylist) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    _data.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {

        return mFilter;
    }

    private class ItemFilter extends Filter {

        /**
         * Runs on a background worker thread. A contact stays if its lowercased email or name, or
         * its raw phone, starts with the text, so "98" keeps numbers beginning with 98 and an
         * empty constraint keeps everyone.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Searches _data, not the snapshot, so results are narrowed from whatever
            // filter(String) last left there.
            final List<SelectUser> list = _data;

            int count = list.size();
            final ArrayList<SelectUser> nlist = new ArrayList<SelectUser>(count);

            SelectUser filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                if (filterableString.getEmail().toLowerCase().startsWith(filterString)
                        || filterableString.getName().toLowerCase().startsWith(filterString)
                        || filterableString.getPhone().startsWith(filterString)) {
                    nlist.add(filterableString);
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;

        }

        /**
         * Runs on the UI thread and replaces filteredData with the new list before redrawing.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            filteredData = (ArrayList<SelectUser>) results.values;
            ContactListAdapter.this.notifyDataSetChanged();
        }

    }
}
