/*
 * Keeps a few navigation values in one shared preferences file behind a lazily built process-wide
 * singleton. Getters read straight from the preferences with fixed defaults. Every setter creates
 * the shared editor on first use, puts one value and applies it at once, so writes are not
 * batched. After clear, the old object has no preferences and callers must fetch a fresh instance
 * through getInstance.
 */
package rensaro;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import collection.CollectionUtils;

public class NavPreferences {
    public static final String LAST_NAVI_IS_FAST_KEY = "LAST_NAVI_IS_FAST";
    public static final String MARKER_DAY_URL_KEY = "LIVE_VIEW_MARKER_DAY_URL";
    public static final String MARKER_NIGHT_URL_KEY = "LIVE_VIEW_MARKER_NIGHT_URL";
    public static final String MAP_PREF_NAME = "map_DidiNaviPref";
    /**
     * In this class this name serves only as the log tag in setLastNaviIsFast; the file opened is
     * MAP_PREF_NAME.
     */
    public static final String NAVI_PREF_NAME = "DidiNaviPref";
    /**
     * Built by getInstance and set back to null by clear.
     */
    public static NavPreferences instance = null;
    public static final String PHOTOS_URL_DAY_KEY = "LIVE_VIEW_PHOTOS_URL_DAY";
    public static final String PHOTOS_URL_NIGHT_KEY = "LIVE_VIEW_PHOTOS_URL_NIGHT";
    public static final String PIC_POI_ID_KEY = "LIVE_VIEW_PIC_POI_ID";
    public static final String REMIND_MSG_KEY = "LIVE_VIEW_REMIND_MSG";
    public static final String TOUCH_CLOSE_GUIDE_TIMES_KEY = "NAV_TOUCH_TO_CLOSE_GUIDE_TIMES";
    public static final String ZOOMALL_TIP_TIMES_KEY = "ORDER_WAIT_SHOW_ZOOMALL_TIP_TIMES";
    /**
     * Null until the first setter runs, then reused by every later setter; apply does not reset
     * it.
     */
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;

    public NavPreferences(Context context) {
        // Uses the application context, so the singleton does not keep the caller's context alive.
        this.prefs = context.getApplicationContext().getSharedPreferences(MAP_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked creation: only the first caller's context is used, and later context
     * arguments are ignored until clear resets the instance.
     */
    public static NavPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (NavPreferences.class) {
                if (instance == null) {
                    instance = new NavPreferences(context);
                }
            }
        }
        return instance;
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background; when no
     * setter has run yet there is nothing to apply.
     */
    public final void applyEditor() {
        SharedPreferences.Editor editor = this.editor;
        if (editor != null) {
            editor.apply();
        }
    }

    /**
     * Applies pending edits before dropping the editor and preferences, so no put is lost.
     */
    public void clear() {
        applyEditor();
        this.editor = null;
        this.prefs = null;
        instance = null;
    }

    /**
     * Null when never stored, or after an empty set removed the key.
     */
    public Set<String> getPhotosUrlNight() {
        return this.prefs.getStringSet(PHOTOS_URL_NIGHT_KEY, null);
    }

    public Set<String> getPhotosUrlDay() {
        return this.prefs.getStringSet(PHOTOS_URL_DAY_KEY, null);
    }

    public String getMarkerNightUrl() {
        // Missing keys read as "", the same as a stored empty string.
        return this.prefs.getString(MARKER_NIGHT_URL_KEY, "");
    }

    public String getMarkerDayUrl() {
        return this.prefs.getString(MARKER_DAY_URL_KEY, "");
    }

    public String getRemindMsg() {
        return this.prefs.getString(REMIND_MSG_KEY, "");
    }

    public boolean isLastNaviFast() {
        return this.prefs.getBoolean(LAST_NAVI_IS_FAST_KEY, false);
    }

    public String getPicPoiId() {
        return this.prefs.getString(PIC_POI_ID_KEY, "");
    }

    /**
     * Reads 0 when never set.
     */
    public int getZoomallTipTimes() {
        return this.prefs.getInt(ZOOMALL_TIP_TIMES_KEY, 0);
    }

    public int getTouchCloseGuideTimes() {
        return this.prefs.getInt(TOUCH_CLOSE_GUIDE_TIMES_KEY, 0);
    }

    public void setLastNaviIsFast(boolean isFast) {
        NavLog.log(NAVI_PREF_NAME, "setLastNaviIsFast:" + isFast);
        if (this.editor == null) {
            this.editor = this.prefs.edit();
        }
        this.editor.putBoolean(LAST_NAVI_IS_FAST_KEY, isFast);
        applyEditor();
    }

    public void setRemindMsg(String remindMsg) {
        if (this.editor == null) {
            this.editor = this.prefs.edit();
        }
        this.editor.putString(REMIND_MSG_KEY, remindMsg);
        applyEditor();
    }

    public void setPicPoiId(String picPoiId) {
        if (this.editor == null) {
            this.editor = this.prefs.edit();
        }
        this.editor.putString(PIC_POI_ID_KEY, picPoiId);
        applyEditor();
    }

    public void setZoomallTipTimes(int times) {
        if (this.editor == null) {
            this.editor = this.prefs.edit();
        }
        this.editor.putInt(ZOOMALL_TIP_TIMES_KEY, times);
        applyEditor();
    }

    public void setTouchCloseGuideTimes(int times) {
        if (this.editor == null) {
            this.editor = this.prefs.edit();
        }
        int storedTimes = 0;
        // Negative counts are stored as 0; for example -3 stores 0, while 5 stores 5.
        if (times >= 0) {
            storedTimes = times;
        }
        this.editor.putInt(TOUCH_CLOSE_GUIDE_TIMES_KEY, storedTimes);
        applyEditor();
    }

    public void setPhotosUrlNight(Set<String> urls) {
        if (this.editor == null) {
            this.editor = this.prefs.edit();
        }
        // When CollectionUtils.isEmpty reports the set empty, the key is removed instead of
        // stored, so the getter then returns null.
        if (CollectionUtils.isEmpty(urls)) {
            this.editor.remove(PHOTOS_URL_NIGHT_KEY);
        } else {
            this.editor.putStringSet(PHOTOS_URL_NIGHT_KEY, urls);
        }
        applyEditor();
    }

    public void setPhotosUrlDay(Set<String> urls) {
        if (this.editor == null) {
            this.editor = this.prefs.edit();
        }
        if (CollectionUtils.isEmpty(urls)) {
            this.editor.remove(PHOTOS_URL_DAY_KEY);
        } else {
            this.editor.putStringSet(PHOTOS_URL_DAY_KEY, urls);
        }
        applyEditor();
    }

    public void setMarkerNightUrl(String url) {
        if (this.editor == null) {
            this.editor = this.prefs.edit();
        }
        this.editor.putString(MARKER_NIGHT_URL_KEY, url);
        applyEditor();
    }

    public void setMarkerDayUrl(String url) {
        if (this.editor == null) {
            this.editor = this.prefs.edit();
        }
        this.editor.putString(MARKER_DAY_URL_KEY, url);
        applyEditor();
    }
}
