package com.velvatix.recruiter.tabactivty;

import android.content.res.Resources;
import android.support.v4.app.Fragment;

/**
 * Page of a FragmentPagerAdapterExt inside a ScrollableLayout: it names its own fragment tag and
 * title, and tells the layout whether its content can still scroll.
 */
public abstract class BaseFragment extends Fragment {

    public abstract String getSelfTag();

    public abstract boolean canScrollVertically(int direction);

    public abstract CharSequence getTitle(Resources resources);
}
