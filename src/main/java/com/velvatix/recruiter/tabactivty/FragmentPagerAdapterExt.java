/*
 * Keeps pager fragments alive by detaching them instead of removing them, then finds them again by
 * tag when their page comes back. instantiateItem and destroyItem queue their work on one shared
 * transaction, which is opened lazily. finishUpdate commits that transaction at the end of each
 * pager update. setPrimaryItem records the current page, so that instantiateItem hides every other
 * page's menu and visible hint.
 */
package com.velvatix.recruiter.tabactivty;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

/**
 * FragmentPagerAdapter whose fragments are added under the tag that makeFragmentTag gives. A null
 * tag adds the fragment untagged, and the adapter's own instance is then reused.
 */
public abstract class FragmentPagerAdapterExt extends FragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private Fragment primaryItem;

    public FragmentPagerAdapterExt(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    public String makeFragmentTag(int position) {
        // With the default getItemId, which returns the position, page 2 gets "<adapter class
        // name>:2". Overriding getItemId changes which saved fragment a position finds.
        return getClass().getName() + ":" + getItemId(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        String tag = makeFragmentTag(position);
        // A null tag skips the lookup, so getItem builds the fragment.
        Fragment fragment = tag == null ? null : fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getItem(position);
        }
        // A page left by destroyItem is still in the manager but detached, so it is re-attached
        // rather than added a second time.
        if (fragment.isDetached()) {
            transaction.attach(fragment);
        } else if (!fragment.isAdded()) {
            transaction.add(container.getId(), fragment, tag);
        }
        if (fragment != primaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Detach rather than remove keeps the fragment and its state in the manager, where
        // findFragmentByTag can find it again.
        transaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        primaryItem = (Fragment) object;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // The commit runs synchronously. Nulling the transaction makes the next update begin a
            // new one.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
        super.finishUpdate(container);
    }
}
