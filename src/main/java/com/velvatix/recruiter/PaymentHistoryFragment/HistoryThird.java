/*
 * Shows one package period as text, a progress bar and a pie chart, all built from string
 * arguments. newInstance stores six strings in the argument Bundle, and onCreateView reads them
 * back by the same keys. The dates and the days-left label go straight into text views, and
 * percentComplete sets the progress bar. fetchGraphvalue turns the day counts into degree values
 * in the usedArea and remainArea fields, which onCreateView then passes to the PieGraph.
 */
package com.velvatix.recruiter.PaymentHistoryFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.util.PieGraph;

public class HistoryThird extends Fragment {

    private ProgressBar progressBar3;
    /**
     * Slice sizes in degrees, set only by fetchGraphvalue; both stay 0 if any day count fails to
     * parse.
     */
    private int usedArea = 0;
    private int remainArea = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history_third, container, false);

        progressBar3 = (ProgressBar) rootView.findViewById(R.id.progressBar3);

        TextView textViewThird = (TextView) rootView.findViewById(R.id.tvFragFirst);
        textViewThird.setText(getArguments().getString("days_left") + " days left");

        TextView startdate_txt = (TextView) rootView.findViewById(R.id.startdate_txt);
        startdate_txt.setText(getArguments().getString("packaageStartDate"));
        TextView enddate_txt = (TextView) rootView.findViewById(R.id.enddate_txt);
        enddate_txt.setText(getArguments().getString("packaageEndDate"));

        try {
            // percentComplete must be an integer string such as "40"; a decimal, a non-number or
            // null is caught, and the bar keeps its layout default.
            progressBar3.setProgress(Integer.parseInt(getArguments().getString("percentComplete")));

        } catch (Exception e) {
            e.printStackTrace();
        }

        PieGraph pie = (PieGraph) rootView.findViewById(R.id.pie_chart);
        // Must run before the array below is built, because it fills usedArea and remainArea.
        fetchGraphvalue();
        float[] arry = new float[]{usedArea, remainArea};
        pie.setData(arry);
        return rootView;
    }

    /**
     * Every value is stored as a string; the numeric ones are parsed later, so these key names
     * must match the ones read in onCreateView and fetchGraphvalue.
     */
    public static HistoryThird newInstance(String packaageStartDate, String packaageEndDate, String percentComplete, String daysLeft, String totalDays, String usedDays) {

        HistoryThird instance = new HistoryThird();
        Bundle args = new Bundle();
        args.putString("packaageStartDate", packaageStartDate);
        args.putString("packaageEndDate", packaageEndDate);
        args.putString("percentComplete", percentComplete);
        args.putString("days_left", daysLeft);
        args.putString("totalDays", totalDays);
        args.putString("usedDays", usedDays);
        instance.setArguments(args);
        return instance;
    }

    // Converts used and remaining days into pie slice angles (degrees)
    private void fetchGraphvalue() {
        try {
            double allDays = Double.parseDouble(getArguments().getString("totalDays"));
            double usedDays = Double.parseDouble(getArguments().getString("usedDays"));
            double daysLeft = Double.parseDouble(getArguments().getString("days_left"));
            // Example: totalDays 30, usedDays 10 and days_left 20 give area1 = 120 and area2 =
            // 240.
            double area1 = 360.0 * (usedDays / allDays);
            double area2 = 360.0 * (daysLeft / allDays);
            if (usedDays == 0) {
                usedArea = (int) Math.round(area1);
            } else {
                // A nonzero used count that rounds to 0 degrees, such as 1 of 1000 days (0.36), is
                // raised to 1 so its slice stays visible; a used count of exactly 0 stays 0.
                usedArea = (int) Math.round(area1) == 0 ? 1 : (int) Math.round(area1);
            }
            remainArea = (int) Math.round(area2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
