/*
 * Declares how a business part names its own fragment and activity pages, with null for pages it
 * does not own.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/** Page names of the driver's screens, as reported with tracking events. */
public final class DriverPages {
    private DriverPages() {
    }

    /** Names the pages a business part owns; null for a page it does not own. */
    public interface PageTypeFetcher {
        String getFragmentPageType(Fragment f);

        String getActivityPageType(Activity a);

        /** The name of a fragment's page, null for a fragment of another part. */
        default String resolve(Fragment f) {
            // A null fragment gives null without calling getFragmentPageType.
            return f != null ? getFragmentPageType(f) : null;
        }
    }
}
