/*
 * Holds the login module's preferences as public static fields with static getters and setters, so
 * each value is one process-wide setting shared by all callers. A value takes effect for whatever
 * code reads it after it is set. Most setters only store the value, but two methods do more:
 * setAutoLoginOnStart also writes to LoginStore, and getTextAdapter rebuilds the adapter when it
 * is null and attaches a messenger. Some fields have no accessor here and are read or written
 * directly. Nothing is synchronized.
 */
package com.didi.unifylogin.api;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.store.LoginStore;

import java.util.List;

public class LoginPreferredConfig {
    /**
     * Null until setAppKey is called.
     */
    public static String appKey;

    public static String getAppKey() {
        return appKey;
    }

    /**
     * Button style values run from 0 to 4; 0 is also what an unset int holds.
     */
    public static final int GRAY_BUTTON = 0;

    /**
     * 橙色按钮
     */
    public static final int ORANGE_BUTTON = 1;

    /**
     * 渐变橙色
     */
    public static final int ORANGE_GRADUAL_BUTTON = 2;

    /**
     * 紫色按钮
     */
    public static final int ONE_KEY_PURPLR_BUTTON = 3;

    /**
     * 粉色按钮
     */
    public static final int ONE_KEY_PINK_BUTTON = 4;

    /**
     * Null until setLaws is called. The setter stores the caller's list reference itself, so later
     * changes to that list are seen through getLaws.
     */
    public static List<ILoginConfigApi.Law> laws;

    /**
     * Null until setCountryCodes is called, and stored by reference like laws.
     */
    public static List<String> countryCodes;

    public static String defaultPhone;

    public static String defaultCountry;

    /**
     * Stays -1, with defaultCountry null, until setDefaultCountry sets the two together.
     */
    public static int defaultCountryCode = -1;

    public static boolean cacheEnabled = false;

    public static boolean loginEnabled = true;

    public static boolean smsLoginEnabled = true;

    public static boolean oneKeyEnabled = true;

    /**
     * The matching getter is isOneKeyEnabled, further down.
     */
    public static void setOneKeyEnabled(boolean oneKeyEnabled) {
        LoginPreferredConfig.oneKeyEnabled = oneKeyEnabled;
    }

    public static boolean passwordLogin = false;

    public static boolean guestLoginEnabled = false;

    public static boolean verifyCodeEnabled = true;

    public static boolean captchaEnabled = true;

    public static boolean whatsAppEnabled = false;

    /**
     * Defaults to the module's own OneLoginStyle resource id.
     */
    public static int themeStyle = R.style.OneLoginStyle;

    public static boolean ssoEnabled = false;

    /**
     * No initializer, so it holds 0 until setLoginMode is called.
     */
    public static int loginMode;

    public static boolean autoLoginOnStart = false;

    public static boolean backEnabled = true;
    public static boolean fullScreen = false;
    public static LoginTextAdapter textAdapter = new LoginTextAdapter();
    /**
     * Stays -1 until setLoginTimeout is called.
     */
    public static int loginTimeout = -1;

    public static boolean getAutoLoginOnStart() {
        return autoLoginOnStart;
    }

    /**
     * The field is assigned first and then read back, so only true reaches LoginStore. Calling
     * true then false leaves the field false, but LoginStore keeps the auto-login set by the
     * earlier call, because false never calls setAutoLogin.
     */
    public static void setAutoLoginOnStart(boolean autoLoginOn) {
        autoLoginOnStart = autoLoginOn;
        if (getAutoLoginOnStart()) {
            LoginStore.getInstance().setAutoLogin(true);
        }
    }

    public static boolean getSmsLoginEnabled() {
        return smsLoginEnabled;
    }

    /**
     * Writes smsLoginEnabled, not the loginEnabled field, despite the parameter's name.
     */
    public static void setSmsLoginEnabled(boolean loginEnabled) {
        smsLoginEnabled = loginEnabled;
    }

    public static boolean isOneKeyEnabled() {
        return oneKeyEnabled;
    }

    public static String getDefaultCountry() {
        return defaultCountry;
    }

    public static int getDefaultCountryCode() {
        return defaultCountryCode;
    }

    /**
     * Name and numeric code are always replaced together, so they stay paired.
     */
    public static void setDefaultCountry(String defaultCountry, int defaultCountryCode) {
        LoginPreferredConfig.defaultCountry = defaultCountry;
        LoginPreferredConfig.defaultCountryCode = defaultCountryCode;
    }

    public static boolean getCacheEnabled() {
        return cacheEnabled;
    }

    public static void setCacheEnabled(boolean cacheEnabled) {
        LoginPreferredConfig.cacheEnabled = cacheEnabled;
    }

    public static List<ILoginConfigApi.Law> getLaws() {
        return laws;
    }

    public static void setLaws(List<ILoginConfigApi.Law> mlaws) {
        laws = mlaws;
    }

    public static void setAppKey(String mAppKey) {
        appKey = mAppKey;
    }

    public static boolean getLoginEnabled() {
        return loginEnabled;
    }

    public static void setLoginEnabled(boolean loginEnabled) {
        LoginPreferredConfig.loginEnabled = loginEnabled;
    }

    public static boolean getPasswordLogin() {
        return passwordLogin;
    }

    public static void setPasswordLogin(boolean passwordLogin) {
        LoginPreferredConfig.passwordLogin = passwordLogin;
    }

    public static boolean getVerifyCodeEnabled() {
        return verifyCodeEnabled;
    }

    public static void setVerifyCodeEnabled(boolean verifyCodeEnabled) {
        LoginPreferredConfig.verifyCodeEnabled = verifyCodeEnabled;
    }

    public static boolean getGuestLoginEnabled() {
        return guestLoginEnabled;
    }

    public static void setGuestLoginEnabled(boolean guestLoginEnabled) {
        LoginPreferredConfig.guestLoginEnabled = guestLoginEnabled;
    }

    public static String getDefaultPhone() {
        return defaultPhone;
    }

    public static void setDefaultPhone(String defaultPhone) {
        LoginPreferredConfig.defaultPhone = defaultPhone;
    }

    public static boolean getCaptchaEnabled() {
        return captchaEnabled;
    }

    public static void setCaptchaEnabled(boolean captchaEnabled) {
        LoginPreferredConfig.captchaEnabled = captchaEnabled;
    }

    public static List<String> getCountryCodes() {
        return countryCodes;
    }

    public static void setCountryCodes(List<String> mCountryCodes) {
        countryCodes = mCountryCodes;
    }


    public static boolean getWhatsAppEnabled() {
        return whatsAppEnabled;
    }

    public static void setWhatsAppEnabled(boolean whatsAppEnabled) {
        LoginPreferredConfig.whatsAppEnabled = whatsAppEnabled;
    }

    public static int getThemeStyle() {
        return themeStyle;
    }

    public static void setThemeStyle(int themeStyle) {
        LoginPreferredConfig.themeStyle = themeStyle;
    }

    public static boolean getSsoEnabled() {
        return ssoEnabled;
    }

    public static void setSsoEnabled(boolean ssoEnabled) {
        LoginPreferredConfig.ssoEnabled = ssoEnabled;
    }

    public static int getLoginMode() {
        return loginMode;
    }

    public static void setLoginMode(int loginMode) {
        LoginPreferredConfig.loginMode = loginMode;
    }

    public static boolean getBackEnabled() {
        return backEnabled;
    }

    public static void setBackEnabled(boolean backEnabled) {
        LoginPreferredConfig.backEnabled = backEnabled;
    }

    public static boolean getFullScreen() {
        return fullScreen;
    }

    public static void setFullScreen(boolean fullScreen) {
        LoginPreferredConfig.fullScreen = fullScreen;
    }

    /**
     * Recreates the adapter if setTextAdapter(null) cleared it, then sets the messenger on every
     * call. The one shared adapter therefore holds the messenger of the most recent caller: if
     * fragment A then fragment B call this, both get the same object, now bound to B's messenger.
     */
    public static LoginTextAdapter getTextAdapter(FragmentMessenger fragmentMessenger) {
        if (textAdapter == null) {
            textAdapter = new LoginTextAdapter();
        }
        textAdapter.setMessenger(fragmentMessenger);
        return textAdapter;
    }

    /**
     * Replaces the shared adapter for all later getTextAdapter calls; null is allowed, because
     * getTextAdapter creates a new one.
     */
    public static void setTextAdapter(LoginTextAdapter textAdapter) {
        LoginPreferredConfig.textAdapter = textAdapter;
    }

    /**
     * These fields and oneKeyTopImageUrl have setters but no getters here, so readers use the
     * public fields directly.
     */
    public static String preferredName;
    public static List<String> permissionList;
    /**
     * Permissions default to on, while face, extra, multi-account, email and bind default to off.
     */
    public static boolean permissionEnabled = true;
    public static boolean faceEnabled = false;
    public static boolean extraEnabled = false;
    public static boolean enableMultiAccount = false;
    public static boolean emailEnabled = false;
    public static boolean bindEnabled = false;
    public static String oneKeyTopImageUrl;
    /**
     * Defaults to the module's login_unify_top_bg drawable and has no setter here, so a change
     * means assigning the public field.
     */
    public static int oneKeyTopPlaceholder = R.drawable.login_unify_top_bg;

    public static void setPreferredName(String name) {
        preferredName = name;
    }

    public static void setPermissionList(List<String> list) {
        permissionList = list;
    }

    public static void setPermissionEnabled(boolean enabled) {
        permissionEnabled = enabled;
    }

    public static void setFaceEnabled(boolean enabled) {
        faceEnabled = enabled;
    }

    public static void setExtraEnabled(boolean enabled) {
        extraEnabled = enabled;
    }

    public static void setEnableMultiAccount(boolean enabled) {
        enableMultiAccount = enabled;
    }

    public static void setEmailEnabled(boolean enabled) {
        emailEnabled = enabled;
    }

    public static void setBindEnabled(boolean enabled) {
        bindEnabled = enabled;
    }

    public static String getOneKeyTopImageUrl() {
        return oneKeyTopImageUrl;
    }

    public static int getOneKeyTopPlaceholder() {
        return oneKeyTopPlaceholder;
    }

    public static int getLoginTimeout() {
        return loginTimeout;
    }

    /**
     * Overwrites the -1 default; no range is checked, so any int is stored as given.
     */
    public static void setLoginTimeout(int mLoginTimeout) {
        loginTimeout = mLoginTimeout;
    }

}
