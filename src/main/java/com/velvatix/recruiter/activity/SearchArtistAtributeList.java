/*
 * Lists the options of one search attribute, found by name in the static
 * SearchTalentFilterNew.attributes list, and lets the user toggle them. Selection flags are stored
 * in that list's AttributeItem objects, so they stay visible to the other screen after Done
 * finishes this one.
 */
package com.velvatix.recruiter.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvatix.recruiter.R;
import com.velvatix.recruiter.adapter.PreferenceListViewAdapter;
import com.velvatix.recruiter.model.Attribute;
import com.velvatix.recruiter.model.AttributeItem;

import java.util.ArrayList;

public class SearchArtistAtributeList extends FragmentActivity {
    public ArrayList<AttributeItem> dataType;
    ListView att_listview;
    TextView back_txt;
    Bundle oldbundle;
    private ArrayList<Attribute> attributess;
    private int attPosition;
    String attName = "", selectionType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search_artist_atribute_list);
        getidss();
    }

    private void getidss() {
        oldbundle = getIntent().getExtras();
        back_txt = (TextView) findViewById(R.id.back_txt);
        att_listview = (ListView) findViewById(R.id.att_listview);
        findViewById(R.id.done_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without the "AttName" extra, setListData never runs, so the list gets no adapter and no
        // click listener.
        if (oldbundle != null && oldbundle.containsKey("AttName")) {
            attName = oldbundle.getString("AttName");
            back_txt.setText(attName);
            attributess = SearchTalentFilterNew.attributes;
            setListData();
        }


    }

    /**
     * Scans every attribute and compares names case-insensitively; on a match it records the index
     * and builds an adapter that it keeps on the Attribute itself. If several attributes match,
     * the last one wins; if none match, attPosition stays 0 and the list gets no adapter.
     */
    private void setListData() {
        if (!attributess.isEmpty()) {
            for (int i = 0; i < attributess.size(); i++) {
                Attribute arrayItems = attributess.get(i);
                if (attName.equalsIgnoreCase(arrayItems.att_name)) {
                    attPosition = i;
                    selectionType = arrayItems.display_type;
                    dataType = arrayItems.rawData;
                    arrayItems.adapter = new PreferenceListViewAdapter(this, dataType);
                    // Only "select-multiple" allows several choices; any other display type,
                    // including an empty one, gives single selection.
                    arrayItems.adapter.isSingleSelection = selectionType.equalsIgnoreCase("select-multiple") ? false : true;
                    att_listview.setAdapter(arrayItems.adapter);
                }
            }
        }
        att_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the index recorded in the scan, so the click always applies to the
                // attribute that was matched.
                Attribute arrayItems = attributess.get(attPosition);
                if (arrayItems.display_type.equalsIgnoreCase("select-multiple")) {
                    AttributeItem att_data = arrayItems.rawData.get(position);
                    // Flips the item's flag, so a second tap on the same row clears it again.
                    if (!att_data.isSelected()) {
                        att_data.setIsSelected(true);
                    } else {
                        att_data.setIsSelected(false);
                    }
                    arrayItems.adapter = (PreferenceListViewAdapter) ((ListView) parent).getAdapter();
                    arrayItems.adapter.notifyDataSetChanged();
                } else {
                    arrayItems.adapter = ((PreferenceListViewAdapter) ((ListView) parent).getAdapter());
                    // Single selection is handed to Attribute.setSingleSelection with the tapped
                    // row position; the adapter then redraws.
                    arrayItems.setSingleSelection(position);
                    arrayItems.adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
