/*
 * Singleton whose send reads whether the app may post notifications, collects the signing
 * fingerprints and hands both with the builder to the callback, all synchronously on the calling
 * thread. It posts nothing itself.
 */
package sender;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import androidx.core.app.NotificationManagerCompat;

import com.didi.sdk.tools.utils.ktx.AppContextKt;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import notification.BuilderCallback;

/**
 * Hands a notification builder to its callback together with whether the app may post
 * notifications and the SHA-256 fingerprints of the app's signing certificates.
 */
public final class NotificationSender {
    private static final NotificationSender INSTANCE = new NotificationSender();

    private NotificationSender() {
    }

    public static NotificationSender getInstance() {
        return INSTANCE;
    }

    public void send(Notification.Builder builder, BuilderCallback callback) {
        // Without a callback, nothing is read or hashed.
        if (callback == null) {
            return;
        }
        Context context = AppContextKt.getAppContext();
        // Reads the app-level notification setting at the moment of the call.
        boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        callback.onBuild(enabled, builder, signatures(context));
    }

    @SuppressWarnings("deprecation")
    private static List<String> signatures(Context context) {
        List<String> result = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures != null) {
                // One digest serves every signature: digest() resets it after each call, so each
                // fingerprint covers a single certificate.
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                for (Signature s : info.signatures) {
                    StringBuilder hex = new StringBuilder();
                    for (byte b : digest.digest(s.toByteArray())) {
                        // Writes two lowercase hex digits per byte, even for negative bytes, so
                        // 0x0a gives "0a" and each SHA-256 fingerprint is 64 characters.
                        hex.append(String.format("%02x", b));
                    }
                    result.add(hex.toString());
                }
            }
        } catch (Exception ignored) {
            // no package info: no signatures
        }
        return result;
    }
}
