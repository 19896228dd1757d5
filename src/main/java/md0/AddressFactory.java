/*
 * Builds AddressApi instances: each create method rejects a null Context with a RuntimeException,
 * runs init to pass the context to SystemUtil, then constructs AddressApiImpl, optionally with a
 * theme. It also sends a logout broadcast within the app.
 */
package md0;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.util.SystemUtil;
import com.sdk.address.AddressApiImpl;
import com.sdk.address.address.DidiAddressTheme;

public class AddressFactory {

    /**
     * prevent object creation
     */
    public AddressFactory() {
        // The constructor is public but always throws, so only the static methods can be used.
        throw new RuntimeException(getClass().getSimpleName()
                + " should not be instantiated");
    }

    public static AddressApi createWithTheme(Context context, DidiAddressTheme theme) {
        if (context != null) {
            init(context);
            return new AddressApiImpl(theme);
        } else {
            throw new RuntimeException("context is null");
        }
    }

    public static AddressApi create(Context context) {
        if (context != null) {
            init(context);
            return new AddressApiImpl();
        } else {
            throw new RuntimeException("context is null");
        }
    }

    public static void init(Context context) {
        SystemUtil.init(context);
    }

    public static void sendLogoutBroadcast(Context context) {
        Intent intent = new Intent("sdk_address_logout_broadcast_action");
        // LocalBroadcastManager delivers only to receivers registered with it in this process for
        // this exact action string.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
