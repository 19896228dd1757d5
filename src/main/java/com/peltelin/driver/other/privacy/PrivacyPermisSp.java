/*
 * Stores privacy and launch-routing flags in two SharedPreferences files. The handled flag lives
 * in the file named by KEY_PRIVACY_PERMIS, while the launcher page and an older sign flag live in
 * the v2 file. Reads of the handled flag prefer the first file and fall back to the v2 sign flag
 * only when the key was never written there. Both setters write with commit, so they block until
 * the value is stored.
 */
package com.peltelin.driver.other.privacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.IntDef;

import com.peltelin.driver.app.HHDriverApplication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 隐私保护权限Sp类
 */
public final class PrivacyPermisSp {

    /**
     * Source-retained lint annotation that limits launcher page arguments to the four constants
     * below; nothing checks it at runtime, so any int can still be stored.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG, LAUNCHER_SETUP_PAGE_LOGIN,
                LAUNCHER_SETUP_PAGE_BROWSE, LAUNCHER_SETUP_PAGE_HOME})
    public @interface LauncherSetupPage {
    }

    /**
     * 启动页跳转页面标志
     */
    public static final int LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG = 1;
    /**
     * 登录页
     */
    public static final int LAUNCHER_SETUP_PAGE_LOGIN = 2;
    /**
     * 信息流页
     */
    public static final int LAUNCHER_SETUP_PAGE_BROWSE = 3;
    /**
     * 首页
     */
    public static final int LAUNCHER_SETUP_PAGE_HOME = 4;
    /**
     * 隐私权限默认表头
     */
    public static final String KEY_PRIVACY_PERMIS = "privacy_permis";
    /**
     * 隐私权限新版本表头
     */
    public static final String KEY_PRIVACY_PERMIS_V2 = "privacy_permis_v2";

    /**
     * 是否已处理隐私协议，存于默认表头
     */
    public static final String KEY_PRIVACY_HANDLED = "privacy_permis_handled";

    /**
     * Preferences from the v2 file, holding the launcher page flag and the older local sign flag.
     */
    public final SharedPreferences prefs;

    /**
     * 默认表头的SharedPreferences
     */
    public final SharedPreferences legacyPrefs;

    public static PrivacyPermisSp instance;

    public static final String KEY_LAUNCHER_SETUP_PAGE = "launcher_setup_page";

    public static final String KEY_LOCAL_PROTOCOL_SIGN_FLAG = "local_protocol_sign_local_flag";

    /**
     * Both files are opened from the application object, so HHDriverApplication.getInstance() must
     * already return it before the first getInstance call here.
     */
    public PrivacyPermisSp() {
        legacyPrefs = HHDriverApplication.getInstance().getSharedPreferences(KEY_PRIVACY_PERMIS, Context.MODE_PRIVATE);
        prefs = HHDriverApplication.getInstance().getSharedPreferences(KEY_PRIVACY_PERMIS_V2, Context.MODE_PRIVATE);
    }

    public static synchronized PrivacyPermisSp getInstance() {
        if (instance == null) {
            instance = new PrivacyPermisSp();
        }
        return instance;
    }

    /**
     * 获取启动页跳转页面标志
     *
     * @return 默认 LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG
     * @see PrivacyPermisSp#LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG
     * @see PrivacyPermisSp#LAUNCHER_SETUP_PAGE_LOGIN
     * @see PrivacyPermisSp#LAUNCHER_SETUP_PAGE_BROWSE
     * @see PrivacyPermisSp#LAUNCHER_SETUP_PAGE_HOME
     */
    @LauncherSetupPage
    public int getLauncherSetupPage() {
        // Returns LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG (1) when nothing has been stored yet, for
        // example on a fresh install.
        return prefs.getInt(KEY_LAUNCHER_SETUP_PAGE, LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG);
    }

    @SuppressLint("ApplySharedPref")
    public void setPrivacyHandled(boolean flag) {
        // 用commit立即写入
        legacyPrefs.edit().putBoolean(KEY_PRIVACY_HANDLED, flag).commit();
    }

    public boolean isPrivacyHandled() {
        // contains separates an explicit false from a missing key. Once setPrivacyHandled(false)
        // has run, the older v2 sign flag is never consulted again, even if it is true.
        if (legacyPrefs.contains(KEY_PRIVACY_HANDLED)) {
            return legacyPrefs.getBoolean(KEY_PRIVACY_HANDLED, false);
        }
        // 兼容旧数据
        return prefs.getBoolean(KEY_LOCAL_PROTOCOL_SIGN_FLAG, false);
    }


    /**
     * 设置启动页跳转页面标志
     *
     * @param pageFlag 页面标志
     * @see PrivacyPermisSp#LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG
     * @see PrivacyPermisSp#LAUNCHER_SETUP_PAGE_LOGIN
     * @see PrivacyPermisSp#LAUNCHER_SETUP_PAGE_BROWSE
     * @see PrivacyPermisSp#LAUNCHER_SETUP_PAGE_HOME
     */
    @SuppressLint("ApplySharedPref")
    public void setLauncherSetupPage(@LauncherSetupPage int pageFlag) {
        // 用commit立即写入
        prefs.edit().putInt(KEY_LAUNCHER_SETUP_PAGE, pageFlag).commit();
    }
}
