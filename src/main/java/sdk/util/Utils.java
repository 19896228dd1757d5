/*
 * Provides static helpers for formatting, parsing, hashing, manifest metadata and exception
 * handling, along with per-day counters kept in a shared PrefsStore. init must run before the
 * daily-count methods, because they dereference store. incrementDailyCount records today's day
 * number under a key and a count under that key plus the day number. isDailyCountAtLeast reads
 * that same pair. Exception helpers throw in debug builds and otherwise may hand the error to
 * Tracker.
 */
package sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.didichuxing.mas.sdk.quality.report.collector.PackageCollector;
import com.didichuxing.omega.sdk.analysis.Tracker;

import app.calsatia.DebugConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class Utils {

    /**
     * Null until init runs.
     */
    public static PrefsStore store;

    public static void init(Context context) {
        // Building the store also repoints PrefsStore's static prefs and editor at this default
        // file.
        store = new PrefsStore(context);
    }

    public static String randomUuidBase64() {
        UUID id = UUID.randomUUID();
        // The most significant long is written first, then the least significant, in ByteBuffer's
        // default big-endian order, filling all 16 bytes.
        ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
        bb.putLong(id.getMostSignificantBits());
        bb.putLong(id.getLeastSignificantBits());
        // The flags give 22 chars for 16 bytes, with '_' then swapped for '-'.
        return Base64.encodeToString(bb.array(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING).replace('_', '-');
    }
    
    public static String formatShortDate(Date date) {
        // A new formatter on each call means no instance is shared between threads. It uses the
        // default locale and time zone, for example "03-07 14:05:09".
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
        return format.format(date);
    }
    
    /**
     * Long is returned as is, and Integer is widened. Anything else is parsed from String.valueOf,
     * so Double 3.0, which gives "3.0", or any unparsable text returns 0.
     */
    public static long toLong(Object obj) {
        if (null == obj) {
            return 0;
        } else if (obj instanceof Long) {
            return (long) obj;
        } else if (obj instanceof Integer) {
            return (int) obj;
        } else {
            long res = 0;
            String str = String.valueOf(obj);
            try {
                res = Long.valueOf(str);
            } catch (Throwable t) {

            }
            return res;
        }
    }

    /**
     * The length is measured in bytes of the platform charset. If a UTF-8 round trip changes the
     * text, for example through an unpaired surrogate, "" is returned. Otherwise, text longer than
     * maxBytes keeps only its first maxBytes/4 chars. With maxBytes 100 and 150 bytes of text, 25
     * chars are kept.
     */
    public static String truncateString(String content, int maxBytes) {
        if (content == null) return "";
        int len = content.getBytes().length;
        try {
            String converResult = new String(content.getBytes("UTF-8"), "UTF-8");
            if (content.equals(converResult)) {
                if (len > maxBytes) {
                    content = content.substring(0, maxBytes / 4);
                }
            } else {
                content = "";
            }
            return content;
        } catch (Exception e) {
            Logger2.logError("spiltStringLimit fail: " + content + " cause: " + e.getMessage());
        }
        return "";
    }

    /**
     * The largest unit whose value is at least 1 is chosen. For example, 512 gives "512B", 1536
     * gives "1.50KB" and 1048576 gives "1.00MB". Negative input always takes the bytes branch, so
     * -5 gives "-5B".
     */
    public static String formatBytes(long bytes) {
        double b = (1.0 * bytes);
        double kb = 1.0 * b / 1024.0;
        double mb = 1.0 * b / (1024 * 1024.0);
        double gb = 1.0 * b / (1024 * 1024 * 1024.0);
        String result = null;
        if (kb < 1.0)
            result = bytes + "B";
        else if (mb < 1.0)
            result = formatDouble2(kb) + "KB";
        else if (gb < 1.0)
            result = formatDouble2(mb) + "MB";
        else
            result = formatDouble2(gb) + "GB";
        return result;
    }

    public static int getSdkInt() {
        return android.os.Build.VERSION.SDK_INT;
    }
    
    /**
     * "com.foo.MainActivity" is abbreviated to "c.f.MainActivity"
     */
    public static String abbreviatePackage(String className) {
        String[] segments = className.split("\\.");
        StringBuilder sb = new StringBuilder(32);
        // Every segment except the last is reduced to its first char. Input with no dot comes back
        // unchanged.
        for (int i = 0; i < segments.length - 1; ++i) {
            sb.append(segments[i].charAt(0)).append(".");
        }
        sb.append(segments[segments.length - 1]);
        return sb.toString();
    }

    public static boolean isDailyCountAtLeast(String key, int count) {
        long nowMillis = System.currentTimeMillis();
        //加 8 小时（东八区），使日序号从东八区零点开始计算
        long today = (nowMillis + 28800000) / 86400000;
        // If the day recorded under key is not today, the stored count belongs to an older day, so
        // the result is false whatever its value.
        if (today == store.getLong(key)) {
            String dailyKey = key + today;
            int dailyCount = store.getInt(dailyKey);
            if (dailyCount >= count) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns "" when the package name is empty, the key is absent, the value is null, or an
     * exception is thrown, such as the package not being found. A Boolean value makes the
     * BigDecimal constructor throw, so it also yields "".
     */
    public static String readMetaDataString(Context context, String key) {
        String value = "";

        try {
            String pkgName = PackageCollector.getPackageName();
            if (TextUtils.isEmpty(pkgName)) { return ""; }
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                if (appInfo.metaData.containsKey(key)) {
                    Object metaValue = appInfo.metaData.get(key);
                    if (metaValue instanceof String) {
                        value = ((String) metaValue).trim();
                    } else if (metaValue != null) {
                        // 数值转成不带科学计数法的字符串
                        value = new BigDecimal(metaValue.toString()).toPlainString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    public static void incrementDailyCount(String key) {
        long nowMillis = System.currentTimeMillis();
        long today = (nowMillis + 28800000) / 86400000;
        // For key "k" and day 19800, the count is stored under "k19800" and the day under "k".
        String dailyKey = key + today;
        long savedDay = store.getLong(key);
        if (today != savedDay) {
            // 新的一天：删除旧计数，从 1 重新计数
            store.remove(key + savedDay);
            // These writes may run later on worker threads, so an isDailyCountAtLeast call made
            // right after can still see the previous day. On the very first call, savedDay is 0
            // and the key removed is key + "0".
            store.putLongAsync(key, today);
            store.putIntAsync(dailyKey, 1);
        } else {
            // Read then write is not atomic. Two calls racing on the same key can both read the
            // count and lose one increment.
            int dailyCount = store.getInt(dailyKey);
            store.putIntAsync(dailyKey, dailyCount + 1);
        }
    }

    /**
     * Returns the MD5 digest as 32 uppercase hex chars, or null when anything throws, including a
     * null input.
     */
    public static String md5Hex(String input) {
        String result = null;
        final String key = "0123456789ABCDEF";
        try {
            byte[] bs = input.getBytes("utf-8");
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bs);
            bs = md.digest();
            StringBuilder sb = new StringBuilder(2 * bs.length);
            for(int offset = 0; offset < bs.length; ++offset) {
                int value = bs[offset];
                // Masking undoes sign extension, so byte -1 becomes 255 and is written as "FF".
                value &= 255;
                int nibble = value >>> 4 & 15;
                sb.append(key.charAt(nibble));
                nibble = value & 15;
                sb.append(key.charAt(nibble));
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Integer is returned as is. Anything else is parsed from its string, so Long 5 gives 5, but a
     * Long outside the int range or "1.5" gives 0.
     */
    public static int toInt(Object obj) {
        if (null == obj) {
            return 0;
        } else if (obj instanceof Integer) {
            return (int) obj;
        } else {
            int res = 0;
            String str = String.valueOf(obj);
            try {
                res = Integer.valueOf(str);
            } catch (Throwable t) {
            }
            return res;
        }
    }
    
    /**
     * 异常上报
     * 可设定tag（需<23个字符），输入异常；若DEBUG版本，会抛出异常，否则在isThrough为true时上报到omega
     */
    public static void reportException(String tag, Throwable ex, boolean isThrough) {
        if (ex == null)
            return;
        // In a debug build, the exception is wrapped and thrown, so nothing reaches Tracker.
        if (isDebug()) { //非RELEASE版本
            throw new RuntimeException(ex);
        }
        // A tag of 23 or more chars is cut to its first 22.
        if (!TextUtils.isEmpty(tag) && tag.length() >= 23) {
            tag = tag.substring(0, 22);
        }
        // An exception with an empty or null message is never reported.
        if (TextUtils.isEmpty(ex.getMessage()))
            return;
        String message = ex.getMessage();
        // The exception reaches Tracker only when isThrough is true.
        if (isThrough) {
            Tracker.trackGood(tag, ex);
        }
    }

    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * Reads in 8 KB chunks until read returns -1. On an IOException, it returns whatever was read
     * before the failure. The stream is not closed here.
     */
    public static byte[] readStreamBytes(InputStream is) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buf = new byte[8 * 1024];
        int count = 0;
        try {
            while ((count = is.read(buf, 0, buf.length)) != -1) {
                os.write(buf, 0, count);
            }
            os.flush();
        } catch (IOException e) {
            Logger2.logFailure("stream2ByteArray fail", e);
        }
        return os.toByteArray();
    }

    public static boolean isDebug() {
        return DebugConfig.isDebugDefault();
    }

    public static void failIfDebug(String tag, String msg) {
        // An empty or null msg is a no-op even in a debug build.
        if (TextUtils.isEmpty(msg)) return;
        if (isDebug()) {
            throw new RuntimeException(msg);
        } else {
            if (!TextUtils.isEmpty(tag) && tag.length() >= 23) {
                tag = tag.substring(0, 22);
            }
        }
    }

    public static String formatTime(long time, String des) {
        // time is epoch milliseconds, and des is a SimpleDateFormat pattern in the default time
        // zone.
        return new SimpleDateFormat(des).format(new Date(time));
    }
    
    /**
     * 仅在DEBUG版本抛出异常，不上报到omega
     */
    public static void logException(String tag, Throwable ex) {
        // Passing false means a release build never calls Tracker, while a debug build still
        // throws.
        reportException(tag, ex, false);
    }
    
    public static String getStackTraceText(Throwable e) {
        return Log.getStackTraceString(e);
    }

    /**
     * A null input also makes parseInt throw NumberFormatException, so it gives false. "+5" gives
     * true, and "2147483648" gives false because it overflows.
     */
    public static boolean isInteger(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String formatDouble2(double value) {
        // Starting from the double's decimal string makes rounding act on the printed digits:
        // 1.005 becomes "1.01" and 1.5 becomes "1.50". NaN or infinity makes the constructor
        // throw.
        BigDecimal bg = new BigDecimal("" + value);
        bg = bg.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bg.toPlainString();
    }
}
