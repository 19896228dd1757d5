/*
 * Stores self-driving map settings in one private SharedPreferences file behind a lazily created
 * singleton. Keys take three forms: fixed names for traffic and city, keyPrefix plus a suffix for
 * voice-assistant state, and the current user id plus a name for hot-activity state, so the latter
 * two stay separate per prefix or per user. Each value is put through the one shared editor and
 * applied at once. After release the fields are null, so getters return their defaults and writes
 * do nothing until getInstance builds a new object.
 */
package w7;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 自驾地图相关的偏好设置存储.
 */
public class DrivingPrefs {

    /**
     * Shared instance; release clears it so the next getInstance call creates a fresh object with
     * newly opened preferences.
     */
    public static DrivingPrefs instance;

    // 路况开关状态
    public static final String TRAFFIC_ROAD_OPEN_KEY = "OPEN_TRAFFIC_ROAD";

    // 经纬度
    public static final String LAST_LATITUDE_KEY = "LAST_LATITUDE";
    public static final String LAST_LONGITUDE_KEY = "LAST_LONGITUDE";

    // 当前城市名称和id
    public static final String CURRENT_CITY_NAME_KEY = "CURRENT_CITY_NAME";
    public static final String CURRENT_CITY_ID_KEY = "CURRENT_CITY_ID";

    // 热点活动的一些配置
    public static final String HOT_ACTIVITY_LAST_SHOW_KEY = "old_self_driving_hotactivity_last_show";
    public static final String HOT_ACTIVITY_LAST_JOIN_KEY = "old_self_driving_hotactivity_last_join";
    public static final String HOT_ACTIVITY_SHOW_TIMES_KEY = "old_self_driving_hotactivity_show_times";

    // 语音助手是否使用过.
    public static final String VOICE_ASSIST_USED_SUFFIX = "_IS_USED_VOICEASSIST";

    // 语音助手指引出现的时间戳和次数.
    public static final String VOICE_ASSIST_GUIDE_TIMES_KEY = "_SHOWED_VOICEASSIST_GUIDE_TIMES";
    public static final String VOICE_ASSIST_GUIDE_TIME_KEY = "_LAST_SHOW_VOICEASSIST_GUIDE_TIME";
    // 语音助手Tips出现的时间戳.
    public static final String VOICE_ASSIST_TIPS_TIME_SUFFIX = "_LAST_SHOW_VOICEASSIST_TIPS_TIME";

    public static final String PREFS_NAME = "map_setting_selfdriving";

    /**
     * Null only after release; every getter checks it and returns its default instead.
     */
    public SharedPreferences preferences;
    /**
     * One editor is reused for all writes; each write calls applyEdits right after its put.
     */
    public SharedPreferences.Editor editor;
    /**
     * Prepended to the voice-assistant keys; if never set, the null prefix becomes the literal
     * text "null" at the start of those keys.
     */
    public String keyPrefix;

    /**
     * Double-checked locking: the outer check skips the lock once an instance exists, and the
     * inner one stops a thread that waited on the lock from building a second one. The context
     * matters only on first creation.
     */
    public static DrivingPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (DrivingPrefs.class) {
                if (instance == null) {
                    instance = new DrivingPrefs(context);
                }
            }
        }

        return instance;
    }

    public void setKeyPrefix(String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }

    public DrivingPrefs(Context context) {
        // MODE_PRIVATE makes the file readable only by this app.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * 语音助手上次显示tips的时间.
     */
    public long getVoiceAssistTipsTime() {
        if (preferences != null) {
            // Key is keyPrefix plus the suffix, e.g. prefix "u1" gives
            // "u1_LAST_SHOW_VOICEASSIST_TIPS_TIME"; 0 when nothing is stored.
            return preferences.getLong(keyPrefix + VOICE_ASSIST_TIPS_TIME_SUFFIX, 0);
        }

        return 0;
    }

    /**
     * 语音助手是否使用过.
     */
    public boolean isVoiceAssistUsed() {
        if (preferences != null) {
            return preferences.getBoolean(keyPrefix + VOICE_ASSIST_USED_SUFFIX, false);
        }

        return false;
    }

    /**
     * 获取路况开关状态.
     */
    public boolean isTrafficRoadOpen() {
        if (preferences != null) {
            // Traffic display defaults to on, both when nothing is stored and after release.
            return preferences.getBoolean(TRAFFIC_ROAD_OPEN_KEY, true);
        }

        return true;
    }

    public void setCurrentCityName(String cityName) {
        if (editor != null) {
            editor.putString(CURRENT_CITY_NAME_KEY, cityName);
            applyEdits();
        }
    }

    /**
     * 热点活动最后一次参与的时间.
     */
    public void setHotActivityLastJoin(long time) {
        if (editor != null) {
            // The key is rebuilt from the current user id on each call, so after a user switch
            // reads and writes use that user's own entry.
            editor.putLong(com.didi.nav.driving.sdk.params.SdkParams.getInstance()
                            .getUserInfo().getUserId()
                            + HOT_ACTIVITY_LAST_JOIN_KEY, time);
            applyEdits();
        }
    }

    /**
     * 获取城市id.
     */
    public String getCurrentCityId() {
        if (preferences != null) {
            return preferences.getString(CURRENT_CITY_ID_KEY, "");
        }

        return "";
    }

    /**
     * 获取城市name.
     */
    public String getCurrentCityName() {
        if (preferences != null) {
            return preferences.getString(CURRENT_CITY_NAME_KEY, "");
        }

        return "";
    }

    /**
     * 设置语音助手tips最新一次显示时间.
     */
    public void setVoiceAssistTipsTime(long time) {
        if (editor != null) {
            editor.putLong(keyPrefix + VOICE_ASSIST_TIPS_TIME_SUFFIX, time);
            applyEdits();
        }
    }

    /**
     * 热点活动累计展示的次数.
     */
    public int getHotActivityShowTimes() {
        if (preferences != null) {
            // Same user-id-prefixed key that setHotActivityShowTimes writes; 0 until that user has
            // a stored count.
            return preferences.getInt(
                    com.didi.nav.driving.sdk.params.SdkParams.getInstance()
                        .getUserInfo().getUserId()
                    + HOT_ACTIVITY_SHOW_TIMES_KEY, 0);
        }

        return 0;
    }

    /**
     * 设置语音助手是否使用过.
     */
    public void setVoiceAssistUsed(boolean isUsed) {
        if (editor != null) {
            editor.putBoolean(keyPrefix + VOICE_ASSIST_USED_SUFFIX, isUsed);
            applyEdits();
        }

    }

    /**
     * 设置路况开关状态.
     */
    public void setTrafficRoadOpen(boolean isOpen) {
        if (editor != null) {
            editor.putBoolean(TRAFFIC_ROAD_OPEN_KEY, isOpen);
            applyEdits();
        }
    }

    /**
     * 保存城市id.
     */
    public void setCurrentCityId(String cityId) {
        if (editor != null) {
            editor.putString(CURRENT_CITY_ID_KEY, cityId);
            applyEdits();
        }
    }

    /**
     * SharedPreferences.apply updates the in-memory values at once and writes to disk in the
     * background, so a get right after a set sees the new value.
     */
    public final void applyEdits() {
        if (editor != null) {
            editor.apply();
        }
    }

    /**
     * 释放所有资源.
     */
    public void release() {
        // 完成所有的编辑操作
        applyEdits();
        // Edits are applied before the fields are nulled; in the other order applyEdits would find
        // a null editor and apply nothing.
        instance = null;
        preferences = null;
        editor = null;
    }

    /**
     * 设置语音助手指引显示的次数.
     */
    public void setVoiceAssistGuideTimes(int times) {
        if (editor != null) {
            // Stores the count as given; nothing here increments it.
            editor.putInt(keyPrefix + VOICE_ASSIST_GUIDE_TIMES_KEY, times);
            applyEdits();
        }
    }

    /**
     * 热点活动最后一次显示的时间.
     */
    public void setHotActivityLastShow(long time) {
        if (editor != null) {
            editor.putLong(
                    com.didi.nav.driving.sdk.params.SdkParams.getInstance()
                            .getUserInfo().getUserId()
                    + HOT_ACTIVITY_LAST_SHOW_KEY, time);
            applyEdits();
        }
    }

    /**
     * 热点活动最后一次参与的时间.
     */
    public long getHotActivityLastJoin() {
        if (preferences != null) {
            // Returns 0 for a user with no stored join time.
            return preferences.getLong(
                    com.didi.nav.driving.sdk.params.SdkParams.getInstance()
                                .getUserInfo().getUserId()
                    + HOT_ACTIVITY_LAST_JOIN_KEY, 0);
        }

        return 0;
    }

    /**
     * 总共显示语音助手指引的次数.
     */
    public int getVoiceAssistGuideTimes() {
        if (preferences != null) {
            return preferences.getInt(keyPrefix + VOICE_ASSIST_GUIDE_TIMES_KEY, 0);
        }

        return 0;
    }

    /**
     * 获取语音助手指引的时间.
     */
    public long getVoiceAssistGuideTime() {
        if (preferences != null) {
            // 0 when no guide time has been stored under this prefix.
            return preferences.getLong(keyPrefix + VOICE_ASSIST_GUIDE_TIME_KEY, 0);
        }

        return 0;
    }

    /**
     * 保存语音助手引导时间.
     */
    public void setVoiceAssistGuideTime(long guideTime) {
        if (editor != null) {
            editor.putLong(keyPrefix + VOICE_ASSIST_GUIDE_TIME_KEY, guideTime);
            applyEdits();
        }
    }

    /**
     * 热点活动展示的次数.
     */
    public void setHotActivityShowTimes(int times) {
        if (editor != null) {
            editor.putInt(
                    com.didi.nav.driving.sdk.params.SdkParams.getInstance()
                            .getUserInfo().getUserId()
                    + HOT_ACTIVITY_SHOW_TIMES_KEY, times);
            applyEdits();
        }
    }

    /**
     * 热点活动最后一次显示的时间.
     */
    public long getHotActivityLastShow() {
        if (preferences != null) {
            return preferences.getLong(
                    com.didi.nav.driving.sdk.params.SdkParams.getInstance()
                            .getUserInfo().getUserId()
                    + HOT_ACTIVITY_LAST_SHOW_KEY, 0);
        }

        return 0;
    }
}
