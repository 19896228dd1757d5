/*
 * Collects a device and app report once in the background and keeps it as a JSON string in shared
 * volatile state. init stores the application context, then queues a task on the ThreadUtils
 * background thread. That task gathers native values, the MD5 of the first signing certificate,
 * the files directory and a check for the XposedHelpers class under keys a1 to a5. Each collector
 * turns its own failure into a string, so one failing part still leaves a report. Until the task
 * finishes, getResultText returns a placeholder.
 */
package quiet;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import com.wsg.wsgbackup.WsgQuiteNative;

import java.io.File;
import java.security.MessageDigest;

import org.json.JSONObject;

public class WsgQuiet {

    /**
     * XOR with 7 flips the low three bits of each byte, so masking twice restores the input; 'a'
     * (0x61) becomes 'f' (0x66).
     */
    public static final int XOR_KEY      = 7;

    /**
     * Volatile so that the background task's writes are seen by callers on other threads without
     * locking.
     */
    public static volatile boolean  initialized = false;
    public static volatile String   lastResult  = null;

    public static volatile Context appContext;

    static {
        try {
            System.loadLibrary("quiet");
        } catch (Throwable e) {
            // without the native library every native query returns its error message
        }
    }

    /**
     * Returns false only for a null context. A second call made while the first task still runs
     * finds both flags unset and queues another collection, which the single background thread
     * runs after the first.
     */
    public static boolean init(Context context) {
        if (context == null) {
            return false;
        }
        // Only the first non-null context is kept, as its application context, so later calls
        // never replace it.
        if (appContext == null){
            appContext = context.getApplicationContext();
        }
        if (initialized){
            return true;
        }
        if (lastResult != null){
            return true;
        }
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    long now = System.currentTimeMillis();

                    Thread.currentThread().setName("wsg_quiet_thread");
                    // The a2 and a3 values are JSON text put as plain strings, so they appear
                    // escaped inside the outer object rather than as nested objects.
                    JSONObject json = new JSONObject();
                    json.put("a1", getVersion());
                    json.put("a2", getDeviceInfo());
                    json.put("a3", getAppInfo());
                    json.put("a4", isXposedPresent());
                    json.put("a5", getNativeInfo());
                    String res = json.toString();
                    setLastResult(res);

                    long now2 = System.currentTimeMillis();

                    setInitialized(true);
                } catch (Throwable e) {
                    setLastResult(e.getMessage());
                    setInitialized(true);
                }

            }
        });


        return true;
    }

    /**
     * A null or empty report gives the placeholder in both modes, because the check runs before
     * any encoding.
     */
    public static String getResultText(boolean encrypted) {
        if (lastResult == null || lastResult.isEmpty()) {
            return "Wsg WsgQuiet Initializing";
        }
        return encrypted ? xorEncode(lastResult) : lastResult;
    }

    public static boolean setInitialized(boolean annotationMap) {
        initialized = annotationMap;
        return annotationMap;
    }

    public static String isXposedPresent() {
        return checkXposed();
    }

    /**
     * 获取app信息
     */

    public static String getAppInfo() {
        return buildAppInfo();
    }

    /**
     * 获取设备信息
     */

    public static String getDeviceInfo() {
        return buildDeviceInfo();
    }

    public static String setLastResult(String result) {
        lastResult = result;
        return result;
    }

    public static String getVersion() {
        return getNativeVersion();
    }

    public static String checkXposed() {

        try {
            // Passing false loads the class without running its static initializer. Any Throwable,
            // including ClassNotFoundException, yields "0".
            Class<?> xposedHelpers =
                    Class.forName("de.robv.android.xposed.XposedHelpers", false, ClassLoader.getSystemClassLoader());
            return "1";
        } catch (Throwable e) {
            return "0";
        }

    }

    public static String getNativeInfo() {
        return queryNativeInfo();
    }

    public static String getLastResult() {
        return lastResult;
    }

    public static String getNativeVersion() {
        try {
            int version = WsgQuiteNative.j1();
            return "" + version;
        } catch (Throwable e) {
            return e.getMessage();
        }
    }

    /**
     * 获取设备信息
     */

    public static String buildDeviceInfo() {
        try {
            JSONObject json = new JSONObject();
            String sign = WsgQuiteNative.j2();
            json.put("b1", sign);
            if (appContext != null){
                File f = appContext.getFilesDir();
                // A File value is written through its toString, which is its path.
                json.put("b2", f);
            }
            return json.toString();
        } catch (Throwable e) {
            return e.getMessage();
        }
    }

    /**
     * 获取app信息
     */
    public static String buildAppInfo() {
        try {
            if (appContext == null) {
                // Reached when init has not yet supplied a context; this literal text then becomes
                // the a3 value.
                return "context == null";
            }
            JSONObject json = new JSONObject();
            String url = WsgQuiteNative.j3(appContext);
            if (url != null){
                json.put("b1", url);
            }
            Signature[] pis = getPackageSignatures(appContext, appContext.getPackageName());
            if (pis != null && pis.length > 0) {
                // Only the first signature is hashed; b2 is left out when there are no signatures.
                String signature = md5Hex(pis[0].toByteArray());
                json.put("b2", signature);
            }
            return json.toString();
        } catch (Throwable e) {
            return e.getMessage();
        }
    }

    public static String queryNativeInfo() {
        try {
            String info = WsgQuiteNative.j4(appContext);
            return info;
        } catch (Throwable e) {
            return e.getMessage();
        }

    }
    public static String md5Hex(byte[] bv) {
        final char HEX_CHARS[] = { '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(bv);
            byte[] b = m.digest();
            char[] hexChars = new char[b.length * 2];
            int charte = 0;
            for (byte bt : b) {
                // The unsigned shift followed by the mask takes the high nibble, and the mask
                // alone takes the low nibble. Byte 0xA5 gives "a5", and a 16-byte digest gives 32
                // characters.
                hexChars[charte++] = HEX_CHARS[bt >>> 4 & 0xf];
                hexChars[charte++] = HEX_CHARS[bt & 0xf];
            }
            return new String(hexChars);
        } catch (Exception el) {
            return "";
        }
    }

    /**
     * Returns null for an empty package name, a missing package or a failed lookup, so callers
     * must null-check.
     */
    public static Signature[] getPackageSignatures(Context ctx, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager pm = ctx.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                if (pi != null) {
                    return pi.signatures;
                }
            } catch (Throwable ex) {
                // package not found: no signatures
            }
        }
        return null;
    }

    public static String xorEncode(String annotationMap) {
        if (annotationMap == null) {
            return "encrypt input == null";
        }
        // Uses the platform default charset. Base64.DEFAULT wraps long output and ends it with a
        // newline, so "a" encodes to "Zg==" plus a newline.
        byte[] bytes = annotationMap.getBytes();

        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte)(bytes[i] ^ XOR_KEY);
        }

        String e = Base64.encodeToString(bytes, Base64.DEFAULT);
        return e;
    }
}
