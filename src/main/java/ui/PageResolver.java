/*
 * Looks up the page-type fetcher registered under an alias on every call, and falls back to one
 * that names no page, so callers never get a null fetcher.
 */
package ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.DriverPages;

import spi.ServiceLoader;

/**
 * Names the pages of one part for tracking: the DriverPages.PageTypeFetcher registered under the
 * part's alias. Without one, every page is unknown to it (null). This instance serves the "ui"
 * pages.
 */
public class PageResolver {
    private static final PageResolver INSTANCE = new PageResolver("ui");

    private static final DriverPages.PageTypeFetcher NONE = new DriverPages.PageTypeFetcher() {
        @Override
        public String getFragmentPageType(Fragment f) {
            return null;
        }

        @Override
        public String getActivityPageType(Activity a) {
            return null;
        }
    };

    private final String alias;

    /**
     * Protected, so a subclass can serve another part under its own alias.
     */
    protected PageResolver(String alias) {
        this.alias = alias;
    }

    public static PageResolver getInstance() {
        return INSTANCE;
    }

    public DriverPages.PageTypeFetcher getService() {
        // Nothing is cached: a fetcher registered after an earlier call is picked up by the next
        // one.
        DriverPages.PageTypeFetcher fetcher = ServiceLoader.load(DriverPages.PageTypeFetcher.class, alias).get();
        return fetcher != null ? fetcher : NONE;
    }
}
