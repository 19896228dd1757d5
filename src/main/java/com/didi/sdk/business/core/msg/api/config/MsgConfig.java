/*
 * Process-wide cache of the last message list page for each tab type, reached through getInstance.
 */
package com.didi.sdk.business.core.msg.api.config;

import com.didi.sdk.business.core.msg.api.model.PagerInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The message part's settings as the pager is given them, and the last first page of each tab. */
public class MsgConfig {
    private static final MsgConfig INSTANCE = new MsgConfig();
    /**
     * ConcurrentHashMap lets pages be saved and read from different threads; it refuses null
     * values, which is why saveListPage removes the entry on null.
     */
    private final Map<Integer, PagerInfo> pages = new ConcurrentHashMap<>();

    public static MsgConfig getInstance() {
        return INSTANCE;
    }

    /** Keeps the page as the tab's cached page; a null page clears it. */
    public void saveListPage(int tabType, PagerInfo info) {
        if (info == null) {
            pages.remove(tabType);
        } else {
            pages.put(tabType, info);
        }
    }

    /**
     * Null when the tab has no saved page or its page was cleared.
     */
    public PagerInfo getPage(int tabType) {
        return pages.get(tabType);
    }
}
