/*
 * Wraps the SDK's connectivity check in an object that clients such as ServerHttpClient take.
 */
package network;

import android.content.Context;

import com.didi.sdk.util.NetworkUtil;

/** Network state for the TTS requests. */
public class NetworkHelper {
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
