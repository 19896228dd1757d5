/*
 * Stand-in for the e-ID cloud reader SDK's client (eidsdk, outside code): holds the parameters it
 * was made with until released.
 */
package eidsdk;

import com.veltefen.idocr.sdk.bean.VeltefenInitParams;

public class EidClient {
    private VeltefenInitParams params;

    EidClient(VeltefenInitParams params) {
        this.params = params;
    }

    public VeltefenInitParams getParams() {
        return params;
    }

    public void release() {
        params = null;
    }
}
