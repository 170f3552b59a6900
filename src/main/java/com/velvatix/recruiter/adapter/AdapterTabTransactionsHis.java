/*
 * A fragment pager adapter whose pages are FreeFragment instances that differ only in their "from"
 * argument. Position 0 is built with "portfolio" and position 1 with "contact". The page count is
 * whatever count the constructor receives.
 */
package com.velvatix.recruiter.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velvatix.recruiter.fragments.FreeFragment;

public class AdapterTabTransactionsHis extends FragmentPagerAdapter {
    private Context myContext;
    int totalTabs;

    public AdapterTabTransactionsHis(Context context, FragmentManager fragmentManager, int i) {
        super(fragmentManager);
        this.myContext = context;
        this.totalTabs = i;
    }

    @Override
    public Fragment getItem(int i) {
        // Only positions 0 and 1 build a page and any other position returns null, so the count
        // passed in is expected to be at most 2.
        switch (i) {
            case 0:
                FreeFragment portfolioFragment = new FreeFragment();
                Bundle portfolioBundle = new Bundle();
                portfolioBundle.putString("from", "portfolio");
                portfolioFragment.setArguments(portfolioBundle);
                return portfolioFragment;
            case 1:
                FreeFragment contactFragment = new FreeFragment();
                Bundle contactBundle = new Bundle();
                contactBundle.putString("from", "contact");
                contactFragment.setArguments(contactBundle);
                return contactFragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return this.totalTabs;
    }
}
