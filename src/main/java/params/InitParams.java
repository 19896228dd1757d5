/*
 * Immutable holder: the three values are fixed at construction and read back unchanged through the
 * getters. Nothing is checked, so null passes straight through.
 */
package params;

/**
 * What the verification SDK is started with: the session token, the verification (great) id and
 * the app id.
 */
public class InitParams {
    private final String token;
    private final String greatId;
    private final String appId;

    public InitParams(String token, String greatId, String appId) {
        this.token = token;
        this.greatId = greatId;
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public String getGreatId() {
        return greatId;
    }

    public String getAppId() {
        return appId;
    }
}
