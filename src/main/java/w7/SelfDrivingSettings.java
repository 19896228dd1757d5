/*
 * Stores self-driving settings in one private SharedPreferences file behind a lazily created
 * process-wide instance. Voice-assistant flags, guide counts and last-shown timestamps are kept
 * per driver by prefixing each key with driverId, so setDriverId must be called before those
 * accessors. City, last location and traffic-layer keys are shared by all drivers. Every setter
 * writes through the shared editor and applies at once. After release, getters return their
 * defaults and setters do nothing on that object, and the next getInstance builds a fresh one.
 */
package w7;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didi.map.outer.model.LatLng;

public class SelfDrivingSettings {

    /**
     * Name of the preferences file; changing it leaves earlier saved values unread under the old
     * name.
     */
    public static final String PREFERENCE_NAME = "map_setting_selfdriving";

    public SharedPreferences preferences;
    /**
     * A single editor is reused by every setter, so pending edits from different setters are
     * applied together by whichever apply runs next.
     */
    public SharedPreferences.Editor editor;

    /**
     * Cleared by release, which lets getInstance create a new object afterwards.
     */
    public static SelfDrivingSettings instance;
    //使用语音助手提醒的标签后缀，单独配置每个user的标记
    public static final String IS_USED_VOICE_ASSIST_SUFFIX = "_IS_USED_VOICEASSIST";
    public static final String SHOWED_VOICE_GUIDE_TIMES_SUFFIX = "_SHOWED_VOICEASSIST_GUIDE_TIMES";
    public static final String LAST_SHOW_VOICE_GUIDE_TIME_SUFFIX = "_LAST_SHOW_VOICEASSIST_GUIDE_TIME";
    public static final String LAST_SHOW_VOICE_TIPS_TIME_SUFFIX = "_LAST_SHOW_VOICEASSIST_TIPS_TIME";

    public static final String CURRENT_CITY_NAME_KEY = "CURRENT_CITY_NAME";
    public static final String CURRENT_CITY_ID_KEY = "CURRENT_CITY_ID";
    public static final String LAST_LATITUDE_KEY = "LAST_LATITUDE";
    public static final String LAST_LONGITUDE_KEY = "LAST_LONGITUDE";
    public static final String OPEN_TRAFFIC_ROAD_KEY = "OPEN_TRAFFIC_ROAD";
    /**
     * Prefix for the per-driver keys; while it is null, string concatenation yields keys such as
     * "null_IS_USED_VOICEASSIST", which all unset drivers share.
     */
    public String driverId;

    public SelfDrivingSettings(Context applicationContext){
        // The application context is used so the stored preferences reference does not keep a
        // shorter-lived context such as an activity.
        preferences = applicationContext.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * The context only matters on the first call; later calls return the existing object and
     * ignore the argument.
     */
    public static SelfDrivingSettings getInstance(Context applicationContext){
        if (instance == null){
            synchronized (SelfDrivingSettings.class){
                if (instance == null){
                    instance = new SelfDrivingSettings(applicationContext);
                }
            }
        }
        return instance;
    }

    public void release() {
        if(editor != null) {
            // Pending edits are applied before the references are dropped, so the last writes are
            // not lost.
            editor.apply();
        }
        editor = null;
        preferences = null;
        // The driverId held by this object is discarded along with it, so it must be set again on
        // the new instance.
        instance = null;
    }

    public boolean isUsedVoiceAssist(){
        if(preferences != null){
            // With driverId "42" the key is "42_IS_USED_VOICEASSIST", and an unseen driver reads
            // false.
            return preferences.getBoolean(driverId + IS_USED_VOICE_ASSIST_SUFFIX, false);
        }
        return false;
    }

    public void setUsedVoiceAssist(boolean value){
        if(editor != null){
            editor.putBoolean(driverId + IS_USED_VOICE_ASSIST_SUFFIX, value);
            // Each setter applies right away; Android's apply updates memory at once and writes to
            // disk asynchronously.
            apply();
        }
    }

    /**
     * Returns 0 for a driver with no record and after release.
     */
    public int getShowedVoiceGuideTimes(){
        if(preferences != null){
            return preferences.getInt(driverId + SHOWED_VOICE_GUIDE_TIMES_SUFFIX, 0);
        }
        return 0;
    }

    public void setShowedVoiceGuideTimes(int value){
        if(editor != null){
            editor.putInt(driverId + SHOWED_VOICE_GUIDE_TIMES_SUFFIX, value);
            apply();
        }
    }

    public void setDriverId(String driver){
        this.driverId = driver;
    }

    public long getLastShowVoiceGuideTime(){
        if (preferences != null){
            return preferences.getLong(driverId + LAST_SHOW_VOICE_GUIDE_TIME_SUFFIX, 0);
        }

        return 0;
    }

    public long getLastShowVoiceTipsTime(){
        if (preferences != null){
            return preferences.getLong(driverId + LAST_SHOW_VOICE_TIPS_TIME_SUFFIX, 0);
        }

        return 0;
    }

    public void setLastShowVoiceTipsTime(long value){
        if (editor != null){
            editor.putLong(driverId + LAST_SHOW_VOICE_TIPS_TIME_SUFFIX, value);
            apply();
        }
    }

    public void setLastShowVoiceGuideTime(long value){
        if (editor != null){
            editor.putLong(driverId + LAST_SHOW_VOICE_GUIDE_TIME_SUFFIX, value);
            apply();
        }
    }


    /**
     * Safe to call after release, because a null editor is skipped.
     */
    public final void apply() {
        if(editor != null) {
            editor.apply();
        }
    }

    /**
     * 保存城市信息
     */
    public void setCurrentCityName(String name){
        if (editor!=null){
            editor.putString(CURRENT_CITY_NAME_KEY, name);
            apply();
        }
    }

    /**
     * 获取城市信息
     */
    public String getCurrentCityName(){
        if (preferences!=null){
            return preferences.getString(CURRENT_CITY_NAME_KEY, "");
        }

        return "";
    }

    /**
     * 保存城市信息
     */
    public void setCurrentCityId(String id){
        if (editor!=null){
            editor.putString(CURRENT_CITY_ID_KEY, id);
            apply();
        }
    }

    /**
     * 获取城市信息
     */
    public String getCurrentCityId(){
        if (preferences!=null){
            return preferences.getString(CURRENT_CITY_ID_KEY, "");
        }

        return "";
    }

    public void setLastLocation(LatLng value){
        if (value == null){
            return;
        }
        if (preferences!=null){
            // Coordinates are saved as strings via concatenation, so latitude 39.9 is stored as
            // "39.9" and read back with Double.valueOf.
            editor.putString(LAST_LATITUDE_KEY, "" + value.latitude);
            editor.putString(LAST_LONGITUDE_KEY, "" + value.longitude);
            apply();
        }
    }

    public LatLng getLastLocation() {
        if (preferences!=null){
            String lat = preferences.getString(LAST_LATITUDE_KEY, "");
            String lng = preferences.getString(LAST_LONGITUDE_KEY, "");
            // A location is returned only when both parts exist; with either one missing the
            // result is null, the same as after release.
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)){
                double latVal = Double.valueOf(lat);
                double lngVal = Double.valueOf(lng);
                LatLng latLng = new LatLng(latVal, lngVal);
                return latLng;
            }
        }

        return null;
    }

    /**
     * 保存路况开关信息
     */
    public void setOpenTrafficRoad(boolean value){
        if (editor!=null){
            editor.putBoolean(OPEN_TRAFFIC_ROAD_KEY, value);
            apply();
        }
    }

    /**
     * 获取路况开关信息
     */
    public boolean isOpenTrafficRoad(){
        if (preferences!=null){
            // Traffic display defaults to on when nothing has been saved, and also after release.
            return preferences.getBoolean(OPEN_TRAFFIC_ROAD_KEY, true);
        }
        return true;
    }

}
