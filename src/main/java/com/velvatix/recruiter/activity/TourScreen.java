package com.velvatix.recruiter.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.velvatix.recruiter.adapter.TourFragmentAdapter;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Intro tour: pages through the TourFragment pages. The last page's Login and Register buttons
 * open their screens and finish the tour.
 */
public class TourScreen extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tour_screen);

		ViewPager pager = (ViewPager) findViewById(R.id.tour_pager);
		pager.setAdapter(new TourFragmentAdapter(getSupportFragmentManager()));

		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.tour_indicator);
		indicator.setViewPager(pager);
	}
}
