/*
 * Supplies app identity, version, branding and user-agent data through the AppInfoService
 * contract, and the @ServiceProvider annotation lets a service loader find it. Most getters pass
 * straight through to AppContextHolder, BusinessInfoManager, ContextProvider or PackageNameHelper,
 * and a few return fixed strings. Three public fields cache results on the instance: two resource
 * colors and the fixed part of the full version string. getUserAgent builds its result from
 * getUserAgentPrefix, the device agent, injectTagIntoUserAgent and isUnionApp, so changing any of
 * these changes the agent sent.
 */
package appinfo;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import appcontext.AppContextHolder;
import packageinfo.PackageNameHelper;
import serviceloader.ServiceProvider;

import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.BusinessInfoManager;
import com.didi.sdk.business.api.ContextProvider;
import com.didi.sdk.business.api.FeatureToggles;
import com.didi.sdk.business.api.OmegaTracker;
import com.didi.sdk.tools.utils.AppInfoUtils;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.util.SystemUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.util.DeviceUtil;

/**
 * 产品信息
 *
 */
@ServiceProvider(AppInfoService.class)
public class AppInfoProvider implements AppInfoService {

    /**
     * isDanlaile and isYoudichuzu compare these package names with the result of
     * PackageNameHelper.getPackageName(). APP_ID is what getUnionAppId returns when it matches.
     */
    public static final String DANLAILE_PACKAGE_NAME = "com.peltelin.danlaile.driver";
    public static final String APP_ID                = "2010000001";
    public static final String YOUDICHUZU_PACKAGE_NAME = "com.peltelin.youdichuzu.driver";

    /**
     * Zero means the color has not been loaded yet. If the resource color itself is 0, the lookup
     * runs again on every call.
     */
    public int cachedMainColor = 0;
    public int cachedFirstColor = 0;
    /**
     * Null or empty means not built yet. Once set, it holds the whole full version string except
     * the channel suffix.
     */
    public String cachedVersionInfo = null;

    /**
     * APP业务线。
     *
     * @return 业务线
     */
    @Override
    public String getBizType() {
        return AppContextHolder.getCurrentAppnameForXmass();
    }

    /**
     * APP id
     */
    @Override
    public String getOriginId() {
        return "";
    }

    /**
     * APP包名。
     */
    @NonNull
    @Override
    public String getPackageName() {
        return PackageNameHelper.getPackageName();
    }

    /**
     * 平台(默认android)。
     *
     * @return 平台
     */
    @Override
    public String getPlatformType() {
        return "2";
    }

    @Override
    public String getProductId() {
        return BusinessInfoManager.getInstance().getBusinessId();
    }

    @Override
    public String getTerminalId() {
        return "";
    }

    /**
     * 版本code。
     *
     * @return 版本code
     */
    @Override
    public String getVersionCode() {
        // Appending "" turns the version code into its string form.
        return AppInfoUtils.Version.getVersionCode(ContextProvider.getInstance().getAppContext())
                + "";
    }

    /**
     * 版本名。
     *
     * @return 版本名
     */
    @Override
    public String getVersionName() {
        return AppInfoUtils.Version.getVersionName(ContextProvider.getInstance().getAppContext());
    }

    /**
     * APP appId。
     *
     * @return APP appId
     */
    @Override
    public String getAppId() {
        return AppContextHolder.getCurrentPkgNameForXmass();
    }

    /**
     * The long prefix is built only when the cache is empty and is then reused. The
     * passportChannel part is added again on every call, so a changed channel id shows up at once.
     * The version code in brackets comes from the package, which is a separate value from
     * AppContextHolder.getCurrentVersionCode() in the next part.
     */
    @Nullable
    @Override
    public String getFullVersionInfo() {
        if (TextUtil.isEmpty(cachedVersionInfo)) {
            cachedVersionInfo = getVersionName() + "(" + getVersionCode() + ")-"
                    + AppContextHolder.getPrimaryDomain() + "-"
                    + AppContextHolder.getCurrentVersionCode() + "-"
                    + AppContextHolder.getCurrentBuildTag() + "-"
                    + "bizType(" + AppContextHolder.getCurrentAppnameForXmass() + ")-"
                    + "appId(" + AppContextHolder.getCurrentPkgNameForXmass() + ")-"
                    + "companyId(" + AppContextHolder.getCurrentFlavors() + ")-"
                    + "msgGateType(" + AppContextHolder.getCurrentBuildType() + ")-"
                    + "wxKey(" + AppContextHolder.getCurrentPackageName() + ")";
        }
        return cachedVersionInfo + "-passportChannel(" + SystemUtil.getChannelId() + ")";
    }

    @NonNull
    @Override
    public String getAppKey() {
        return AppContextHolder.getCurrentAppKey();
    }

    /**
     * The color is loaded lazily from the app context's resources and cached for later calls.
     */
    @Override
    public int getMainColor() {
        if (cachedMainColor == 0) {
            cachedMainColor = ContextProvider.getInstance().getAppContext().getResources().getColor(R.color.main_color);
        }
        return cachedMainColor;
    }

    @Override
    public String getMobileset() {
        return AppContextHolder.getCurrentMobileset();
    }

    /**
     * APP名。
     *
     * @return APP名
     */
    @NonNull
    @Override
    public String getAppName() {
        return AppContextHolder.getCurrentDomainname();
    }

    /**
     * 产品线的版本号
     *
     * @return 版本号
     */
    @Override
    public String getBusinessVersion() {
        return BusinessInfoManager.getInstance().getBusinessVersion();
    }

    @Override
    public int getDomainId() {
        return AppContextHolder.getDomainId();
    }

    @NonNull
    @Override
    public String getFlavors() {
        return AppContextHolder.getCurrentFlavors();
    }

    /**
     * This uses PackageNameHelper, while isHuaxiaozhu checks AppConfig's package name instead.
     */
    @Override
    public boolean isYoudichuzu() {
        return YOUDICHUZU_PACKAGE_NAME.equals(PackageNameHelper.getPackageName());
    }

    /**
     * 判断是否当前App由联合方定制，比如易滴出租
     *
     * @return 是否是联合方定制
     */
    @Override
    public boolean isUnionApp() {
        // True when the package matches either of the two constant package names.
        return isDanlaile() || isYoudichuzu();
    }

    /**
     * Any parse failure gives 0. With getClientType returning "5", the result is 5.
     */
    @Override
    public int getClientTypeAsInt() {
        try {
            return Integer.parseInt(getClientType());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Inserts the flavor string after the first marker token and adds an underscore after it. With
     * flavor "abc", the marker becomes the marker followed by "abc_". If either string is empty,
     * or the marker is not present, the input comes back unchanged. replaceFirst treats both the
     * pattern and the replacement as regex text.
     */
    public final String injectTagIntoUserAgent(String defaultUA) {
        String injectWord = getFlavors();
        if (TextUtil.isEmpty(defaultUA) || TextUtil.isEmpty(injectWord)) {
            return defaultUA;
        }
        return defaultUA.replaceFirst("_didigsui_", "_didigsui_" + injectWord + "_");
    }

    @NonNull
    @Override
    public String getDisplayName() {
        return AppContextHolder.getCurrentDisplayName();
    }

    @Override
    public String getOmegaId() {
        return OmegaTracker.getInstance().getOmegaId();
    }

    /**
     * 父渠道名
     *
     * @return parent channel name
     */
    @Override
    public String getParentChannel() {
        return AppContextHolder.getCurrentPackageName();
    }

    /**
     * Uses the same lazy cache pattern as getMainColor, with zero meaning not loaded.
     */
    @Override
    public int getFirstColor() {
        if (cachedFirstColor == 0) {
            cachedFirstColor = ContextProvider.getInstance().getAppContext().getResources().getColor(R.color.first_color);
        }
        return cachedFirstColor;
    }

    @Override
    public int getAboutUsLogo() {
        return R.drawable.ic_about_us_logo;
    }

    @Override
    public boolean isHuaxiaozhu() {
        return "com.huaxiaozhu.driver".equals(AppConfig.getInstance().getPackageName());
    }

    @Override
    public boolean isDebuggable() {
        return HHDriverApplication.getInstance().isDebuggable();
    }

    @Override
    public String getPrimaryDomain() {
        return AppContextHolder.getPrimaryDomain();
    }

    /**
     * This checks AppContextHolder's flag, not the package-name test used in isYoudichuzu. Every
     * other app gets an empty string.
     */
    @Override
    public String getUnionAppId() {
        if (AppContextHolder.isYoudichuzuAPP()) {
            return APP_ID;
        }
        return "";
    }

    /**
     * 获取UA
     */
    @Override
    public String getUserAgent() {

        // Only union apps get the "_union_app" suffix, and it is added at the very end, after any
        // injected tag.
        String suffix = "";
        if (isUnionApp()) {
            suffix = "_union_app";
        }
        String userAgent = DeviceUtil.getUserAgent(ContextProvider.getInstance().getAppContext());

        // The toggle defaults to enabled, so the flavor tag is injected unless the toggle is
        // explicitly turned off. The result is the prefix, then the device agent (possibly
        // tagged), then the suffix, for example "mvpdriver/Android" + agent + "_union_app".
        boolean uaRuleChange =
                FeatureToggles.getInstance().getToggle("hhdriver_ua_rule_change", true).isEnabled();
        if (uaRuleChange) {
            userAgent = injectTagIntoUserAgent(userAgent);
        }
        return getUserAgentPrefix() + userAgent + suffix;
    }

    @DrawableRes
    @Override
    public int getLauncherIcon() {
        return R.drawable.ic_launcher;
    }

    /**
     * This is a direct string comparison against the value returned by getCurrentPkgNameForXmass,
     * which getAppId also returns.
     */
    @Override
    public boolean isApp130001() {
        return "130001".equals(AppContextHolder.getCurrentPkgNameForXmass());
    }

    @Override
    public boolean isDanlaile() {
        return DANLAILE_PACKAGE_NAME.equals(PackageNameHelper.getPackageName());
    }

    @Override
    public String getUserAgentPrefix() {
        return "mvpdriver/Android";
    }

    /**
     * app渠道名
     *
     * @return default channel name
     */
    @Override
    public String getChannelName() {
        return AppContextHolder.getDefaultChannelName();
    }

    @Override
    public String getClientType() {
        return "5";
    }

    @Override
    public String getOs() {
        return AppContextHolder.getCurrentOS();
    }

    /**
     * Reads the APP_ID string resource, which is separate from the APP_ID constant in this class.
     */
    @Override
    public String getResourceAppId() {
        return ContextProvider.getInstance().getAppContext().getString(R.string.APP_ID);
    }

    @Override
    public int getIntVersionCode() {
        return AppContextHolder.getVersionCode();
    }

    @Override
    public String getAppType() {
        return AppContextHolder.getCurrentAppType();
    }

    /**
     * Encodes isUnionApp as an integer: 1 for a union app, 0 otherwise.
     */
    @Override
    public int getUnionAppFlag() {
        return isUnionApp() ? 1 : 0;
    }
}
