/*
 * Static pass-throughs to device facts, none of them cached. getPackageNameFor returns the given
 * context's package name. getPackageName returns DeviceUtil.getImei for the application instance.
 * The other two return the DeviceInfoUtil method of the same name unchanged.
 */
package com.peltelin.driver.util;

import android.content.Context;

import com.peltelin.driver.app.HHDriverApplication;

import devicecore.DeviceInfoUtil;

/** Device facts for the app's reports, as {@link DeviceUtil} and {@link DeviceInfoUtil} read them. */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static final class DeviceInfoProvider {

        private DeviceInfoProvider() {
        }

        public static String getPackageNameFor(Context context) {
            return context.getPackageName();
        }

        /** The device's IMEI (or the id that stands for it). */
        public static String getPackageName() {
            return DeviceUtil.getImei(HHDriverApplication.getInstance());
        }

        public static String getMccDefault() {
            return DeviceInfoUtil.getMccDefault();
        }

        /** The app's version code. */
        public static int getScreenStateDefault() {
            return DeviceInfoUtil.getScreenStateDefault();
        }
    }
}
