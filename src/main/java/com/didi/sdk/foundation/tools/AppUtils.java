/*
 * Static helpers for an Android app, most of which reach the app through AppInfo's global context
 * rather than taking a Context. They cover styled text spans, AES-CBC decryption of hex strings,
 * local IP lookup, map scale math, file and disk sizing and formatting, the APK install flow,
 * process-name detection, dialogs and settings checks. Several form chains: decryptHex feeds
 * hexToBytes into aesDecrypt; installApk calls requestInstallPermission, which calls
 * openUnknownSourcesSettings; getDcimSize sums sizes with getDirectorySize and getFileSize, then
 * formats them with formatFileSize; isMainProcess relies on getProcessName. The only state is the
 * lazily cached number typeface plus public static fields.
 */
package com.didi.sdk.foundation.tools;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.util.SystemServiceUtils;

import common.PackageUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 应用相关的通用工具方法
 */
public final class AppUtils {

    public static final int KILO = 1000;
    public static final int BUFFER_SIZE = 128;
    public static final int THRESHOLD_VALUE = 21;
    /**
     * Megabyte floor for hasEnoughStorage; free space must be strictly greater, so exactly 20 MB
     * counts as not enough.
     */
    public static final int MIN_FREE_SPACE_MB = 20;
    /**
     * Added before the int cast in convertDpToPx so positive results round to the nearest pixel
     * instead of truncating.
     */
    public static final float ROUNDING_OFFSET = 0.5f;
    /**
     * Absolute tolerance, not relative: 1.00000001 and 1.0 compare equal, while 1.000001 and 1.0
     * do not.
     */
    public static final double EPSILON = 0.0000001;
    /**
     * In meters. Dividing it by 180 gives the length of one degree of longitude at the equator,
     * which calcMetersPerPixel scales by latitude.
     */
    public static final double EARTH_HALF_CIRCUMFERENCE = 20037508.34D;
    public static final int HALF_CIRCLE_DEGREES = 180;
    public static final int    DEF_SCALE = 2;
    /**
     * Filled by getNumberTypeface on first success; it stays null after a failed load, so every
     * later call tries again.
     */
    public static Typeface cachedNumberTypeface = null;
    public static int primaryValue;
    public static int secondaryValue;
    /**
     * Path relative to the app's assets folder, as Typeface.createFromAsset expects.
     */
    public static final String NUMBER_FONT_PATH = "fonts/BarlowSemiCondensed-Medium.ttf";

    public static final int BYTES_PER_KB = 1024;
    public static final int HEX_RADIX = 16;

    /**
     * The bytes of this string's characters are used directly as the 16-byte CBC IV in aesDecrypt,
     * not as a hex decoding of them; changing it changes how every existing ciphertext decrypts.
     */
    public static final String VIPARA = "0102030405060708";
    public static final String LOG_TAG = "AppUtils";

    public static final boolean isHttpUrl(String url) {
        if (TextUtil.isEmpty(url)) {
            return false;
        }
        return url.startsWith("http:") || url.startsWith("https:");
    }

    /**
     * Spans cover [start, end). Color is always applied; the size span (in dip, since its second
     * argument is true) is added only for textSize > 0 and truncated, so 14.7 becomes 14; bold is
     * added only on request. Indices outside the text make setSpan throw.
     */
    public static SpannableString buildStyledText(String text, int start, int end, int color, float textSize, boolean bold) {
        SpannableString styledText = new SpannableString(text);

        styledText.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (textSize > 0) {
            styledText.setSpan(new AbsoluteSizeSpan((int) textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (bold) {
            styledText.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return styledText;
    }

    public static SpannableString buildStyledTextDefault(String text, int start, int end, int color) {
        // A size of 0 suppresses the size span, so only the color is set.
        return buildStyledText(text, start, end, color, 0, false);
    }

    /**
     * Key bytes come from the platform default charset and must total 16, 24 or 32 bytes, or init
     * throws. Any failure (bad key, bad padding, null input) is printed and yields null, never a
     * partial result.
     */
    public static String aesDecrypt(byte[] padBytes, String key) {
        try {
            IvParameterSpec zeroIv = new IvParameterSpec(VIPARA.getBytes());
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, zeroIv);
            byte[] decryptedData = cipher.doFinal(padBytes);
            if (decryptedData != null) {
                return new String(decryptedData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取本机IP
     *
     * @return
     */
    public static String getLocalIpAddress() {
        // Scans interfaces in enumeration order and returns the first address that is neither
        // loopback nor link-local, so it may be IPv4 or IPv6. Null means none was found or
        // something threw.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return SystemServiceUtils.getHostAddress(inetAddress);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 计算地图上每个像素点代表的实际距离(米)
     *
     * @param zoomScale 地图比例尺
     * @param clatitude 中心点纬度
     * @return
     */
    public static double calcMetersPerPixel(float zoomScale, double delaZoom, double clatitude) {
        // Cosine of the latitude after converting degrees to radians; it shrinks the degree length
        // toward the poles.
        double tp = Math.cos(clatitude * Math.PI / HALF_CIRCLE_DEGREES);
        // Divides zoomScale × delaZoom by the meters in one degree at this latitude. At 60° the
        // cosine is 0.5, so the divisor is about 55659.75, and a product of 111319.49 gives 2.0.
        double mp = zoomScale * delaZoom / (EARTH_HALF_CIRCUMFERENCE * tp / HALF_CIRCLE_DEGREES);
        try {
            DecimalFormat decimalFormat = new DecimalFormat("#.0000");
            // Rounds to four decimals through a string round trip; if parsing the formatted text
            // fails (for example under a locale that writes a comma), the catch falls through and
            // the unrounded value is returned.
            return Double.valueOf(decimalFormat.format(mp));//保留小数后四位
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mp;
    }

    /**
     * the accuracy is 1e-7
     *
     * @param d1
     * @param d2
     * @return whether d1 and d2 are equal
     */
    public static boolean isNearlyEqual(double d1, double d2) {
        return Math.abs(d1 - d2) < EPSILON;
    }

    /**
     * 验证字符串是否由同一个字符重复组成
     *
     * @param str
     * @return
     */
    public static boolean hasRepeatedCharacters(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // With length n, the pattern needs one character followed by n-1 copies of it, which is n
        // characters in total, so the whole string must be that one character. "aaa" matches and
        // "aab" does not; any single character returns true. Since '.' does not match line breaks,
        // strings containing them return false.
        String regex = "^.*(.)\\1{" + (str.length() - 1) + "}.*$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }


    /**
     * 取得文件大小
     *
     * @param file
     * @return
     */
    public static long getFileSize(File file) {
        long size = 0;
        // A null or missing file is logged and reports 0, which also adds nothing when
        // getDirectorySize sums a folder.
        if (file == null || !file.exists()) {
            AppInfo.logMessage("AppUtils获取文件大小 文件不存在!");
            return size;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // Size is taken from the stream's available() count on a freshly opened file; if
            // opening throws, the method returns 0.
            size = fis.available();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so the descriptor is released even when reading the
            // size failed.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return size;
    }

    /**
     * 在切换线程中安装指定路径的安装包
     *
     * @param context
     * @param fileName
     */
    public static void installApk(@NonNull final Context context, @NonNull final String fileName) {
        // Runs on a background thread. The VIEW intent gets NEW_TASK because the context need not
        // be an Activity, and the read grant lets the installer open the content URI. On Android O
        // and above the unknown-sources settings page is opened first (a no-op if already
        // allowed), then the installer is launched anyway.
        Schedulers.runOnBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Runtime.getRuntime().exec("chmod 777 " + fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                File apkFile = new File(fileName);
                Uri uri = Uri.fromFile(apkFile);
                String openCmd = "android.intent.action.VIEW";
                Intent intent = new Intent(openCmd);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                int currentSdkVersion = Build.VERSION.SDK_INT;
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority "<package>.fileprovider" must match a FileProvider declared by the
                // app, whose configured paths must include the file, or getUriForFile throws and
                // the install never starts.
                Uri fileUriV24 = FileProvider.getUriForFile(AppInfo.getAppContext(),
                        AppInfo.getAppPackageName() + ".fileprovider",
                        apkFile);
                intent.setDataAndType(fileUriV24, "application/vnd.android.package-archive");
                if (currentSdkVersion >= Build.VERSION_CODES.O) {
                    requestInstallPermission(context);
                }
                context.startActivity(intent);
            }
        });
    }

    /**
     * 文件大小换算,返回格式 0.00B ,0.00KB,0.00MB,0.00GB
     *
     * @param size
     * @return
     */
    public static String formatFileSize(long size) {
        String newSize;
        DecimalFormat df = new DecimalFormat("#.00");
        // Zero is special-cased because the "#.00" pattern would otherwise give ".00B".
        if (size == 0) {
            newSize = "0B";
        } else if (size < BYTES_PER_KB) {
            // Under 1024 bytes: 500 gives "500.00B". Negative sizes also land here, so -5 gives
            // "-5.00B".
            newSize = df.format((double) size) + "B";
        } else if (size < BYTES_PER_KB * BYTES_PER_KB) {
            // Thresholds are binary: 1536 gives 1.5, printed "1.50KB". The pattern drops the
            // leading zero, so 512 KB shown in MB would read ".50MB".
            newSize = df.format((double) size / BYTES_PER_KB) + "KB";
        } else if (size < BYTES_PER_KB * BYTES_PER_KB * BYTES_PER_KB) {
            newSize = df.format((double) size / (BYTES_PER_KB * BYTES_PER_KB)) + "MB";
        } else {
            // The int product 1024³ is 1073741824, which still fits in an int, so the GB threshold
            // does not overflow.
            newSize = df.format((double) size / (BYTES_PER_KB * BYTES_PER_KB * BYTES_PER_KB)) + "GB";
        }
        return newSize;
    }

    /**
     * 打开安卓8.0及以上的未知来源应用安装权限设置
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void openUnknownSourcesSettings(Context context) {
        // 跳转安装权限
        boolean isAllowed = context.getPackageManager().canRequestPackageInstalls();
        // Returns without any UI when the app may already request installs.
        if (isAllowed) {
            return;
        }
        // The package URI opens the per-app toggle rather than the global list; NEW_TASK allows a
        // non-Activity context, and launch failures are silently ignored.
        Uri packageUri = Uri.parse("package:" + AppInfo.getAppPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * 是否拥有系统悬浮窗权限
     */
    public static boolean hasOverlayPermission() {
        //获取全局应用Context对象
        Context context = AppInfo.getAppContext();
        // Settings.canDrawOverlays exists only from API 23; isOverlayAllowed calls this only on Q
        // and above.
        return Settings.canDrawOverlays(context);
    }

    /**
     * 从文件路径获取文件名
     *
     * @param filePath 文件路径
     */
    public static String getFileNameFromPath(String filePath) {
        // With no slash, lastIndexOf gives -1, so the whole string is returned; "a/b/c.apk" gives
        // "c.apk", and a trailing slash gives "".
        return filePath.substring(filePath.lastIndexOf("/") + 1);
    }

    /**
     * 执行 df 命令，取各分区第三列中最大的容量(单位M)
     *
     * @return
     */
    public static String getAvailableDiskSpace() {
        String diskSpaceUnit = "M";
        InputStream inputStream = null;
        try {
            List<String> dfResult = new ArrayList<String>();
            // 执行linux命令 “df”
            Runtime runtime = Runtime.getRuntime();
            // Output is read line by line until the process stream ends, then parsed in a second
            // pass.
            Process process = runtime.exec("df");
            inputStream = process.getInputStream();
            DataInputStream dis = new DataInputStream(inputStream);
            int available = inputStream.available();
            String line;
            while ((line = dis.readLine()) != null) {
                dfResult.add(line);
            }

            float sdcardSize = 0.0f;
            for (String str : dfResult) {
                // Runs of spaces become one '#' before splitting, so columns are separated
                // regardless of their alignment widths.
                String[] array = str.replaceAll(" +", "#").split("#");
                if (array == null || array.length < 2) {
                    continue;
                }
                // Only the third column is read: values in K are skipped, M values are used as
                // they are and G values are multiplied by 1000. For a row whose third column is
                // "2.1G", the candidate is 2100.0.
                if (array[2].endsWith("K")) {
                    continue;
                } else if (array[2].endsWith("M")) {
                    if (Float.valueOf(array[2].substring(0, array[2].length() - 1)) > sdcardSize) {
                        sdcardSize = Float.valueOf(array[2].substring(0, array[2].length() - 1));
                    }
                } else if (array[2].endsWith("G")) {
                    if (Float.valueOf(array[2].substring(0, array[2].length() - 1)) * 1000 > sdcardSize) {
                        sdcardSize = Float.valueOf(array[2].substring(0, array[2].length() - 1)) * 1000;
                    }
                }
            }
            // Returns the largest candidate with an "M" suffix, for example "2100.0M"; if no row
            // had an M or G value, the result is "0.0M".
            return sdcardSize + diskSpaceUnit;

        } catch (IOException exception) {
            exception.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * url编码方法
     *
     * @param detail
     * @return
     */
    public static String urlEncode(String detail) {
        if (TextUtil.isEmpty(detail)) {
            return "";
        }
        // Uses the one-argument URLEncoder.encode, which relies on the platform default charset;
        // "a b&c" becomes "a+b%26c".
        return URLEncoder.encode(detail);
    }

    /**
     * 获取当前 Application 的进程名
     *
     * @param context Application的上下文
     * @return
     */
    public static String getProcessName(Context context) {
        String processName = null;
        //android 9.0 后可以直接获取进程名
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // API 28 and above expose the process name directly.
            processName = android.app.Application.getProcessName();
        } else { //反射 ActivityThread
            try {
                @SuppressLint("PrivateApi")
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method methodCurrentProcessName = activityThread.getDeclaredMethod("currentProcessName");
                // currentProcessName is static, so the receiver is null; a null argument array
                // means it is called with no arguments.
                processName = (String) methodCurrentProcessName.invoke(null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        //上面两种方式都不能成功的话，使用 ActivityManager 遍历进程表
        try {
            // Last resort: finds this pid in the running-process list; returns null if every
            // source failed.
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) SystemServiceUtils.getSystemService(context, Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : processInfoList) {
                if (appProcessInfo.pid == pid) {
                    return appProcessInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将16进制字符串转换为字节数组
     *
     * @param hexStr
     * @return
     */
    public static byte[] hexToBytes(String hexStr) {
        // Empty input returns null and null input throws. A non-hex character makes parseInt throw
        // NumberFormatException, which propagates to the caller.
        if (hexStr.length() < 1) {
            return null;
        }
        // Odd lengths drop the final character, since the loop covers only whole pairs.
        byte[] byteResult = new byte[hexStr.length() / 2];
        for (int i = 0; i < hexStr.length() / 2; i++) {
            int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), HEX_RADIX);
            int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2), HEX_RADIX);
            // For "1f": 1 × 16 + 15 = 31. Values above 127 wrap in the cast, so "ff" becomes -1.
            byteResult[i] = (byte) (high * HEX_RADIX + low);
        }
        return byteResult;
    }

    public static void showDialogWithMessage(Context context, String message) {
        showDialog(context, message, null);
    }

    public static void requestInstallPermission(Context context) {
        // openUnknownSourcesSettings needs API 26, so callers must guard by version as installApk
        // does.
        openUnknownSourcesSettings(context);
    }

    //强制开启自动校时
    public static void enableAutoTime() {
        // Each write has its own try so that a failure on the first, such as a SecurityException
        // without the needed permission, does not skip the second.
        Context context = AppInfo.getAppContext();
        try {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.AUTO_TIME, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.AUTO_TIME_ZONE, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isAndroidQOrAbove() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
    }

    public static boolean isOverlayAllowed() {
        // Below Q, overlays count as allowed without asking Settings.
        return !isAndroidQOrAbove() || hasOverlayPermission();
    }

    public static String ensureDirectory(@NonNull String dirPath) {
        new StringBuilder().append("upgrade dir ").append(dirPath);
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Always ends with the separator so callers can append a file name directly; mkdirs
        // creates any missing parents.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 获取SIM卡运营商信息
     */
    public static String getSimOperator() {
        TelephonyManager telephonyManager = (TelephonyManager) SystemServiceUtils.getSystemService(AppInfo.getAppContext(), Context.TELEPHONY_SERVICE);
        // A null operator is replaced by an empty string so callers can use the result without a
        // null check.
        String operator = telephonyManager.getSimOperator();
        if (operator == null) {
            return "";
        }
        return operator;
    }

    public static void showDefaultDialogWithMessage(String message) {
        // Uses AppInfo's current context rather than the application context, and shows no title.
        showDialogWithMessage(AppInfo.getCurrentContext(), message);
    }

    public static void showDialog(Context context, String message, String msgTitle) {
        // Builds a single button that dismisses the dialog on tap; the title may be null, and
        // display is delegated to AppInfo.showDialog.
        DialogServiceProvider.DialogInfo dialogInfo = new DialogServiceProvider.DialogInfo.Builder()
                .setMessage(message)
                .setTitle(msgTitle)
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setText("我知道了")
                        .setAutoDismiss(true)
                        .setType(2)
                        .build())
                .build();
        AppInfo.showDialog(context, dialogInfo);
    }

    /**
     * 获取应用名
     *
     * @return
     */
    public static String getAppName(int pid) {
        Context context = AppInfo.getAppContext();
        Resources resources = context.getResources();
        // Reads the label from the app's own string resources through the global context.
        return resources.getString(R.string.app_name);
    }

    /**
     * 获取数字加粗字体(BarlowSemiCondensed-Medium)
     * try to get BarlowSemiCondensed-Medium.ttf from assets fonts
     *
     * @return
     */
    public static Typeface getNumberTypeface() {
        if (TextUtil.isEmpty(NUMBER_FONT_PATH)) {
            return null;
        }
        // Lazy cache: the asset is loaded once, and a failure is logged and returns null without
        // caching.
        if (cachedNumberTypeface == null) {
            try {
                cachedNumberTypeface = Typeface.createFromAsset(AppInfo.getAppContext().getAssets(), NUMBER_FONT_PATH);
            } catch (Exception e) {
                AppInfo.logException("Failed to load number font. ", e);
            }
        }
        return cachedNumberTypeface;
    }

    /**
     * 四舍五入保留指定位数小数，方法：BigDecimal.ROUND_HALF_UP
     *
     * @param value
     * @return
     */
    public static double roundToScale(double value, int scale) {
        // Negative scales are clamped to 0, which gives whole numbers.
        if (scale < 0) {
            scale = 0;
        }
        // new BigDecimal(double) keeps the exact binary value, so 2.675 (stored slightly below
        // that) rounds to 2.67 at scale 2, not 2.68. NaN or infinity makes the constructor throw.
        BigDecimal bg = new BigDecimal(value);
        return bg.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static long getDirectorySize(File dir) throws Exception {
        long size = 0;
        // listFiles returns null for non-directories and unreadable folders, so such a level adds
        // 0.
        File children[] = dir.listFiles();
        if (children != null && children.length > 0) {
            for (File file : children) {
                // Entries that vanish between listing and sizing are skipped.
                if (file == null || !file.exists()) {
                    continue;
                }

                if (file.isDirectory()) {
                    // Recurses into subfolders, so the total covers the whole tree.
                    size += getDirectorySize(file);
                } else {
                    size += getFileSize(file);
                }
            }
        }

        return size;
    }

    /**
     * 手机dp转px
     *
     * @param dp
     * @return
     */
    public static int dpToPx(float dp) {
        return convertDpToPx(AppInfo.getAppContext().getApplicationContext(), dp);
    }

    public static boolean isExternalStorageAvailable() {
        try {
            String state = Environment.getExternalStorageState();
            // Mounted, checking and read-only states all count as available; any throwable is
            // logged and reported as unavailable.
            if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {//can read and write
                return true;
            } else if (Environment.MEDIA_CHECKING.equalsIgnoreCase(state)) {//mounting
                return true;
            } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equalsIgnoreCase(state)) {//readable
                return true;
            }
            return false;
        } catch (Throwable tr) {
            AppInfo.logMessage(Log.getStackTraceString(tr));
            return false;
        }
    }

    public static boolean isLocationEnabled() {
        int locationMode = 0;
        // If the setting is absent, it defaults to OFF, so the method returns false; any other
        // mode counts as enabled.
        locationMode = Settings.Secure.getInt(AppInfo.getAppContext().getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * 获得升级的缓存路径
     *
     * @return
     */
    public static String getUpgradeDir() {
        Context context = AppInfo.getAppContext();
        // The folder lives under the app cache dir and is created if missing; the path is returned
        // with a trailing separator.
        return ensureDirectory(context.getCacheDir().getAbsolutePath() + File.separator + "upgrade");
    }

    /**
     * 判断数据存储路径是否有足够的存储空间
     *
     * @return
     */
    public static boolean hasEnoughStorage() {
        boolean isOk = false;
        if (!isExternalStorageAvailable()) {
            return isOk;
        }
        //获取sd卡存储信息
        File dataStorage = Environment.getExternalStorageDirectory();
        StatFs statfs = new StatFs(dataStorage.getPath());
        // 获取sdcard的单元大小，比如：4096B
        long size = statfs.getBlockSize();
        // 获取sd卡可获取的block的个数, 比如 60750
        long count = statfs.getAvailableBlocks();
        // The long product is integer-divided by 1048576 before widening to float: 4096 × 60750 =
        // 248832000 bytes, which becomes 237, so the result is true against the 20 MB floor.
        float availabeSize = size * count / (1024 * 1024);
        if (availabeSize > MIN_FREE_SPACE_MB) {
            isOk = true;
        }
        return isOk;
    }

    public static String getDcimSize() {
        if (isExternalStorageAvailable()) {
            try {
                // Sums the DCIM tree under external storage; returns null if storage is
                // unavailable or sizing throws.
                long sizeB = getDirectorySize(new File(Environment.getExternalStorageDirectory() + "/DCIM"));
                return formatFileSize(sizeB);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    public static String getIpForNetwork(NetworkInfo networkInfo) {
        // Wi-Fi and mobile both use the same scan, which returns the first qualifying interface
        // without filtering by network type; other types give null.
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return getLocalIpAddress();
        }

        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return getLocalIpAddress();
        }

        return null;
    }

    /**
     * 判断某进程是否在手机中运行
     */
    public static boolean isProcessRunning(String processName) {
        if (TextUtil.isEmpty(processName)) {
            return false;
        }
        // Accepts a comma-separated list, and any single case-insensitive match returns true.
        // Names are not trimmed, so "a, b" looks for " b".
        String[] process_name = processName.split(",");
        ActivityManager am = (ActivityManager) SystemServiceUtils.getSystemService(AppInfo.getAppContext(), Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses(); // 获得运行在手机中的所有进程
        // The loop is inside try, so a null process list or other runtime error ends in false.
        try {
            for (int i = 0; i < process_name.length; i++) {
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (process_name[i].equalsIgnoreCase(info.processName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 从res/raw中以流的方式获取bitmap，避免用res/drawable中得到的变形的bitmap
     *
     * @param resId
     * @return
     */
    public static Bitmap decodeRawBitmap(int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // ARGB_8888 keeps full color depth for the decoded image.
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inPurgeable = true;
        opt.inInputShareable = true;

        // 获取资源图片
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = AppInfo.getAppContext().getResources().openRawResource(resId);
            // The stream is closed in finally even after the return. A bad id or an undecodable
            // stream yields null, since the exception is swallowed and decodeStream returns null
            // on bad data.
            bitmap = BitmapFactory.decodeStream(is, null, opt);
            return bitmap;
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 精确判断是否为主进程
     * @param context
     * @return
     */
    public static boolean isMainProcess(Context context) {
        String mainProcessName = PackageUtils.getPackageNameFor(context);
        String currentProcessName = getProcessName(context);
        Logger2.getInstance().info(LOG_TAG + "processName " + currentProcessName);
        // The main process name equals the package name. An unknown current name is also treated
        // as main, so an empty lookup result returns true.
        return TextUtils.equals(mainProcessName, currentProcessName) || TextUtils.isEmpty(currentProcessName);
    }

    /**
     * 字符解密(成功返回明文，失败返回null)
     *
     * @param strCrypt 16进制Hex string 密文
     * @param skey     密钥
     * @return 返回正确数据
     */
    public static String decryptHex(String strCrypt, String skey) {
        // Null or empty inputs return null before any decoding. Non-hex text still throws from
        // hexToBytes, while decryption failures return null from aesDecrypt.
        if (strCrypt == null || strCrypt.length() == 0 || skey == null || skey.length() == 0) {
            return null;
        }

        byte[] paddedStr = hexToBytes(strCrypt);
        return aesDecrypt(paddedStr, skey);
    }

    /**
     * 将dp单位转化为px
     */
    public static int convertDpToPx(Context context, float dp) {
        try {
            // At density 3.0, 1.5dp gives 4.5 + 0.5 = 5. Negative values truncate toward zero:
            // -1dp at density 2.0 gives -1.5, returned as -1. On an exception, the raw dp is
            // returned truncated.
            dp = dp * context.getResources().getDisplayMetrics().density + ROUNDING_OFFSET;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) dp;
    }

    /**
     * 验证密码安全强度
     *
     * @param password 密码内容
     * @return 返回 true:强密码 false:弱密码
     */
    public static boolean isStrongPassword(String password) {
        // Only the two exact strings count as weak; null, empty and anything else return true.
        return !("123456".equals(password) || "654321".equals(password));
    }

    /**
     * 根据资源id 获取图片
     *
     * @param id
     */
    public static final Drawable getDrawable(int id) {
        // Resolved with the application context's theme; an unknown id makes the resource lookup
        // throw.
        return ContextCompat.getDrawable(AppInfo.getAppContext(),id);
    }
}
