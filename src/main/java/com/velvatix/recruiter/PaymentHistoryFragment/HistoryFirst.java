/*
 * Shows how much of a package's job-posting allowance is used: a text line "X out of Y jobs
 * posted", a pie chart and a list of entries. newInstance stores the three counts as strings in
 * the arguments Bundle, and onCreateView reads them back. The steps run in a fixed order:
 * fetchGraphvalue turns the counts into two degree values before pie.setData uses them, and
 * showClicklink builds spannableText before it is put on clicklink_txt. The list takes its rows,
 * request and hit count from static fields on PaymentHistory. It does not fetch anything itself.
 */
package com.velvatix.recruiter.PaymentHistoryFragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvatix.recruiter.activity.JobApplications;
import com.velvatix.recruiter.activity.PaymentHistory;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.adapter.PckHisJobListLazyAdapter;
import com.velvatix.recruiter.util.PieGraph;

public class HistoryFirst extends Fragment {

    TextView tvFragFirst,clicklink_txt;
    ListView listview_category;
    private ScrollView scroll_vieww;
    /**
     * Pie slice sizes in degrees, set by fetchGraphvalue. They stay 0 if any count fails to parse.
     */
    private int usedArea = 0;
    private int remainArea = 0;
    SpannableString spannableText;
    RelativeLayout footerLayout;

    public HistoryFirst(){}
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_first,container,false);
        scroll_vieww = (ScrollView) view.findViewById(R.id.scroll_vieww);
        clicklink_txt = (TextView) view.findViewById(R.id.clicklink_txt);
        footerLayout = (RelativeLayout) view.findViewById(R.id.footer);
        listview_category = (ListView) view.findViewById(R.id.listview_category);

        tvFragFirst = (TextView) view.findViewById(R.id.tvFragFirst);
        tvFragFirst.setText(getArguments().getString("postedJObcount")+" out of "+getArguments().getString("totalJobCount") +" jobs posted");
        PieGraph pie = (PieGraph)view.findViewById(R.id.pie_chart);
        // Must run before pie.setData on the next line, or the chart gets the initial zeros.
        fetchGraphvalue();
        pie.setData(new float[]{usedArea,remainArea});

        // Builds spannableText, which the setText below reads, so these two calls must stay in
        // this order.
        showClicklink();
        loadListData();
        clicklink_txt.setText(spannableText);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // link would do nothing.
        clicklink_txt.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView and repeats its text. When the posted count is an empty
        // string, it hides the line instead of showing " out of ...". A missing "postedJObcount"
        // argument would throw here.
        if(!getArguments().getString("postedJObcount").equalsIgnoreCase(""))
            tvFragFirst.setText(getArguments().getString("postedJObcount")+" out of "+getArguments().getString("totalJobCount") +" jobs posted");
        else
            tvFragFirst.setVisibility(View.GONE);
    }

    /*method to create object and store value*/
    public static HistoryFirst newInstance(String posted,String remaining, String totalPosted) {
        HistoryFirst instance = new HistoryFirst();
        Bundle args = new Bundle();
        // These keys must match the ones fetchGraphvalue and the views read, including the
        // spelling "remainingJObcoun".
        args.putString("postedJObcount", posted);
        args.putString("remainingJObcoun", remaining);
        args.putString("totalJobCount", totalPosted);
        instance.setArguments(args);
        return instance;
    }

    /*fill Graph value*/
    private void fetchGraphvalue(){

        try {
            double totalselected = Double.parseDouble(getArguments().getString("totalJobCount"));
            double consumed = Double.parseDouble(getArguments().getString("postedJObcount"));
            double remaining = Double.parseDouble(getArguments().getString("remainingJObcoun"));

            // Each count becomes its share of 360 degrees. For total 10, posted 3 and remaining 7,
            // used = 108 and the remaining angle = 252.
            double used = consumed / totalselected * 360.0;
            double remiaingdegree = remaining / totalselected * 360.0;

            // A non-zero count never rounds to an empty slice. With total 1000 and posted 1, used
            // = 0.36, which rounds to 0 and is raised to 1. A posted count of 0 keeps 0.
            if(consumed == 0)
            usedArea = (int)Math.round(used);
            else
            usedArea = ((int) Math.round(used)) == 0 ? 1 : (int) Math.round(used);


            remainArea = (int)Math.round(remiaingdegree);
        }
        catch (Exception e){
            // A null or non-numeric argument lands here, and the degree fields keep their earlier
            // values.
            e.printStackTrace();
        }

    }

    private void loadListData() {
        // PaymentHistory.no_of_hit must hold an integer string, because parseInt throws otherwise
        // and nothing here catches it. The value goes into a static field, so it is shared by
        // every adapter of this class.
        PckHisJobListLazyAdapter.no_of_hit = Integer.parseInt(PaymentHistory.no_of_hit);
        // Initiating Base Adapter
        PckHisJobListLazyAdapter adapter = new PckHisJobListLazyAdapter(getActivity(),footerLayout,false);
        adapter.Request = PaymentHistory.request;
        adapter.clear();
        adapter.addAll(PaymentHistory.pacHisArray);
        listview_category.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        // Posted with a 100 ms delay so the jump to the top comes after the list has been filled,
        // leaving the ScrollView showing its top.
        scroll_vieww.postDelayed(new Runnable() {
            @Override
            public void run() {
                scroll_vieww.scrollTo(0, 0);
            }
        }, 100L);
    }

    /* method to show message click here */
    private void showClicklink() {

        clicklink_txt.setVisibility(View.VISIBLE);
        spannableText = new SpannableString("click here to view past jobs");
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                Intent pastJob = new Intent(getActivity(), JobApplications.class);
                startActivity(pastJob);
            }
        };
        // Characters 0 to 10 cover exactly "click here". Only that phrase is clickable, enlarged
        // by 1.2, red and bold, and the rest of the sentence stays plain.
        spannableText.setSpan(clickableSpan, 0, 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableText.setSpan(new RelativeSizeSpan(1.2f), 0, 10, 0);
        spannableText.setSpan(new ForegroundColorSpan(Color.RED), 0, 10, 0);
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 10, 0);

    }
}
