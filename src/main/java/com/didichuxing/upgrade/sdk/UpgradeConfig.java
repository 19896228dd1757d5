/*
 * Process-wide settings kept in static fields with no synchronization or checks; the private
 * constructor forbids instances. Plain fields hold fixed values. The nested one-method interfaces
 * let the app hand in providers for language, uid, business, city, notification texts, token,
 * phone and position.
 */
package com.didichuxing.upgrade.sdk;

import java.util.Map;

import o50.CustomUpgradeDialog;

/** Settings of the upgrade SDK, set through UpgradeSDK's setters. */
public final class UpgradeConfig {
    /** Host of the upgrade server, as the host table names it. */
    public static String host;
    public static String channel;
    public static Map<String, String> customParam;
    public static boolean isShowUpgradeDialogBarProgress;
    public static double defaultDialogWidthRate;
    /**
     * The only field with a set default; the others start as null, false or 0.0 until assigned.
     */
    public static int RETRY_TIMES = 3;
    public static CustomUpgradeDialog iUpgradeDialog;
    public static IGetLanguage iGetLanguage;
    public static IGetUid iGetUid;
    public static IGetBusinessId iGetBusinessId;
    public static IGetBusinessName iGetBusinessName;
    public static IGetCityId iGetCityId;
    public static IGetNotifyParams iGetNotifyParams;
    public static IGetDidiToken iGetDidiToken;
    public static IGetPhone iGetPhone;
    public static IGetLatitude iGetLatitude;
    public static IGetLongitude iGetLongitude;

    private UpgradeConfig() {
    }

    public interface IGetLanguage {
        String getLanguage();
    }

    public interface IGetUid {
        String getDidiPassengerUid();
    }

    public interface IGetBusinessId {
        int getBusinessId();
    }

    public interface IGetBusinessName {
        String getBusinessName();
    }

    public interface IGetCityId {
        /**
         * The city id comes back as a String, unlike the business id, which is an int.
         */
        String getCityId();
    }

    /** Texts of the download notification. */
    public interface IGetNotifyParams {
        String getNotifyTitle();

        String getNotifyText();
    }

    public interface IGetDidiToken {
        String getDidiToken();
    }

    public interface IGetPhone {
        String getPhone();
    }

    public interface IGetLatitude {
        /**
         * Latitude and longitude come from separate providers, so the two may be read at different
         * moments.
         */
        double getLatitude();
    }

    public interface IGetLongitude {
        double getLongitude();
    }
}
