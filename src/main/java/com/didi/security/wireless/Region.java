/*
 * Holds one-time token initialisation plus two calls that read the user's phone, id and ticket and
 * pass them to native code, with or without a token. initOnce uses a volatile flag so
 * TokenManager.init runs at most once per flag lifetime. All failures are swallowed.
 */
package com.didi.security.wireless;

import android.content.Context;

import com.didi.security.uuid.newtoken.TokenManager;

public class Region {

    public static volatile boolean sInited = false;

    public static void prepare(final Context ctx) {
    }

    public static void initOnce(final Context ctx) {
        if (!sInited) {
            sInited = true;
            TokenManager.getInstance().init(ctx);
        }
    }

    public static void updateNative() {
        String userId = "";
        String userName = "";
        String sign = "";

        try {
            // Fields are read in order, so a throw leaves the later ones as empty strings while
            // earlier values are kept.
            userName= DAQUtils.getUserPhone();
            userId = DAQUtils.getUserId();
            sign = DAQUtils.getTicket();
        } catch (Exception e) { }

        try {
            // Differs from updateNativeWithToken only in passing null as the fourth argument.
            SecurityLib.nativeUpdate(userId, userName, sign, null);
        } catch (Throwable ignore) { }
    }


    public static void updateNativeWithToken() {
        String userId = "";
        String userName = "";
        String sign = "";
        String token = "";

        try {
            userName= DAQUtils.getUserPhone();
            userId = DAQUtils.getUserId();
            sign = DAQUtils.getTicket();
            token = TokenManager.getInstance().getToken();
        } catch (Throwable ignore) { }

        try {
            SecurityLib.nativeUpdate2(userId, userName, sign, token);
        } catch (Throwable ignore) { }
    }
}
