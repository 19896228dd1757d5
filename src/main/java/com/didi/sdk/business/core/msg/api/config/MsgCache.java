/*
 * Caches message-list pages and tabs in two layers: one in-memory page held in fields, and JSON
 * copies in the "msg_cache" store under keys that include the user id. cachePage sets the memory
 * page and hasCachedPage checks it. saveListPage and saveTabs write the stored copies with Gson,
 * and getSavedPage and loadTabs read them back, returning null for a missing, empty or unparsable
 * entry. The layers are independent: cachePage writes nothing to the store, and getSavedPage does
 * not fill the fields.
 */
package com.didi.sdk.business.core.msg.api.config;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AccountApi;
import com.didi.sdk.business.api.StorageApi;
import com.didi.sdk.business.api.StorageService;
import com.didi.sdk.business.core.msg.api.model.PagerInfo;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public final class MsgCache {

    public static final String LIST_PREFIX = "LIST_V2_";
    public static final String TABS_PREFIX = "TABS_V2_";

    /**
     * -1 means no page is held in memory; clearCache resets to it and hasCachedPage treats it as a
     * miss.
     */
    public int cachedPage = -1;
    public PagerInfo cachedPagerInfo = null;
    public StorageService.Store cache = StorageApi.getInstance()
            .getStore("msg_cache");

    public static MsgCache instance;

    /**
     * Creates the shared instance on first call and returns that same object afterwards.
     */
    public static MsgCache getInstance() {
        if (instance == null) {
            instance = new MsgCache();
        }
        return instance;
    }

    @Nullable
    public PagerInfo getSavedPage(int page) {
        PagerInfo savedPager;
        try {
            String savedPagerKey = listKey(page);
            String savedPagerJson = cache.getString(savedPagerKey, "");
            if (TextUtil.isEmpty(savedPagerJson)) {
                savedPager = null;
            } else {
                Type type = new TypeToken<PagerInfo>() {}.getType();
                savedPager = new Gson().fromJson(savedPagerJson, type);
            }
        } catch (Exception e) {
            // Any failure, whether in building the key or in parsing the JSON, yields null instead
            // of an exception.
            savedPager = null;
        }
        return savedPager;
    }


    public void cachePage(int page, PagerInfo pagerInfo) {
        // A page without a non-empty list is not kept, and it also drops the page held before, so
        // caching an empty page 2 discards a cached page 1.
        if (pagerInfo == null
                || pagerInfo.data == null
                || pagerInfo.data.mList == null
                || pagerInfo.data.mList.size() <= 0) {
            clearCache();
        } else {
            cachedPage = page;
            cachedPagerInfo = pagerInfo;
        }
    }

    public void clearCache() {
        cachedPagerInfo = null;
        cachedPage = -1;
    }

    public PagerInfo getPagerInfo() {
        return cachedPagerInfo;
    }


    /**
     * ----------------------list --------------------------
     */
    public final String listKey(int page) {
        // For example, user id "42" and page 3 give "LIST_V2_42_3", so each user's pages are
        // stored apart.
        return LIST_PREFIX + AccountApi.getInstance().getUserId() + "_" + page;
    }

    public boolean hasCachedPage(int page) {
        // True only for the exact page last kept by cachePage, and only while its list is still
        // non-empty.
        return cachedPage != -1
                && page == cachedPage
                && cachedPagerInfo != null
                && cachedPagerInfo.data != null
                && cachedPagerInfo.data.mList != null
                && cachedPagerInfo.data.mList.size() > 0;
    }


    /**
     * ---------------------- tabs --------------------------
     */
    public final String tabsKey() {
        return TABS_PREFIX + AccountApi.getInstance().getUserId();
    }


    public void saveTabs(List<PagerInfo.Tab> tabs) {
        try {
            String tabsJson = new Gson().toJson(tabs);
            String key = tabsKey();
            cache.putString(key, tabsJson);
        } catch (Exception ignore) {
        }
    }

    @Nullable
    public List<PagerInfo.Tab> loadTabs() {
        List<PagerInfo.Tab> savedTabs;
        try {
            String tabsJson = cache.getString(tabsKey(), "");
            if (TextUtil.isEmpty(tabsJson)) {
                savedTabs = null;
            } else {
                Type type = new TypeToken<List<PagerInfo.Tab>>() {}.getType();
                savedTabs = new Gson().fromJson(tabsJson, type);
            }
        } catch (Exception e) {
            savedTabs = null;
        }
        return savedTabs;
    }

    public void saveListPage(int page, PagerInfo pagerInfo) {
        try {
            String listJson = new Gson().toJson(pagerInfo);
            String key = listKey(page);
            cache.putString(key, listJson);
        } catch (Exception ignore) {
        }
    }

}
