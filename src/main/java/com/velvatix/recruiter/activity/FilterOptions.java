/*
 * Shows a short list of sort, filter or city choices selected by the "CommonKey" extra and returns
 * the tapped text as the "result" extra with RESULT_OK. addValueInArray builds the choices,
 * copying cities from TalentsList.appliedUserCities. The cancel area and the back key both close
 * the screen with RESULT_CANCELED and no extras.
 */
package com.velvatix.recruiter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velvatix.recruiter.R;
import com.velvatix.recruiter.adapter.StringAdapter;

import java.util.ArrayList;

public class FilterOptions extends FragmentActivity {
    ListView option_list;
    ArrayList<String> commonyArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.filter_option_list);
        option_list = (ListView) findViewById(R.id.option_list);
        // Requires the "CommonKey" extra: without it getStringExtra returns null and this call
        // throws. An unknown key falls through all branches and leaves the list without an
        // adapter.
        if (getIntent().getStringExtra("CommonKey").equalsIgnoreCase("SortBy")) {
            addValueInArray("SortBy");
            StringAdapter adapter = new StringAdapter(FilterOptions.this, commonyArray,false);
            option_list.setAdapter(adapter);
        } else if (getIntent().getStringExtra("CommonKey").equalsIgnoreCase("FilterBy")) {
            addValueInArray("FilterBy");
            StringAdapter adapter = new StringAdapter(FilterOptions.this, commonyArray,false);
            option_list.setAdapter(adapter);
        } else if (getIntent().getStringExtra("CommonKey").equalsIgnoreCase("FilterByCity")){
            addValueInArray("FilterByCity");
            StringAdapter adapter = new StringAdapter(FilterOptions.this, commonyArray,false);
            option_list.setAdapter(adapter);
        }
        // Registered for every key; with an unknown key commonyArray stays null, but the list has
        // no rows, so no tap can reach it.
        option_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent returnIntent = new Intent();
                // The result is the row text itself, for example "Not Viewed"; no separate id is
                // sent.
                returnIntent.putExtra("result", commonyArray.get(position));
                setResult(RESULT_OK, returnIntent);
                finish();

            }
        });
        // The cancel area sends an empty intent, so the "result" extra is absent on cancel.
        LinearLayout cancel_layout=(LinearLayout)findViewById(R.id.cancel_layout);
        cancel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_CANCELED, returnIntent);
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
    }

    /**
     * Always starts from a fresh list, so each call discards any earlier choices.
     */
    private void addValueInArray(String Type) {
        commonyArray = new ArrayList<>();
        if (Type.equalsIgnoreCase("SortBy")) {
            commonyArray.add("Relevance");
            commonyArray.add("Latest");
        } else if (Type.equalsIgnoreCase("FilterBy")) {
            // The lowercase "all" is returned as-is; it is the same label the city list puts
            // first.
            commonyArray.add("all");
            commonyArray.add("Viewed");
            commonyArray.add("Not Viewed");
        }else  if (Type.equalsIgnoreCase("FilterByCity")) {
            try {
                // With no cities the list stays empty and the screen shows no rows; otherwise
                // "all" is inserted at index 0, so cities [A, B] become [all, A, B].
                if (!TalentsList.appliedUserCities.isEmpty()) {
                    for (int i = 0; i < TalentsList.appliedUserCities.size(); i++) {
                        commonyArray.add(TalentsList.appliedUserCities.get(i));
                    }
                    commonyArray.add(0, "all");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
