package com.velvatix.recruiter.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.velvatix.recruiter.adapter.AdapterTabTransactionsHis;

/**
 * Transaction history: two FreeFragment tabs, viewed portfolios and viewed contacts.
 */
public class TransactionHisActivity extends CommonSlidingMenuActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_transaction_his);

		getSlidingMenu();
		getid();

		LinearLayout menu_lin = (LinearLayout) findViewById(R.id.menu_lin_layout);
		menu_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				slidingMenu.toggle();
			}
		});

		TabLayout tabLayout = (TabLayout) findViewById(R.id.trans_tabs);
		tabLayout.addTab(tabLayout.newTab().setText(R.string.trans_tab_portfolio));
		tabLayout.addTab(tabLayout.newTab().setText(R.string.trans_tab_contact));

		final ViewPager viewPager = (ViewPager) findViewById(R.id.trans_pager);
		viewPager.setAdapter(new AdapterTabTransactionsHis(this,
				getSupportFragmentManager(), tabLayout.getTabCount()));
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.toggle();
		}
	}
}
