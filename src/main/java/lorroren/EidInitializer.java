/*
 * Keeps the connection settings and one shared EidClient in static fields. init creates the client
 * from the current settings, so setConfig only affects clients created after it. The wrapping
 * callback sets the initialized flag from the outcome and forwards it to the stored callback. Once
 * initialized, init reports success at once; release resets the flag and callback and frees the
 * client, so the next init builds a new one.
 */
package lorroren;

import android.content.Context;

import com.veltefen.idocr.sdk.bean.VeltefenInitParams;

import eidsdk.EidClient;
import eidsdk.EidClientFactory;

import eidcallback.LorroRenCallback;

public class EidInitializer {
    public static String appid = "YOUR_APP_ID";
    public static String ip = "eidcloudread.veltefen.com";
    public static int envCode = 52302;
    public static int port = 9989;
    public static EidClient eid = null;
    public static LorroRenCallback initCallback;
    public static boolean initialized;

    public static LorroRenCallback getInitCallback() {
        return initCallback;
    }

    public static void init(Context context, LorroRenCallback callback) {
        // initialized becomes true only in onSuccess, so a call made while creation is still
        // pending, or after a failure, starts another creation and replaces initCallback.
        if (!initialized || eid == null) {
            initCallback = callback;
            eid = EidClientFactory.create(new VeltefenInitParams(context, appid, ip, port, envCode), new LorroRenCallback() {
                @Override
                public void onSuccess() {
                    setInitialized(true);
                    // The callback is read when the result arrives, not when init was called, so a
                    // release() in between nulls it and no notification is sent.
                    if (getInitCallback() != null) {
                        getInitCallback().onSuccess();
                    }
                }

                @Override
                public void onFailed(int status) {
                    setInitialized(false);
                    if (getInitCallback() != null) {
                        getInitCallback().onFailed(status);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onSuccess();
            }
        }

    }

    public static void setConfig(String appid, String ip, int envCode, int port) {
        EidInitializer.appid = appid;
        EidInitializer.ip = ip;
        EidInitializer.envCode = envCode;
        EidInitializer.port = port;
    }

    public static boolean setInitialized(boolean initialized) {
        EidInitializer.initialized = initialized;
        return initialized;
    }

    public static void release() {
        initialized = false;
        initCallback = null;
        if (eid != null) {
            eid.release();
            eid = null;
        }
    }
}
