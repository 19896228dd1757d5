/*
 * Wraps MMKV key-value storage in one named store, with every operation guarded by a successful
 * init. Accessors return null or do nothing until then; the byte accessors, remove and
 * putParcelable also reject empty keys with a log message, and each then reaches the store through
 * getMmkv.
 */
package e50;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class KVUtils {

    public static final String TAG = "KVUtils";

    public static boolean initialized;

    public static void init(Context context) {
        try {
            MMKV.initialize(context);
            // Set only after MMKV initializes without throwing; a failed init leaves it false, so
            // later calls return null or do nothing.
            initialized = true;
        } catch (Exception ignored) {
        }
    }

    public static void remove(String key) {
        if (!initialized) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            SecurityLogger.logError(TAG, "key is empty");
            return;
        }

        MMKV mmkv = getMmkv();
        if (mmkv != null) {
            mmkv.removeValueForKey(key);
        }
    }

    public static MMKV getMmkv() {
        if (!initialized) {
            return null;
        }

        // Every call asks for the same store ID, so all accessors read and write one shared store.
        return MMKV.mmkvWithID("security_tracker_mmkv");
    }

    public static byte[] getBytes(String key) {
        if (!initialized) {
            return null;
        }

        if (TextUtils.isEmpty(key)) {
            SecurityLogger.logError(TAG, "key is empty");
            return null;
        }

        MMKV mmkv = getMmkv();
        if (mmkv != null) {
            // Returns null for a missing key, since null is the supplied default.
            return mmkv.decodeBytes(key, null);
        }

        return null;
    }

    public static void putBytes(String key, byte[] value) {
        if (!initialized) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            SecurityLogger.logError(TAG, "key is empty");
            return;
        }

        MMKV mmkv = getMmkv();
        if (mmkv != null) {
            // Writing to an existing key replaces its value.
            mmkv.encode(key, value);
        }
    }

    /**
     * tClass names the Parcelable type the stored value is rebuilt as; a missing key gives null.
     */
    public static Parcelable getParcelable(String key, Class tClass) {
        if (!initialized) {
            return null;
        }

        MMKV mmkv = getMmkv();
        if (mmkv != null) {
            return mmkv.decodeParcelable(key, tClass);
        }

        return null;
    }

    public static void putParcelable(String key, Parcelable value) {
        if (!initialized) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            SecurityLogger.logError(TAG, "key is empty");
            return;
        }

        MMKV mmkv = getMmkv();
        if (mmkv != null) {
            mmkv.encode(key, value);
        }
    }
}
