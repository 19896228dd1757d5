/*
 * Static registry for third-party login providers, the one-key login object, and the log and
 * tracking listeners. Providers are added to a list that lookups and availability checks filter by
 * isAvailable, and refreshLoginList prunes that list permanently. trackEvent hands events to a
 * single background thread, which calls onEventDetail and then onEvent on the tracking listener.
 * All state lives in static fields shared by the whole process.
 */
package com.didi.thirdpartylogin.base;

import android.text.TextUtils;

import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThirdPartyLoginManager {
    /**
     * Null until the first addLogin, so getLoginList can return null.
     */
    public static List<AbsThirdPartyLoginBase> loginList;

    public static ThirdPartyLoginLogListener logListener;

    public static ThirdPartyLoginTrackListener trackListener;
    public static AbsOneKeyLogin oneKeyLogin;

    private static final ExecutorService trackExecutor = Executors.newSingleThreadExecutor();

    public static void log(String text) {
        if (logListener != null && !TextUtils.isEmpty(text)) {
            logListener.onLog(text);
        }
    }

    /**
     * A null argument is ignored, so once set, the log listener cannot be cleared through this
     * method.
     */
    public static void setLogListener(ThirdPartyLoginLogListener l) {
        if (l != null) {
            logListener = l;
        }
    }

    public static void setTrackListener(ThirdPartyLoginTrackListener l) {
        trackListener = l;
    }

    public static ThirdPartyLoginTrackListener getTrackListener() {
        return trackListener;
    }

    public static List<AbsThirdPartyLoginBase> getLoginList() {
        return loginList;
    }

    public static AbsOneKeyLogin getOneKeyLogin() {
        return oneKeyLogin;
    }

    public static boolean hasAvailableLogin() {
        if (loginList == null) {
            return false;
        }

        for (AbsThirdPartyLoginBase base : loginList) {
            if (base.isAvailable())
                return true;
        }
        return false;
    }

    @Deprecated
    public static void trackLoginEvent(String eventName, AbsThirdPartyLoginBase base) {
        if (trackListener == null || base == null || TextUtils.isEmpty(eventName)) {
            return;
        }
        trackListener.onLoginEvent(eventName, base);
    }

    /**
     * 统一埋点接口，在新线程中通知埋点监听
     * @param eventName          事件Id
     * @param eventStatus    事件状态
     * @param params            附加参数
     */
    public static void trackEvent(final AbsThirdPartyLoginBase base, final String eventName, final String eventStatus,final Map<String, Object> params) {
        if (trackListener == null || base == null || TextUtils.isEmpty(eventName)) {
            return;
        }

        // A shared single-thread executor keeps listener work off the caller's thread and delivers
        // events in the order they were submitted.
        trackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The listener is read again when the task runs, so a listener set in between
                // receives the event.
                getTrackListener().onEventDetail(base, eventName, eventStatus, params);
                getTrackListener().onEvent(base, eventName, params);
            }
        });
    }


    /**
     * Appends without a duplicate check, so adding the same provider twice lists it twice.
     */
    public static void addLogin(AbsThirdPartyLoginBase base) {
        if (base == null) {
            ThirdPartyLoginManager.log("addThirdPartyLogin is null ");
            return;
        }
        if (loginList == null) {
            loginList = new ArrayList<AbsThirdPartyLoginBase>();
        }
        ThirdPartyLoginManager.log("addThirdPartyLogin :" + base.getLoginName());
        loginList.add(base);
    }

    public static void unregisterLogin(AbsThirdPartyLoginBase base) {
        if (loginList == null) {
            return;
        }
        // List.remove(Object) drops only the first equal element.
        loginList.remove(base);
    }

    /**
     * Replaces the list with a new one holding only currently available providers, e.g. [A
     * available, B not] becomes [A]; B stays gone even if it later becomes available, and a list
     * fetched earlier through getLoginList still holds both.
     */
    public static void refreshLoginList() {
        if (loginList != null && loginList.size() > 0) {
            List<AbsThirdPartyLoginBase> list = new ArrayList<AbsThirdPartyLoginBase>();
            for (AbsThirdPartyLoginBase base : getLoginList()) {
                if (base.isAvailable()) {
                    list.add(base);
                }
            }
            loginList = list;
        }
    }

    public static void setOneKeyLogin(AbsOneKeyLogin logins) {
        oneKeyLogin = logins;
    }

    /**
     * Returns the first provider whose name matches and that is available; an unavailable match is
     * skipped, so a later available provider with the same name can be returned.
     */
    public static AbsThirdPartyLoginBase getLoginByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        if (loginList == null) {
            return null;
        }

        for (AbsThirdPartyLoginBase base : loginList) {
            if (name.equals(base.getLoginName())) {
                if(base.isAvailable()){
                    return base;
                }
            }
        }
        return null;
    }

    @Deprecated
    public static void addLoginLegacy(AbsThirdPartyLoginBase base, String legacyName) {
    }
}
