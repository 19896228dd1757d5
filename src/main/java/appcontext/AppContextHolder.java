/*
 * Answers build and identity questions from three sources plus the device model. Those sources are
 * the string and integer resources of the running application, its package manager, and the shared
 * AppConfig. Every lookup goes through HHDriverApplication.getInstance() at call time.
 */
package appcontext;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.didi.sdk.business.api.AppConfig;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;

/**
 * The app's context and the facts of the build it is: ids and names the servers know it by,
 * versions, flavor and channel. Fixed values of the build are resources (values_build.xml).
 */
public final class AppContextHolder {

    /** The package of the Youdichuzu union app. */
    public static final String YOUDICHUZU_PACKAGE_NAME = "com.peltelin.youdichuzu.driver";

    private AppContextHolder() {
    }

    public static Context getAppContext() {
        return HHDriverApplication.getInstance();
    }

    public static Context getContext() {
        return getAppContext();
    }

    /**
     * Reads a string resource through the application context on every call; nothing is cached.
     */
    private static String res(int id) {
        return getAppContext().getString(id);
    }

    /** The business type the app reports. */
    public static String getCurrentAppnameForXmass() {
        return res(R.string.app_ctx_biz_type);
    }

    /** The app id the servers know the app by. */
    public static String getCurrentPkgNameForXmass() {
        return res(R.string.app_ctx_app_id);
    }

    public static String getPrimaryDomain() {
        return res(R.string.app_ctx_primary_domain);
    }

    public static int getDomainId() {
        return getAppContext().getResources().getInteger(R.integer.app_ctx_domain_id);
    }

    public static int getVersionCode() {
        try {
            Context context = getAppContext();
            // getLongVersionCode keeps the major version in its upper 32 bits, and the int cast
            // keeps only the lower 32, which is the classic versionCode.
            return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown version is reported as 0, which getCurrentVersionCode turns into "0".
            return 0;
        }
    }

    public static String getCurrentVersionCode() {
        return String.valueOf(getVersionCode());
    }

    public static String getCurrentBuildTag() {
        return res(R.string.app_ctx_build_tag);
    }

    /** The flavor (company) the app is built for. */
    public static String getCurrentFlavors() {
        // The flavor comes from AppConfig's company id, not from a resource like most of the other
        // build facts.
        return AppConfig.getInstance().getCompanyId();
    }

    /** The message-gate type the build talks to. */
    public static String getCurrentBuildType() {
        return res(R.string.app_ctx_msg_gate_type);
    }

    public static String getCurrentPackageName() {
        return getAppContext().getPackageName();
    }

    public static String getCurrentAppKey() {
        return res(R.string.app_ctx_app_key);
    }

    /** The handset model. */
    public static String getCurrentMobileset() {
        return Build.MODEL;
    }

    /**
     * The domain name and the display name both return the AppConfig app name, so they always
     * agree.
     */
    public static String getCurrentDomainname() {
        return AppConfig.getInstance().getAppName();
    }

    public static String getCurrentDisplayName() {
        return AppConfig.getInstance().getAppName();
    }

    public static boolean isYoudichuzuAPP() {
        // True only when the running package name equals the constant exactly.
        return YOUDICHUZU_PACKAGE_NAME.equals(getCurrentPackageName());
    }

    public static String getDefaultChannelName() {
        return res(R.string.app_ctx_default_channel);
    }

    public static String getCurrentOS() {
        return "android";
    }

    public static String getCurrentAppType() {
        return res(R.string.app_ctx_app_type);
    }
}
