/*
 * Supplies fixed host names, API paths and full URLs for the backend services. The URL getters
 * join a host getter with a path getter and pass the result through NetRequestManager.resolveUrl.
 * The joined strings carry no scheme, except the call-alarm URL, which is already absolute.
 * Several getters, including the key and scene lookups, return null or an empty string for every
 * input.
 */
package k80;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ServerHostApi;
import com.didi.sdk.foundation.net.NetRequestManager;

@spi.ServiceProvider(ServerHostApi.class)
public class ServerHostConfig implements ServerHostApi {
    /**
     * These are public constants readable without an instance, and getPushHost and getPushPort
     * return them unchanged.
     */
    public static final String DEFAULT_PUSH_HOST = "dpush.ridecorp.example";
    public static final int DEFAULT_PUSH_PORT = 25641;

    @Override
    public String getHdHost() {
        return "hd.ridecorp.example";
    }

    @Override
    public String getApiRootHost() {
        return "api.ridecorp.example";
    }

    /**
     * Returns the same host as getApiRootHost, but every URL builder here uses the root getter.
     */
    @Override
    public String getApiHost() {
        return "api.ridecorp.example";
    }

    @Override
    public String getPayHost() {
        return "pay.ridecorp.example";
    }

    @Override
    public String getPushHost() {
        return DEFAULT_PUSH_HOST;
    }

    @Override
    public int getPushPort() {
        return DEFAULT_PUSH_PORT;
    }

    @Override
    public String getPassportBaseHost() {
        return "epassport.ridecorp.example";
    }

    @Override
    public String getMsgGateHost() {
        return "msggate.ridecorp.example";
    }

    @Override
    public String getCallAlarmUrl() {
        return NetRequestManager.resolveUrl("https://sfe-page.ridecorp.example/ridecorp-call-alarm/index.html");
    }

    @Override
    public String getShareTripsUrl() {
        // Built from the guard host, not the API root, plus the share-trips path.
        return NetRequestManager.resolveUrl(getGuardHost() + "/webapp/sharetrips/");
    }

    @Override
    public String getHdDispatchUrl() {
        // The path ends in a question mark, so callers append query parameters directly.
        return NetRequestManager.resolveUrl(getHdHost() + "/d?");
    }

    @Override
    public String getDriverV1Path() {
        return "/biz-api/v1/driver/";
    }

    @Override
    public String getDriverV2Path() {
        return "/biz-api/v2/driver/";
    }

    @Override
    public String getDriverV1Url() {
        // For example, the driver v1 URL is the API root host followed by /biz-api/v1/driver/,
        // with no scheme or separator added between them.
        return NetRequestManager.resolveUrl(getApiRootHost() + getDriverV1Path());
    }

    @Override
    public String getDriverV2ApiUrl() {
        return NetRequestManager.resolveUrl(getApiRootHost() + getDriverV2Path());
    }

    @Override
    public String getHermesV1Url() {
        return NetRequestManager.resolveUrl(getApiRootHost() + getHermesV1Path());
    }

    @Override
    public String getHermesV2Url() {
        return NetRequestManager.resolveUrl(getApiRootHost() + getHermesV2Path());
    }

    @Override
    public String getOtherV2Url() {
        return NetRequestManager.resolveUrl(getApiRootHost() + getOtherV2Path());
    }

    @Override
    public String getPassportPath() {
        // Delegates to the login path, so getPassportFullUrl and getPassportLoginUrl share a path
        // and differ only in reading getPassportHost or getPassportBaseHost, which return the same
        // host.
        return getPassportLoginPath();
    }

    @Override
    public String getPassportFullUrl() {
        return NetRequestManager.resolveUrl(getPassportHost() + getPassportPath());
    }

    @Override
    public String getDefaultPath() {
        return "";
    }

    @Override
    public String getSoterPath() {
        return "/gulfstream/soter/v1";
    }

    @Override
    public String getPassportLoginPath() { return "/passport/login/"; }

    @Override
    public String getUpgradeHost() {
        return "omgup.ridecorp.example";
    }

    @Override
    public String getPassportHost() {
        return "epassport.ridecorp.example";
    }

    @Override
    public String getApmHost() {
        return "apm.ridecorp.example";
    }

    @Override
    public String getGuardHost() {
        return "guard.ridecorp.example";
    }

    @Override
    public String getPassportLoginUrl() {
        return NetRequestManager.resolveUrl(getPassportBaseHost() + getPassportLoginPath());
    }

    @Override
    public String getSoterUrl() {
        // Joins the API root host with the soter path, the same pattern as the driver and hermes
        // URLs.
        return NetRequestManager.resolveUrl(getApiRootHost() + getSoterPath());
    }

    @Override
    public String getHermesV1Path() {
        return "/biz-api/v1/hermes/";
    }

    @Override
    public String getOtherV2Path() {
        return "/biz-api/v2/other/";
    }

    @Override
    public String getHermesV2Path() {
        return "/biz-api/v2/hermes/";
    }

    @Override
    public String getNullValue() {
        return null;
    }

    @Override
    public String getNullHost() {
        return null;
    }

    @Override
    public String getEmptyBase() {
        return "";
    }

    @Override
    public String getNullPath() {
        return null;
    }

    @Override
    public String getOptionalHost() {
        return null;
    }

    @Override
    public String getFallbackHost() {
        return null;
    }

    @Override
    public String getBackupHost() {
        return null;
    }

    @Override
    public String getOptionalPath() {
        return null;
    }

    @Override
    public String getOptionalUrl() {
        return null;
    }

    @Override
    public String getSecondaryHost() {
        return null;
    }

    @Override
    public String getTertiaryHost() {
        return null;
    }

    @Override
    public String getHostByKey(String key) {
        return null;
    }

    @Override
    public String resolveUrl(@NonNull String url) {
        // Passes straight through to the same NetRequestManager resolver the URL getters use, for
        // callers holding their own full URL.
        return NetRequestManager.resolveUrl(url);
    }

    @Override
    public String getSceneUrl(@NonNull String sceneKey) {
        return null;
    }
}
