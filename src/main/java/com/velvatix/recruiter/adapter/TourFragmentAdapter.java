/*
 * Supplies the tour pages to a ViewPager, along with a title and an icon for each page for the
 * page indicator. There are three labels and three icons, but the page count can be set anywhere
 * from 1 to 10; positions past the third wrap around with modulo. So with a count of 5, page 4
 * shows label "2" and the pageone-indexed icon at position 1.
 */
package com.velvatix.recruiter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.activity.TourFragment;
import com.viewpagerindicator.IconPagerAdapter;

/**
 * Fragment Adapter class for the ViewPager
 */
public class TourFragmentAdapter  extends FragmentPagerAdapter implements IconPagerAdapter {
    protected static final String[] CONTENT = new String[] { "1", "2", "3" };
    protected static final int[] ICONS = new int[] {
            R.drawable.pageone,
            R.drawable.pagetwo,
            R.drawable.screen_4,
    };

    /**
     * Starts at 3 and changes only through setCount.
     */
    private int mCount = CONTENT.length;

    public TourFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Modulo wraps the index; for example position 3 uses CONTENT[0], which is "1".
        return TourFragment.newInstance(CONTENT[position % CONTENT.length]);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return CONTENT[position % CONTENT.length];
    }

    @Override
    public int getIconResId(int index) {
        return ICONS[index % ICONS.length];
    }

    /**
     * A count outside 1 to 10, such as 0 or 11, is ignored and does not trigger a refresh.
     */
    public void setCount(int count) {
        if (count > 0 && count <= 10) {
            mCount = count;
            notifyDataSetChanged();
        }
    }
}
