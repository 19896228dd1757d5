/*
 * Static helpers for an Android app. They cover memory, debug and permission checks, size and dp
 * conversion, URL decoding, splitting and query parsing, hex hashing, random codes, cache file
 * paths, and running script in a WebView. Several of the URL, hashing and device helpers catch
 * their own exceptions and fall back to false, an empty string, the input itself or null. The
 * WebView check stores its outcome in the shared volatile webViewState, which a background thread
 * writes and later calls read, and it reports the result through WebViewCheckCallback.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.calsatia.DeviceInfo;
import web.WebViewWrapper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CommonUtils {
    /**
     * Alphabet for randomString: 36 symbols, so each character carries about 5.17 bits of
     * randomness.
     */
    public static final String LETTERS_AND_DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Lowercase hex digits, indexed by a 4-bit nibble value in toHex.
     */
    public static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Unit suffixes that formatSize steps through, one per factor of 1024.
     */
    public static final String[] SIZE_UNITS = {"Byte", "KB", "MB", "GB", "TB"};
    // -1: not checked yet, 1: WebView available, 0: not available
    public static volatile int webViewState = -1;

    /**
     * Used heap is totalMemory minus freeMemory, and the result is true once it passes three
     * quarters of maxMemory; with a 256 MB limit the threshold is 192 MB. Multiplying before
     * dividing keeps the integer threshold exact.
     */
    public static boolean isLowMemory() {
        Runtime runtime = Runtime.getRuntime();

        long maxMemory = runtime.maxMemory(); // 单位 Byte
        long totalMemory = runtime.totalMemory(); // 单位 Byte
        long freeMemory = runtime.freeMemory(); // 单位 Byte

        if ((totalMemory - freeMemory) > (maxMemory * 3 / 4)) {
            return true; // 表示正在逼近堆内存上限
        }

        return false;
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the application info; any exception, including one from a
     * null context, leaves the answer false.
     */
    public static boolean isDebuggable(final Context context) {
        boolean flag = false;
        try {
            flag = ((context.getApplicationInfo().flags)
                    & (ApplicationInfo.FLAG_DEBUGGABLE)) != 0;
        } catch (final Exception e) {
        }
        return flag;
    }

    public static boolean isDeviceRooted(@NonNull Context context) {
        return false;
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Divides by 1024 per unit with integer truncation, so 1536 gives "1KB" and 5,000,000 gives
     * "4MB", with no space before the unit; sizes of 1024 TB or more run past the last unit and
     * return an empty string.
     */
    public static String formatSize(long size) {
        String[] units = SIZE_UNITS;
        for (int i = 0; i < units.length; i++) {
            if (size < 1024) {
                return Long.toString(size) + units[i];
            }
            size = size / 1024;
        }
        return "";
    }

    /**
     * An empty array passes because the loop never runs; the first missing permission ends the
     * check.
     */
    public static boolean hasAllPermissions(@NonNull Context context, @NonNull String[] permissions) {
        for (int i = 0; i < permissions.length; i++) {
            if (!hasPermission(context, permissions[i])) {
                return false;
            }
        }

        return true;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when dest equals src or src is a subdomain of dest: ("m.example.com", "example.com")
     * matches, but ("myexample.com", "example.com") does not, because the suffix must begin with a
     * dot. Matching is case-sensitive, and a null on either side gives false.
     */
    public static boolean isSameDomain(String src, String dest) {
        if (src != null && dest != null) {
            return dest.equals(src) || src.endsWith("." + dest);
        } else {
            return false;
        }
    }

    /**
     * Join list with a common.
     */
    public static String join(String common, List<String> list) {
        // A null or empty list and an empty separator all yield an empty string.
        if (list == null || list.size() <= 0) {
            return "";
        }
        if (TextUtils.isEmpty(common)) {
            return "";
        }

        int count = list.size();
        StringBuilder ret = new StringBuilder();

        // The separator follows every element except the last, so "," with [a, b, c] gives
        // "a,b,c".
        for (int i = 0; i < count; ++i) {
            if (i < count - 1) {
                ret.append(list.get(i));
                ret.append(common);
            } else {
                ret.append(list.get(i));
            }
        }

        return ret.toString();
    }

    /**
     * Null and empty input come back unchanged. Only UnsupportedEncodingException is caught, so a
     * malformed escape such as "%zz" lets URLDecoder's IllegalArgumentException reach the caller;
     * '+' also decodes to a space.
     */
    public static String urlDecode(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String dec = null;
        try {
            dec = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return url;
        }
        return dec;
    }

    /**
     * Every exception is caught here, so null input or a malformed escape returns null, not the
     * input; parseQuery treats that null as empty.
     */
    public static String urlDecodeSafe(String url) {
        String dec = null;
        try {
            dec = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
        }
        return dec;
    }

    /**
     * 从 "?" 字符处将URL分开
     */
    public static Pair<String, String> splitUrl(String url) {
        // The url must be non-null. The trimmed, decoded text is split at each '?', so an encoded
        // "%3F" also separates. "a?b=1?c" gives ("a", "b=1"), and anything after a second '?' is
        // dropped.
        String decoded = urlDecode(url.trim());
        String[] parts = decoded.split("[?]");
        // With no split, action stays the raw argument, neither trimmed nor decoded, and param
        // stays empty; "a?" gives one part because split drops trailing empty strings.
        String action = url;
        String param = "";

        if (decoded.length() > 1) {
            if (parts.length > 1) {
                action = parts[0];
                param = parts[1];
            }
        }

        return new Pair<>(action, param);
    }

    /**
     * 解码URL并去掉 "?" 及之后的部分
     */
    public static String stripQuery(String url) {
        // Decodes first, then cuts at the first '?', so "p%3Fq?x" becomes "p?q?x" and then "p". If
        // decoding throws, url has not been reassigned, and the input is returned as given.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            url = URLDecoder.decode(url, "UTF-8");
            int index = url.indexOf("?");
            if (index != -1) {
                return url.substring(0, index);
            }
            return url;
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isNotFusionScheme(String url) {
        try {
            String decodedUrl = urlDecode(url);
            if (decodedUrl.contains("fusion://")) {
                return false;
            } else {
                byte[] binary = Base64.decode(decodedUrl, Base64.DEFAULT);
                String urlHaxi = new String(binary);
                if (urlHaxi.contains("fusion://")) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Splits on '&' and splits each pair at its first '=', so values may contain more '='. Pairs
     * with no '=' or with an empty or undecodable key are skipped. An empty or undecodable value
     * is stored as "", and a repeated key keeps its last value: "a=1&b=&=c&d&a=2" gives {a=2,
     * b=""}.
     */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> mapQuery = new HashMap<>();
        if (TextUtils.isEmpty(query)) {
            return mapQuery;
        }

        String[] params = query.split("[&]");
        for (String param : params) {
            int pos = param.indexOf("=");
            if (pos > 0) {
                String key = urlDecodeSafe(param.substring(0, pos));
                String value = urlDecodeSafe(param.substring(pos + 1));
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    mapQuery.put(key, value);
                } else if (!TextUtils.isEmpty(key)) {
                    mapQuery.put(key, "");
                }
            }
        }

        return mapQuery;
    }

    /**
     * Returns a File named uniqueName directly under the app's internal cache directory; nothing
     * is created on disk.
     */
    public static File getDiskCacheFile(Context context, String uniqueName) {
        String cachePath;

        try {
            cachePath = context.getCacheDir().getPath();
        } catch (Exception e) {
            cachePath = context.getCacheDir().getPath();
        }

        logging.Logger.d("getDiskCacheDir", "cache dir is " + cachePath);
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * Builds the same cache-relative path as getDiskCacheFile, as a string first; the File is not
     * created.
     */
    public static File getDiskResourceCacheDir(Context context, String uniqueName) {
        String cachePath;

        cachePath = context.getCacheDir().getPath() + File.separator + uniqueName;
        logging.Logger.d("getDiskResourceCacheDir", "cache dir is " + cachePath);
        return new File(cachePath);
    }

    /**
     * Falls back to 1 when DeviceInfo.getVersionCode throws.
     */
    public static int getAppVersionCode(Context context) {
        int marketVersionCode = 1;
        try {
            marketVersionCode = DeviceInfo.getVersionCode(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return marketVersionCode;
    }

    /**
     * Joins the MCC and the version code with an underscore; if either lookup throws, the whole
     * tag is an empty string, not a partial one.
     */
    public static String getDeviceTag(Context context) {
        String tag = "";
        try {
            tag = DeviceInfo.getMccFor(context) + "_" + DeviceInfo.getVersionCode(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * With a cached state, the callback runs at once on the calling thread. Otherwise a new thread
     * runs the check, and each call made before the first check finishes starts its own thread.
     */
    @MainThread
    public static void checkWebViewAvailable(@NonNull final Activity activity, @NonNull final WebViewCheckCallback callback) {

        if (webViewState != -1) {
            callback.onResult(webViewState == 1);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        Class<?> webViewClazz = Class.forName("android.webkit.WebView");
                        Method getFactoryMethod = webViewClazz.getDeclaredMethod("getFactory");
                        getFactoryMethod.setAccessible(true);
                        // The class is passed as the receiver, which reflection ignores for a
                        // static method; success records 1 and any exception records 0, so later
                        // calls reuse the answer.
                        getFactoryMethod.invoke(webViewClazz);
                        setWebViewState(1);
                    } catch (Exception e) {
                        setWebViewState(0);
                    }

                    // The result is posted to the UI thread only while the activity is not
                    // finishing; otherwise the state is still cached, but this callback never
                    // fires.
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(getWebViewState() == 1);
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Writes the shared volatile field, so the UI-thread read in getWebViewState sees the
     * background thread's value; it returns the state for inline use.
     */
    public static int setWebViewState(int state) {
        webViewState = state;
        return state;
    }

    public static int getWebViewState() {
        return webViewState;
    }

    /**
     * Logs the calling thread's name, then posts evaluation to the WebView's view queue, so it
     * runs on that view's thread whatever thread calls this. A null webView or script does
     * nothing, and any Throwable from posting is printed and swallowed.
     */
    public static void runJavascript(final WebViewWrapper webView, final String script) {
        logging.Logger.d("webViewLoadJs", Thread.currentThread().getName());
        if (webView == null) {
            return;
        }
        if (script != null) {
            try {
                webView.getView().post(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript(script, null);
                    }
                });
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    // 获取指定长度的数字与大写字母随机码
    public static String randomString(int length) {
        // Draws each character uniformly from the 36 symbols using SecureRandom. Length 0 gives an
        // empty string, and a negative length makes the StringBuilder constructor throw
        // NegativeArraySizeException.
        StringBuilder builder = new StringBuilder(length);
        Random rm = new SecureRandom();
        for (int i = 0; i < length; i++) {
            builder.append(LETTERS_AND_DIGITS.charAt(rm.nextInt(LETTERS_AND_DIGITS.length())));
        }
        return builder.toString();
    }

    /**
     * Null or empty input gives "" without hashing. The bytes come from the platform default
     * charset, and the 20-byte digest becomes 40 lowercase hex characters through toHex; an
     * exception also gives "".
     */
    public static String sha1(String str) {
        if (TextUtils.isEmpty(str)) return "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            messageDigest.update(str.getBytes(), 0, str.getBytes().length);
            str = toHex(messageDigest.digest()).toLowerCase();
        } catch (Exception e) {
            str = "";
        }
        return str;
    }

    /**
     * Writes the high nibble, then the low nibble, of each byte; masking before the unsigned shift
     * handles negative bytes, so 0xAF (-81) becomes "af". Output is always twice the input length.
     */
    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(HEX_CHARS[(b & 0xF0) >>> 4]);
            sb.append(HEX_CHARS[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Receives the WebView check result, either on the UI thread after a background check or on
     * the caller's thread when the state is cached.
     */
    public interface WebViewCheckCallback {
        void onResult(boolean isAvailable);
    }
}
