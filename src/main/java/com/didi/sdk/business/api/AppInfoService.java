/*
 * Contract of plain getters with no parameters, each returning a String, int or boolean; the app
 * implements it once and the lookup hands it to modules. Version code and client type each appear
 * twice: as a String through getVersionCode and getClientType, and as an int through
 * getIntVersionCode and getClientTypeAsInt. Both forms of each fact therefore come from the same
 * implementation and have to be kept consistent there.
 */
package com.didi.sdk.business.api;

/** Facts about the app: its ids, versions, names, colours, user agent and the build it is. Found through the lookup. */
public interface AppInfoService {
    String getBizType();

    String getOriginId();

    String getPackageName();

    String getPlatformType();

    String getProductId();

    String getTerminalId();

    String getVersionCode();

    String getVersionName();

    String getAppId();

    String getFullVersionInfo();

    String getAppKey();

    int getMainColor();

    String getMobileset();

    String getAppName();

    String getBusinessVersion();

    int getDomainId();

    String getFlavors();

    boolean isYoudichuzu();

    boolean isUnionApp();

    int getClientTypeAsInt();

    String getDisplayName();

    String getOmegaId();

    String getParentChannel();

    int getFirstColor();

    int getAboutUsLogo();

    boolean isHuaxiaozhu();

    boolean isDebuggable();

    String getPrimaryDomain();

    String getUnionAppId();

    String getUserAgent();

    int getLauncherIcon();

    boolean isApp130001();

    boolean isDanlaile();

    String getUserAgentPrefix();

    String getChannelName();

    String getClientType();

    String getOs();

    String getResourceAppId();

    int getIntVersionCode();

    String getAppType();

    int getUnionAppFlag();

}
