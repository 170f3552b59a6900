/*
 * Shows a small untitled dialog-style screen with three choices: sort order, a filter, and a city
 * filter. Each row opens FilterOptions with its own key and request code, and onActivityResult
 * writes the picked value into that row's text view. Apply reads the three text views back and
 * returns them to the caller. It merges the two filters into one "filterBy2" extra, and it refuses
 * to return when all three are blank.
 */
package com.velvatix.recruiter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvatix.recruiter.R;
import com.velvatix.recruiter.util.AppSettings;

public class NewApplicationListFilter extends FragmentActivity {
    TextView sortby_txt, filterby_txt, filterby_2_txt;
    LinearLayout cancel_layout, clear_layout, filterby_layout, sortby_layout, filterby_2_layout, apply_lyt;
    AppSettings appsettings;
    Bundle oldBundle;
    /**
     * These are filled only from the text views when Apply is pressed, or blanked by Clear; they
     * are not read anywhere else.
     */
    String sortText = "", filterBy = "", filterBy2 = "";

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, which getids calls next; Android rejects window features
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // hide title of dialog

        getids();
    }

    /**
     * Inflates the layout, rebinds every view field and reattaches the listeners, so calling it
     * again leaves a fresh, unfilled form.
     */
    private void getids() {



        setContentView(R.layout.new_job_filter);
        cancel_layout = findViewById(R.id.cancel_layout);
        clear_layout = findViewById(R.id.clear_layout);
        sortby_layout = findViewById(R.id.sortby_layout);
        filterby_layout = findViewById(R.id.filterby_layout);
        filterby_2_layout = findViewById(R.id.filterby_2_layout);

        apply_lyt = findViewById(R.id.apply_lyt);

        filterby_2_txt = findViewById(R.id.filterby_2_txt);

        sortby_txt = findViewById(R.id.sortby_txt);
        filterby_txt = findViewById(R.id.filterby_txt);
        clickable();

    }

    private void clickable() {

        cancel_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // The three fields are blanked along with the views, so an Apply straight after Clear sees
        // nothing selected.
        clear_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sortText = "";
                filterBy = "";
                filterBy2 = "";
                // Re-inflating the layout resets all selections
                getids();

            }
        });

        // Request codes 1, 2 and 3 match the three branches of onActivityResult; changing one here
        // means changing it there too.
        sortby_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(NewApplicationListFilter.this, FilterOptions.class);
                i.putExtra("CommonKey", "SortBy");
                startActivityForResult(i, 1);

            }
        });
        filterby_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(NewApplicationListFilter.this, FilterOptions.class);
                i.putExtra("CommonKey", "FilterBy");
                startActivityForResult(i, 2);

            }
        });

        filterby_2_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(NewApplicationListFilter.this, FilterOptions.class);
                i.putExtra("CommonKey", "FilterByCity");
                startActivityForResult(i, 3);

            }
        });


        apply_lyt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The values come from what the text views show, not from the fields, so only
                // choices that have been displayed are applied.
                sortText = sortby_txt.getText().toString().trim();
                filterBy = filterby_txt.getText().toString().trim();
                filterBy2 = filterby_2_txt.getText().toString().trim();



                // If all three rows are blank, a toast is shown and the screen stays open, with no
                // result set.
                if ((sortText.equalsIgnoreCase("")) && (filterBy.equalsIgnoreCase("")) && (filterBy2.equalsIgnoreCase(""))) {
                    Toast.makeText(getApplicationContext(), "Please select filter", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent();
                    // A chosen city is the filter; without one, the viewed choice is.
                    i.putExtra("sortBy", sortText);
                    // Example: with a filter of "A" and a city of "B", filterBy2 is "B"; with the
                    // city blank, it is "A". The plain filter is not sent on its own.
                    i.putExtra("filterBy2", filterBy2.isEmpty() ? filterBy : filterBy2);
                    setResult(RESULT_OK, i);
                    finish();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK reply is applied; a cancelled picker leaves the row's previous
                // text unchanged.
                String msg = (String) data.getStringExtra("result");
                // The row is made visible before the text is set, so a value picked later also
                // shows up on a row the layout starts hidden.
                sortby_txt.setVisibility(View.VISIBLE);
                sortby_txt.setText(msg);


            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                String msg = (String) data.getStringExtra("result");
                filterby_txt.setVisibility(View.VISIBLE);
                filterby_txt.setText(msg);

            }

        } else if (requestCode == 3) {

            if (resultCode == Activity.RESULT_OK) {
                String msg = (String) data.getStringExtra("result");
                filterby_2_txt.setVisibility(View.VISIBLE);
                filterby_2_txt.setText(msg);

            }
        }

    }


}
