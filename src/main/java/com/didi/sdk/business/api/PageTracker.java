/*
 * Singleton that remembers the last page passed to trackPage and logs each one. PageNameResolver
 * only declares how fragments and activities are given page names.
 */
package com.didi.sdk.business.api;

import android.util.Log;

/** Tracks which page the driver is on. */
public final class PageTracker {
    /** Names the tracked page of a screen, or null for a screen it does not know. */
    public interface PageNameResolver {
        String getFragmentPageName(androidx.fragment.app.Fragment fragment);

        String getActivityPageName(android.app.Activity activity);
    }

    private static final PageTracker INSTANCE = new PageTracker();
    /**
     * Volatile, so a page set on one thread is read correctly by getCurrentPage on another; it is
     * null until the first trackPage.
     */
    private volatile String currentPage;

    private PageTracker() {
    }

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    public void trackPage(String page) {
        // Each call overwrites the previous page; no history is kept.
        currentPage = page;
        Log.i("PageTracker", "page " + page);
    }

    public String getCurrentPage() {
        return currentPage;
    }
}
