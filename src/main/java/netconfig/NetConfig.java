package netconfig;

import com.peltelin.driver.app.HHDriverApplication;

/** The network settings of the map services: their base URL is the app's setting server_host. */
public class NetConfig {
    private static final NetConfig INSTANCE = new NetConfig();

    public static NetConfig getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        return HHDriverApplication.getInstance().getString(com.didi.sdk.foundation.net.R.string.server_host);
    }
}
