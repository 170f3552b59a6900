/*
 * setViewPager builds one equal-weight ImageView per adapter page in a horizontal strip, using the
 * icons set earlier with setDrawables. It wires both directions: a tap calls setCurrentItem, and a
 * page-change listener calls setSelected. setSelected dims every other tab and smooth-scrolls the
 * current one to the centre.
 */
package com.velvatix.recruiter.scrollHeader;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of icon tabs, one per page of a ViewPager, with equal widths. The current page's tab is
 * selected and fully opaque; the others are dimmed. Tapping a tab shows its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout strip;
    private List<Integer> drawables = new ArrayList<Integer>();
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the strip to at least the view's width, so the weighted tabs
        // share that width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Icon resource ids in page order; set before setViewPager. */
    public void setDrawables(List<Integer> drawables) {
        this.drawables = drawables;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Existing tabs are removed, so calling this again rebuilds the row from the current
        // adapter.
        strip.removeAllViews();
        // A pager without an adapter gets no tabs.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            ImageView tab = new ImageView(getContext());
            tab.setScaleType(ImageView.ScaleType.CENTER);
            // Pages beyond the end of the drawables list get a tab without an icon.
            if (i < drawables.size()) {
                tab.setImageResource(drawables.get(i));
            }
            // A page title, when present, becomes the tab's content description for accessibility
            // services.
            if (viewPager.getAdapter().getPageTitle(i) != null) {
                tab.setContentDescription(viewPager.getAdapter().getPageTitle(i));
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 gives each tab an equal share of the strip.
            strip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelected(position);
            }
        });
        // Marks the pager's current page at once, since no page-change event is sent for it.
        setSelected(viewPager.getCurrentItem());
    }

    /** Marks the tab at position as the current one and scrolls it into view. */
    public void setSelected(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            // A position out of range dims every tab and skips the scroll below.
            tab.setSelected(i == position);
            tab.setAlpha(i == position ? 1f : 0.5f);
        }
        if (position >= 0 && position < strip.getChildCount()) {
            View tab = strip.getChildAt(position);
            // The target centres the tab; for example, a tab at left 400 with width 100 in a 300
            // px view scrolls to 400 - 100 = 300.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }
}
