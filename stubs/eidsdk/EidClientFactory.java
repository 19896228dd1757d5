/*
 * Stand-in for the e-ID cloud reader SDK's client factory (eidsdk, outside code). The vendor's
 * licence server checks the app id before the client may read; this stand-in is that server and it
 * always refuses: no network is used, and the callback is told STATUS_LICENCE_REFUSED.
 */
package eidsdk;

import com.veltefen.idocr.sdk.bean.VeltefenInitParams;

import eidcallback.LorroRenCallback;

public final class EidClientFactory {
    public static final int STATUS_LICENCE_REFUSED = -10001;

    private EidClientFactory() {
    }

    public static EidClient create(VeltefenInitParams params, LorroRenCallback callback) {
        EidClient client = new EidClient(params);
        callback.onFailed(STATUS_LICENCE_REFUSED);
        return client;
    }
}
