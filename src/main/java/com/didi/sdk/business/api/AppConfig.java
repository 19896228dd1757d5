/*
 * Singleton of app-wide facts read from the application instance, its package info, its resources
 * and two other holders. getInstance, get, instance and the config field all give the same object.
 * Most getters read the application instance on every call, so they need the application to exist;
 * a few return fixed values.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.app.HHDriverApplication;

/** Facts about the app build. */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    public static final AppConfig config = INSTANCE;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static AppConfig get() {
        return INSTANCE;
    }

    public static AppConfig instance() {
        return INSTANCE;
    }

    /** Shown where a text is missing. */
    public String getDefaultText() {
        // A fixed placeholder, not read from resources.
        return "--";
    }

    /** The brand gradient's first and last colours (selected items). */
    public String getStartColor() {
        // Both colours are #RRGGBB strings, not colour ints, so callers must parse them.
        return "#FF8A3D";
    }

    public String getEndColor() {
        return "#FF5A1F";
    }

    /** The app's name as the driver sees it (its label). */
    public String getAppName() {
        HHDriverApplication app = HHDriverApplication.getInstance();
        // loadLabel returns a CharSequence; String.valueOf turns it into a String.
        return String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
    }

    /** True for a debuggable build. */
    public boolean isDebuggable() {
        return HHDriverApplication.getInstance().isDebuggable();
    }

    public int getVersionCode() {
        return com.didi.sdk.tools.utils.AppInfoUtils.Version.getVersionCode(HHDriverApplication.getInstance());
    }

    /** The channel the app was shipped through. */
    public String getChannel() {
        return com.didi.sdk.util.SystemUtil.getChannelId();
    }

    public String getPackageName() {
        return HHDriverApplication.getInstance().getPackageName();
    }

    /** Company (build flavor) the app is built for: "hh", the HH driver app. */
    public String getCompanyId() {
        // A fixed value, not read from the build.
        return "hh";
    }

    /** The id the app goes by towards its servers: its package name. */
    public String getAppId() {
        // Equal to getPackageName, so it changes whenever the package name does.
        return getPackageName();
    }

    /** The app's key id at the pay platform (the setting pay_access_key_id). */
    public String getAccessKeyId() {
        return HHDriverApplication.getInstance().getString(com.peltelin.driver.R.string.pay_access_key_id);
    }

    /** The version name of the installed build, or "" when the package manager does not know it. */
    public String getAppVersion() {
        HHDriverApplication app = HHDriverApplication.getInstance();
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            // versionName may be null in the package info; both that and a missing package give
            // "".
            return name == null ? "" : name;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** getAppVersion, under the name some callers use. */
    public String getVersionName() {
        return getAppVersion();
    }

    /** The app's theme colour (primary_color). */
    public int getThemeColor() {
        return androidx.core.content.ContextCompat.getColor(HHDriverApplication.getInstance(),
                com.peltelin.driver.R.color.primary_color);
    }

    /** True when the build uses the new card style (the app's hh_new_style_enabled setting). */
    public boolean isNewStyleEnabled() {
        // Reads through BusinessApi's context rather than the application instance its neighbours
        // use.
        return BusinessApi.getInstance().getAppContext().getResources().getBoolean(com.peltelin.driver.R.bool.hh_new_style_enabled);
    }

    /** The product line the app serves (its business id). */
    public String getProductId() {
        return BusinessInfoManager.getInstance().getBusinessId();
    }

    /** The product line as a number (0 while none is set). */
    public int getBizType() {
        String id = getProductId();
        // A null or empty id gives 0, and "258" gives 258; a non-numeric id makes parseInt throw
        // NumberFormatException.
        return android.text.TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id);
    }

    /** True while the app runs its default theme (the app's hh_default_theme setting). */
    public boolean isDefaultTheme() {
        return HHDriverApplication.getInstance().getResources().getBoolean(com.peltelin.driver.R.bool.hh_default_theme);
    }

    /** The colour that marks highlighted text (hh_highlight_color). */
    public int getHighlightColor() {
        return androidx.core.content.ContextCompat.getColor(HHDriverApplication.getInstance(),
                com.peltelin.driver.R.color.hh_highlight_color);
    }

    /** True when dialogs take a theme's own style: any theme but the default one. */
    public boolean isCustomDialogStyle() {
        // True exactly when the hh_default_theme flag is false.
        return !isDefaultTheme();
    }
}
