// Stands in for the carrier one-key login SDK (com.mobile.auth.gatewayauth.PhoneNumberAuthHelper).
// It works from what the device and the caller give it: the SIM's line number (TelephonyManager)
// and the SDK info string set by the app. Without either it fails the way the SDK reports it, a
// JSON payload with a code; with both it returns the masked number and a token derived from them.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class PhoneNumberAuthHelper {

    private static PhoneNumberAuthHelper instance;
    /** Tokens handed out and the numbers they stand for, as the carrier's gateway keeps them. */
    private static final java.util.Map<String, String> issuedTokens = new java.util.HashMap<>();

    private Context context;
    private final Reporter reporter = new Reporter();
    private String authSdkInfo;

    private PhoneNumberAuthHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(context);
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void setAuthSDKInfo(String info) {
        authSdkInfo = info;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public boolean checkEnvAvailable() {
        return !TextUtils.isEmpty(authSdkInfo) && !TextUtils.isEmpty(lineNumber());
    }

    public void getLoginMaskPhone(int timeoutMs, OnLoginPhoneListener listener) {
        String failure = failure();
        if (failure != null) {
            listener.onGetFailed(failure);
            return;
        }
        String number = lineNumber();
        listener.onGetLoginPhone(new LoginPhoneInfo(mask(number), vendor(), "Carrier terms",
                "https://carrier.invalid/terms"));
    }

    public void getLoginToken(int timeoutMs, TokenResultListener listener) {
        String failure = failure();
        if (failure != null) {
            listener.onTokenFailed(failure);
            return;
        }
        String token = tokenFor(authSdkInfo, lineNumber());
        synchronized (issuedTokens) {
            issuedTokens.put(token, lineNumber());
        }
        listener.onTokenSuccess(TokenRet.success(token).toJson());
    }

    /**
     * The gateway's check of a token: the number it was issued for, once; null for a token it
     * never issued or one already used.
     */
    public static String numberForToken(String token) {
        if (token == null) {
            return null;
        }
        synchronized (issuedTokens) {
            return issuedTokens.remove(token);
        }
    }

    /** A fresh token for this SDK info and number. */
    static String tokenFor(String authSdkInfo, String number) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((authSdkInfo + "|" + number + "|" + System.nanoTime())
                    .getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(hash, Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (Exception e) {
            return null;
        }
    }

    private String failure() {
        if (TextUtils.isEmpty(authSdkInfo)) {
            return TokenRet.failure("600017", "sdk info not set").toJson();
        }
        if (TextUtils.isEmpty(lineNumber())) {
            return TokenRet.failure("600008", "no sim line number").toJson();
        }
        return null;
    }

    private String lineNumber() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    private String vendor() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        return TextUtils.isEmpty(op) ? "CMCC" : op;
    }

    static String mask(String number) {
        if (number.length() <= 7) {
            return number;
        }
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    /** The SDK's own report logging. */
    public static class Reporter {
        private boolean loggerEnable = true;

        public void setLoggerEnable(boolean enable) {
            loggerEnable = enable;
        }
    }
}
