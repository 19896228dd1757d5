package ke;

import android.content.Context;

import ee.LocationInfoProvider;
import ee.SecurityCallback;

/**
 * The safety capture SDK's settings as the app hands them over: the context, where the driver is
 * (asked from the provider on each use), the service URL, the display style, the callback for the
 * links and answers it gives back, and the text shown when the camera permission is asked.
 */
public final class SecuritySdk {
    private static Context context;
    private static LocationInfoProvider locationProvider;
    private static String url;
    private static int style;
    private static SecurityCallback callback;
    private static String cameraPermissionTips;

    private SecuritySdk() {
    }

    public static void init(Context ctx, LocationInfoProvider provider, String serviceUrl, int displayStyle) {
        context = ctx.getApplicationContext();
        locationProvider = provider;
        url = serviceUrl;
        style = displayStyle;
    }

    public static void setCallback(SecurityCallback securityCallback) {
        callback = securityCallback;
    }

    public static void setCameraPermissionTips(String tips) {
        cameraPermissionTips = tips;
    }

    public static LocationInfoProvider getLocationProvider() {
        return locationProvider;
    }

    public static SecurityCallback getCallback() {
        return callback;
    }

    public static String getCameraPermissionTips() {
        return cameraPermissionTips;
    }
}
