/*
 * Holds an ordered list of release-note strings that can be replaced by a caller's list or
 * extended with varargs items.
 */
package com.velvatix.recruiter.dialog.model;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReleaseInfo {

    @NonNull
    private List<String> releaseInfo = new ArrayList<>();

    public ReleaseInfo(@NonNull List<String> releaseInfo)  {
        this.releaseInfo = releaseInfo;
    }

    public ReleaseInfo(@NonNull String... releaseInfo)  {
        Collections.addAll(this.releaseInfo, releaseInfo);
    }

    @NonNull
    public List<String> getReleaseInfo() {
        return this.releaseInfo;
    }

    /**
     * Keeps the caller's list itself rather than a copy, as the list constructor does, so a later
     * varargs call appends into that same list.
     */
    public ReleaseInfo setReleaseInfo(@NonNull List<String> releaseInfo) {
        this.releaseInfo = releaseInfo;
        return this;
    }

    public ReleaseInfo setReleaseInfo(@NonNull String... releaseInfo) {
        Collections.addAll(this.releaseInfo, releaseInfo);
        return this;
    }
}
