/*
 * Singleton whose base URL is looked up on every call: the API host of the ServerHostApi service,
 * resolved by NetRequestManager.
 */
package netconfig;

import com.didi.sdk.business.api.ServerHostApi;
import com.didi.sdk.foundation.net.NetRequestManager;

/** The network settings of the map services: their base URL is the API host of the app's host table. */
public class NetConfig {
    private static final NetConfig INSTANCE = new NetConfig();

    public static NetConfig getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        // Nothing is cached, so a host change shows on the next call.
        return NetRequestManager.resolveUrl(spi.ServiceLoader.load(ServerHostApi.class).get().getApiHost());
    }
}
