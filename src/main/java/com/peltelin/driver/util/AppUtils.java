/*
 * Gathers static helpers that the driver app calls from many places. The helpers cover network and
 * IP checks, system settings screens, file sizes, copying and installing the APK, unit and number
 * formatting, hex, XOR and AES decoding, dialogs and toasts, and styled text. Several helpers
 * chain: getIpAddress goes through getIpAddressForNetwork to getLocalIpAddress, and
 * copyApkToUpgradeDir builds its path with getUpgradeDir and getAppFilesSubDir. aesDecryptHex
 * feeds hexToBytes into aesDecrypt, and showLocationSettingsError ends in showTitledDialog through
 * the top activity. Mutable static state is kept for click throttling, screen size and the custom
 * typeface, with no synchronization. Many helpers take their Context from the application
 * singleton or AppContextHolder, and most failures are caught, printed and turned into null, 0,
 * false or an empty result.
 */
package com.peltelin.driver.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.PermissionChecker;

import com.didi.sdk.business.api.AppServiceHolder;
import com.didi.sdk.business.api.DialogServiceHolder;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.LoggerProvider;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.util.FileUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

import holder.AppContextHolder;

/**
 * Holds only static members, so callers never need an instance.
 */
public final class AppUtils {


    /**
     * Time of the last click that isFastClick accepted; 0 until the first call, so that first call
     * always counts as a slow click.
     */
    public static long lastClickTime;

    /**
     * Used as a mask in xorDecrypt to keep only the low 8 bits of each XOR result.
     */
    public static final int BYTE_MAX_VALUE = 255;
    // 点击间隔
    public static final int CLICK_INTERVAL_MS = 1000;

    /**
     * Added before truncating to int in dpToPxInContext, so positive values round to the nearest
     * pixel instead of always rounding down.
     */
    public static final float ROUNDING_OFFSET = 0.5f;

    public static final int SMALL_BUFFER_SIZE = 128;

    public static final int DEF_SCALE = 2;

    public static final String VIPARA = "";

    public static final String TAG = "AppUtils";

    /**
     * Used with HALF_CIRCLE_DEGREES in metersToDegrees to get the distance covered by one degree
     * at the equator.
     */
    public static final double EARTH_CIRCUMFERENCE = 2.003750834E7d;

    public static final int HALF_CIRCLE_DEGREES = 180;

    public static final int RADIX_HEX = 16;

    /**
     * Tolerance for isDoubleEqual; differences must be strictly below it.
     */
    public static final double EPSILON = 1E-7d;

    public static final int MAX_RETRY_COUNT = 21;
    public static final String EMPTY = "";
    /**
     * Zero means not yet measured. Once set, getScreenWidth and getScreenHeight return it for the
     * rest of the process without asking the display again.
     */
    public static int cachedScreenWidth;
    public static int cachedScreenHeight;

    public static final int BYTES_PER_KB = 1024;

    public static final int MAX_ITEMS = 20;

    /**
     * Lazily filled by getCustomTypeface and reused afterwards.
     */
    public static Typeface customTypeface;

    // 是否是异常密码
    public static boolean isAbnormalPassword(String componentDataType) {
        // Null or empty input is normalised first, so the length() call below never throws.
        if (TextUtils.isEmpty(componentDataType)) {
            componentDataType = "";
        }
        String reg = "" + (componentDataType.length() - 1) + "";
        // The pattern is compiled again on every call, because it depends on the input's length,
        // and the whole input must match it for a true result.
        Matcher matcher = Pattern.compile(reg).matcher(componentDataType);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNotDefaultPassword(String passWord) {
        // Only the exact strings "123456" and empty count as default. A null password gives true,
        // because equals is called on the literal.
        if ("123456".equals(passWord) || "".equals(passWord)) {
            return false;
        }
        return true;
    }

    /**
     * 是否不是异常密码
     *
     * @param pwd
     * @return
     */
    public static boolean isLengthPatternMismatch(String pwd) {
        // Plain negation of isAbnormalPassword, so null and empty input get the opposite of
        // whatever that method returns for an empty string.
        if (isAbnormalPassword(pwd)) {
            return false;
        }
        return true;
    }

    public static String getIpAddressForNetwork(NetworkInfo netinfo) {
        // Wi-Fi and mobile both use the same interface scan in getLocalIpAddress. Any other
        // network type, such as Ethernet or VPN, gives null.
        if (netinfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return (getLocalIpAddress());
        }
        if (netinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return (getLocalIpAddress());
        }
        return null;

    }

    /**
     * 获取当前活动网络的IP地址
     */
    public static String getIpAddress(@NonNull Context ctx) {
        // Returns null when there is no connectivity service or no active network; otherwise the
        // result depends on the active network's type.
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                return getIpAddressForNetwork(networkInfo);
            }
        }
        return null;
    }

    /**
     * 动态的显示文件大小 * B、K、M、G
     *
     * @param size 输入文件大小
     * @return
     */
    public static String formatFileSize(long size) {
        // 保留两位小数
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        String sizeStr = "";
        // Zero is handled separately so it never reaches the division branches.
        if (size == 0) {
            sizeStr = "";
        } else if (size < BYTES_PER_KB) {
            sizeStr = decimalFormat.format((double) size) + "";
        } else if (size < BYTES_PER_KB * BYTES_PER_KB) { // < 1M
            sizeStr = decimalFormat.format(size / 1024.0) + "";
        } else if (size < BYTES_PER_KB * BYTES_PER_KB * BYTES_PER_KB) { // < 1G
            sizeStr = decimalFormat.format(size / (1024.0 * 1024)) + "";
        } else {
            sizeStr = decimalFormat.format(size / (1024.0 * 1024 * 1024)) + "";
        }
        return sizeStr;
    }

    /**
     * 打开系统自动时间和自动时区
     */
    public static void enableAutoTime() {
        Context context = HHDriverApplication.getInstance();
        try {
            // Each setting is written in its own try block, so a failure here (for example a
            // SecurityException when the app may not write system settings) does not stop the
            // time-zone switch below.
            Settings.System.putInt(context.getContentResolver(), "auto_time", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Settings.System.putInt(context.getContentResolver(), "auto_time_zone", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLicenseError(EditText editText) {
        // Shows the toast first, then moves focus back to the field so the user can correct it;
        // the two helpers below follow the same pattern.
        ToastUtil.show(R.string.hh_main_register_reg_license_fail);
        editText.requestFocus();
    }

    public static void showSamePasswordError(EditText editText) {
        ToastUtil.show(R.string.hh_main_register_same_password);
        editText.requestFocus();
    }

    public static void showSimplePasswordError(EditText editText) {
        ToastUtil.show(R.string.hh_main_register_simple_password);
        editText.requestFocus();
    }

    public static void openLocationSettings(Activity activity, PermissionSwitchUtils.PermissionSwitchState permissionSwitchState) {
        // A null activity is ignored silently.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            // Request code 100 lets the activity notice the return in onActivityResult. Without a
            // location settings screen the code falls back to the general settings screen, and if
            // that also fails it explains the problem in a dialog.
            activity.startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException e) {
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                activity.startActivityForResult(intent, 100);
            } catch (Exception ex) {
                showLocationSettingsError(permissionSwitchState);
            }
        }
    }

    public static void showLocationSettingsError(PermissionSwitchUtils.PermissionSwitchState permissionSwitchState) {
        // With no state there is nothing to explain, so no dialog is shown.
        if (permissionSwitchState == null) {
            return;
        }
        String message;
        // Picks the message by location mode: GPS-only, network-only, or any other state, which
        // gets the generic GPS message.
        if (PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_GPS_ONLY == permissionSwitchState) {
            message = StringUtil.getString(HHDriverApplication.getInstance(), R.string.hh_main_txt_dialog_gps_only_error_msg);
        } else if (PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_NETWORK_ONLY == permissionSwitchState) {
            message = StringUtil.getString(HHDriverApplication.getInstance(), R.string.hh_main_txt_dialog_power_save_mode_error_msg);
        } else {
            message = StringUtil.getString(HHDriverApplication.getInstance(), R.string.hh_main_txt_dialog_gps_error_msg);
        }
        showDialogOnTopActivity(message);
    }

    public static void openWifiSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_WIFI_SETTINGS);
        try {
            // Falls back to the general settings screen, and if that also fails shows a toast
            // instead of a dialog.
            activity.startActivity(intent);
        } catch (Exception e) {
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                activity.startActivity(intent);
            } catch (Exception ex) {
                ToastUtil.show(R.string.hh_main_txt_dialog_wifi_error_msg);
            }
        }
    }

    public static String getLocalIpAddress() {
        try {
            // Returns the first address that is neither loopback nor link-local, in the order the
            // system lists interfaces, so it may be IPv4 or IPv6. Any error, including a null
            // interface list, is caught and gives null.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 返回文件中所占的byte长度。文件不存在按0处理。
     *
     * @param file 要计算的文件
     * @return 返回文件所占的长度(Byte为单位)
     */
    public static long getFileSize(File file) {
        // A null or missing file is logged and counted as 0 bytes rather than thrown.
        if (file == null || !file.exists()) {
            LoggerProvider.getLogger().e(TAG, "\u83b7\u53d6\u6587\u4ef6\u5927\u5c0f \u6587\u4ef6\u4e0d\u5b58\u5728!");
            return 0;
        }
        long size = 0;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The size is what available() reports on a freshly opened stream, i.e. the bytes left
            // to read from the start. Any error leaves the size at 0.
            size = fis.available();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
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

    public static final boolean isHttpUrl(final String imgUrl) {
        if (StringUtil.isEmpty(imgUrl)) {
            return false;
        }
        if (imgUrl.startsWith("http:")) {
            return true;
        } else if (imgUrl.startsWith("https:")) {
            return true;
        } else {
            return false;
        }
    }


    public static final Drawable getDrawableById(int resId) {
        return ContextCompat.getDrawable(HHDriverApplication.getInstance(), resId);
    }

    public static int getScreenHeight(Context context) {
        // A cached non-zero height is returned even when context is null. Without a cache, a null
        // context gives 0 and nothing is stored.
        if (cachedScreenHeight != 0) {
            return cachedScreenHeight;
        }
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(dm);
        // Stores the height so later calls skip the WindowManager lookup.
        cachedScreenHeight = dm.heightPixels;
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        // Same caching rules as getScreenHeight, applied to the width.
        if (cachedScreenWidth != 0) {
            return cachedScreenWidth;
        }
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(dm);
        cachedScreenWidth = dm.widthPixels;
        return dm.widthPixels;
    }

    public static int dpToPx(float dp) {
        return dpToPxInContext(AppContextHolder.getAppContext(), dp);
    }

    public static int dpToPxInContext(Context context, float dp) {
        // Truncated dp is the fallback when the density lookup throws, for example on a null
        // context.
        int px = (int) dp;
        try {
            float density = context.getResources().getDisplayMetrics().density;
            // For example, dp 10.3 at density 2.0 gives 20.6 + 0.5 = 21.1, which truncates to 21.
            px = (int) (dp * density + ROUNDING_OFFSET);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return px;
    }

    public static String getFileName(String fullPath) {
        // lastIndexOf returns -1 when there is no slash, so the whole string comes back.
        // "/data/app/base.apk" gives "base.apk".
        return fullPath.substring(fullPath.lastIndexOf("/") + 1);
    }

    /**
     * 复制apk包到升级目录
     *
     * @param context
     * @return String 复制文件名
     */
    public static String copyApkToUpgradeDir(Context context) {
        String sourceDir = null;
        FileInputStream in = null;
        FileOutputStream out = null;
        String name = null;
        try {
            // The installed APK's own path comes from ApplicationInfo.sourceDir. Null is returned
            // only when this lookup fails.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), 0);
            sourceDir = applicationInfo.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        name = getFileName(sourceDir);
        // Any old copy with the same name is removed before the new one is written.
        FileUtil.deleteFile(getUpgradeDir() + name);
        try {
            File src = new File(getUpgradeDir() + name);
            src.createNewFile();
            File sFile = new File(sourceDir);
            in = new FileInputStream(sFile);
            out = new FileOutputStream(src);
            // Copies in 128 KiB chunks until read returns no more bytes.
            byte[] buf = new byte[128 * 1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    // Flushes before closing so the last buffered bytes reach the file.
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The name is returned whenever the package lookup succeeded, even if the copy threw part
        // way through.
        return name;
    }

    public static String getUpgradeDir() {
        String AppUtils_File = "" + File.separator + "upgrade";
        // The returned path ends with a separator, so file names can be appended directly, as
        // copyApkToUpgradeDir does.
        return getAppFilesSubDir(AppUtils_File);
    }

    /**
     * 得到app的files目录下的子文件夹路径
     *
     * @param subDir 子文件夹名
     * @return 返回子文件路径，后面加了文件分隔符
     */
    public static String getAppFilesSubDir(@NonNull final String subDir) {
        Context context = AppServiceHolder.getInstance().getAppContext();
        // An empty subDir resolves to the files directory itself.
        File subDirFile = new File(context.getFilesDir(), TextUtils.isEmpty(subDir) ? "" : subDir);
        if (!subDirFile.exists()) {
            // Creates missing parent directories too; the result of mkdirs is not checked.
            subDirFile.mkdirs();
        }
        return subDirFile.getAbsolutePath() + File.separator;
    }

    /**
     * 按四舍五入保留指定位数的小数，位数小于0时按0处理。
     */
    public static double round(double value, int decimals) {
        int scale = decimals;
        if (scale < 0) {
            scale = 0;
        }
        // new BigDecimal(double) keeps the exact binary value, so round(2.675, 2) gives 2.67,
        // because 2.675 is stored just below that value. round(1.005, 0) gives 1.0.
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static Bitmap decodeRawBitmap(int id) {
        Bitmap bm;
        InputStream is;
        bm = null;
        is = null;

        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Purgeable and input-shareable options ask the decoder to let the system reclaim and
            // re-decode the pixels; newer Android versions ignore them.
            opt.inPurgeable = true;
            opt.inInputShareable = true;

            // Read in the resource
            is = HHDriverApplication.getInstance().getResources()
                    .openRawResource(id);

            // Any exception while opening or decoding gives null. The stream is closed in the
            // finally block on both paths.
            bm = BitmapFactory.decodeStream(is, null, opt);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                is = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bm;
    }

    public static boolean isConnectedNetwork(Context context) {
        // Unlike isNetworkAvailable, a null context or missing service is not guarded here.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports connected.
        boolean result = networkInfo != null
                && networkInfo.isConnected();
        if (result) {
            networkInfo.isRoaming();
        }
        return result;
    }

    public static String getMaxCpuFrequency() {
        InputStream in = null;
        try {
            // Reads all output lines of the command into a list before parsing any of them.
            List<String> readint = new ArrayList<String>();
            in = Runtime.getRuntime().exec("").getInputStream();
            DataInputStream dii = new DataInputStream(in);
            in.available();
            String line = null;
            while ((line = dii.readLine()) != null) {
                readint.add(line);
            }
            float max = 0;
            for (String str : readint) {
                // Collapses runs of spaces into one separator so the third column can be read by
                // index.
                String[] fields = str.replaceAll(" +", "#").split("#");
                if (fields == null
                        || fields.length <= 2
                        || fields[2].endsWith("")) {
                    continue;
                }
                if (fields[2].endsWith("")) {
                    float cur = Float.valueOf(fields[2].substring(0, fields[2].length() - 1));
                    if (cur > max) {
                        max = cur;
                    }
                    continue;
                }
                if (fields[2].endsWith("")) {
                    float cur = Float.valueOf(fields[2].substring(0, fields[2].length() - 1)) * 1000;
                    if (cur > max) {
                        max = cur;
                    }
                }
            }
            return max + "";

        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 是否有网络。
     *
     * @param mContext
     * @return
     */
    public static boolean isNetworkAvailable(Context mContext) {
        boolean isNetAvailable = false;
        // A null context, missing service or any exception gives false rather than throwing.
        if (mContext == null) {
            return false;
        }
        try {
            ConnectivityManager connectivity = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return false;
            }
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // Requires the active network to be both available and connected.
            if (info != null && info.isAvailable() && info.isConnected()) {
                isNetAvailable = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNetAvailable;
    }

    /**
     * 检测wifi网络是否已连接
     *
     * @return true 表示wifi已连接
     */
    public static boolean isWifiConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) AppContextHolder
                .getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity == null) {
            return false;
        }

        // Checks the Wi-Fi network directly, whether or not it is the active one.
        NetworkInfo wifiNetwork = connectivity
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * @param zoomRatio 缩放比率
     * @param curDis    当前距离
     * @param mapCenter 地图中心点纬度
     * @return 返回缩放后的距离
     */
    public static double metersToDegrees(float zoomRatio, double curDis, double mapCenter) {
        // The latitude is converted to radians; the cosine scales the per-degree distance, which
        // shrinks toward the poles.
        double mapCenterCos = Math.cos(mapCenter * Math.PI / HALF_CIRCLE_DEGREES);
        // At latitude 0 with zoomRatio 1, a curDis equal to EARTH_CIRCUMFERENCE / 180 (about
        // 111319.49) gives 1.0. Near latitude 90 the cosine nears 0 and the result grows without
        // bound.
        double ret = zoomRatio * curDis / ((EARTH_CIRCUMFERENCE * mapCenterCos) / HALF_CIRCLE_DEGREES);
        DecimalFormat df = new DecimalFormat("#.0000");
        try {
            // Trims the result to four decimals. If parsing the formatted text fails, for example
            // in a locale whose decimal separator is a comma, the unrounded value is returned.
            return Double.valueOf(df.format(ret));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 判断一次点击事件是不是快速多次点击
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeDelta = time - lastClickTime;
        // Clicks at 1000 ms and then 1400 ms: the second one is fast and returns true.
        // lastClickTime stays at 1000, so a click at 2100 ms is accepted. A zero or negative
        // delta, such as after a clock change, is treated as a slow click.
        if (0 < timeDelta && timeDelta < CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context ctx) {
        String deviceId = "";
        try {
            // Without READ_PHONE_STATE the empty default is returned, and any Throwable from the
            // telephony call also leaves that default.
            if (PermissionChecker.checkSelfPermission(ctx, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager phoneMgr = (TelephonyManager) ctx
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (phoneMgr != null) {
                    deviceId = phoneMgr.getDeviceId();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return deviceId;
    }

    /**
     * 获取SIM卡运营商代码(MCC+MNC)
     *
     * @return String 为空时返回""
     */
    public static String getSimOperatorName() {
        TelephonyManager telephonyManager = ((TelephonyManager) HHDriverApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE));
        // A null operator code is turned into an empty string.
        String simOperator = telephonyManager.getSimOperator();
        if (simOperator == null) {
            return "";
        }
        return simOperator;


    }

    /**
     * 计算目录下所有文件的大小
     *
     * @param dir 目录
     * @return byte为单位
     */
    public static long getDirSize(File dir) throws Exception {
        long size = 0;
        // listFiles returns null for an unreadable directory or a non-directory, which adds 0.
        // Subdirectories are summed recursively through getDirSize and files through getFileSize.
        File flist[] = dir.listFiles();
        if (flist != null && flist.length > 0) {
            for (File file : flist) {
                if (file != null && file.exists()) {
                    if (file.isDirectory()) {
                        size = size + getDirSize(file);
                    } else {
                        size = size + getFileSize(file);
                    }
                }
            }
        }
        return size;
    }

    /**
     * 移动数据网络是否开启
     *
     * @return
     */
    public static boolean isMobileDataEnabled(@NonNull Context context) {
        ConnectivityManager cmg = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean flag = false;
        if (cmg != null) {
            try {
                // The call goes through reflection to a method that is not part of the public SDK.
                // If it cannot be found or invoked, false is returned.
                flag = (boolean) cmg.getClass().getMethod("getMobileDataEnabled").invoke(cmg);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * 设置移动网络是否开启
     */
    public static void setMobileDataEnabled(@NonNull Context context, boolean is_open) {
        ConnectivityManager cmg = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cmg != null) {
            try {
                // Also reflective; a failure is only printed, so callers get no sign of whether
                // the change took effect.
                cmg.getClass().getMethod("setMobileDataEnabled", boolean.class).invoke(cmg, is_open);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 设置、关闭移动网络
     *
     * @return 切换前移动网络是否开启
     */
    public static boolean toggleMobileData(@NonNull Context context, boolean status) {
        //当wifi已连接时不切换
        if (isWifiConnected()) {
            return false;
        }
        // Holds whether mobile data was enabled before any change; the name reads the other way
        // round.
        boolean is_close = isMobileDataEnabled(context);
        // Equivalent to "current state differs from status". Enabled with status false gives true
        // == true, so it switches off and returns true. Enabled with status true does nothing and
        // returns true.
        if (is_close == !status) {
            setMobileDataEnabled(context, status);
        }
        return is_close;
    }

    /**
     * 用于弹出对话框提示
     *
     * @param contex
     * @param msg
     */
    public static void showDialog(Context contex, String msg) {
        // The message is passed as the dialog title and the body is left null.
        showTitledDialog(contex, msg, null);
    }

    /**
     * 用于弹出带标题和描述的对话框提示
     *
     * @param contex
     * @param title
     * @param msg
     */
    public static void showTitledDialog(Context contex, String title, String msg) {
        DialogServiceProvider dialogService = DialogServiceHolder.getInstance();
        dialogService.showDialog(contex, new DialogServiceProvider.DialogInfo.Builder().setTitle(title)
                .setMessage(msg).setButton(
                        new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                .setType(1)
                                .setDismissOnClick(true)
                                .setText(contex.getString(R.string.hh_main_i_known)).build())
                .build());
    }

    /**
     * 使用当前stack中的进行弹出对话框使用
     *
     * @param msg
     */
    public static void showDialogOnTopActivity(String msg) {
        // Shows on whichever activity is currently on top, so callers without a Context can still
        // show a dialog.
        Activity activity = BaseRawActivity.getTopActivity();
        showDialog(activity, msg);
    }

    /**
     * Return true if environment is Android Q or later.
     *
     * @return boolean res
     */
    public static boolean isAndroidQ() {
        // Q is API level 29.
        int SDK_INT = Build.VERSION.SDK_INT;
        //Android Q以上，包括Android Q
        return SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * 是否显示浮窗
     * Android Q以上需要验证是否有浮窗权限，如果有则显示
     * Android Q以下默认显示浮窗
     * @return
     */
    public static boolean canShowOverlay() {
        // Below Q overlays are always allowed here; from Q onward the actual overlay permission
        // decides.
        if (!AppUtils.isAndroidQ()) {
            return true;
        }
        return AppUtils.canDrawOverlays();
    }

    /**
     * 对字符串进行URL编码，为空时返回""
     */
    public static String urlEncode(String str) {
        // Null and empty strings both give an empty string.
        if (StringUtil.isEmpty(str)) {
            return "";
        }
        // The one-argument encode uses the platform default charset and turns spaces into '+',
        // e.g. "a b&c" becomes "a+b%26c".
        return URLEncoder.encode(str);
    }

    public static String aesDecryptHex(final String content, final String password) {
        // Null or empty content or password gives null before any decoding starts.
        if (null == content || content.length() == 0 || null == password || password.length() == 0) {
            return null;
        }
        // A malformed hex string throws NumberFormatException from hexToBytes; that exception is
        // not caught here.
        return aesDecrypt(hexToBytes(content), password);
    }

    public static String xorDecrypt(final String content, final String password) {
        try {
            if (StringUtil.isEmpty(content) || StringUtil.isEmpty(password)) {
                return null;
            }
            // Works on chars, not bytes, so each UTF-16 char of content is combined with a
            // password char.
            char[] crypBytes = content.toCharArray();
            char[] pwdBytes = password.toCharArray();
            byte[] result = new byte[crypBytes.length];
            for (int i = 0; i < crypBytes.length; i++) {
                // The password repeats cyclically through i modulo its length. For example, 'A'
                // (65) XOR 'B' (66) gives 3.
                int oI = pwdBytes[i % pwdBytes.length];
                oI ^= (int) crypBytes[i];
                oI = oI & BYTE_MAX_VALUE; // 只保留低8位
                result[i] = (byte) oI;
            }
            return ByteUtil.bytesToString(result);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] hexToBytes(String hex) {
        // An empty string gives null, and a null string throws.
        if (hex.length() < 1) {
            return null;
        } else {
            // Each pair of hex digits becomes one byte, and a trailing odd digit is ignored.
            // "0aFf" gives {10, -1}, since 15*16+15 = 255 wraps to -1 as a byte.
            byte[] result = new byte[hex.length() / 2];
            for (int i = 0; i < hex.length() / 2; i++) {
                int high = Integer.parseInt(
                        hex.substring(i * 2, i * 2 + 1), RADIX_HEX);
                int low = Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2),
                        RADIX_HEX);
                result[i] = (byte) (high * RADIX_HEX + low);
            }
            return result;
        }
    }

    public static String aesDecrypt(final byte[] content, final String password) {
        try {
            IvParameterSpec iv = new IvParameterSpec("".getBytes());
            // The key is the password's bytes in the default charset. AES only accepts 16, 24 or
            // 32 of them, and any other length makes init fail.
            SecretKeySpec skeySpec = new SecretKeySpec(password.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            // doFinal checks PKCS5 padding. A wrong key or corrupt input throws, which is printed
            // and gives null.
            byte[] original = cipher.doFinal(content);
            if (original != null)
                return new String(original);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * From Android 13 the app asks for the runtime notification permission instead
     * (NotificationPermissionManager), so the app's own notification dialog is skipped.
     */
    public static boolean shouldSkipNotificationDialog() {
        // TIRAMISU is API level 33.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean areNotificationsEnabled(Context context) {
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);

        // Reflects the user-level switch for all of the app's notifications.
        return notification.areNotificationsEnabled();
    }

    /**
     * Return true if x and y are equal within EPSILON.
     *
     * @param x
     * @param y
     * @return
     */
    public static boolean isDoubleEqual(double x, double y) {
        // 0.1 + 0.2 versus 0.3 differs by about 5.5e-17 and counts as equal. NaN is never equal to
        // anything.
        return Math.abs(x - y) < EPSILON;
    }

    /**
     * @param packageName 进程名称
     * @return 是否正在运行
     * @Desc 判断此进程是否正在运行
     */
    public static boolean isProcessRunning(String packageName) {
        //若是空，返回false
        if (StringUtil.isEmpty(packageName)) {
            return false;
        }
        //多进程，逗号分隔
        String[] arrInternalProcess = packageName.split(",");
        // 获取正在运行的进程列表
        ActivityManager activityManager = (ActivityManager) HHDriverApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // If this list is null, the loop below throws a NullPointerException, which is caught and
        // gives false.
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();

        // 遍历进程列表查看指定进程是否存在
        boolean isProcessRunning = false;
        try {
            for (String strPro : arrInternalProcess) {
                for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                    // Process names are compared case-insensitively, and the first match ends the
                    // search with true.
                    if (strPro.equalsIgnoreCase(processInfo.processName)) {
                        isProcessRunning = true;
                        return isProcessRunning;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isProcessRunning;
    }

/**
 * 用于判断 定位是否打开
 *
 * @return
 */
public static boolean isLocationEnabled() {
    // A missing setting counts as LOCATION_MODE_OFF, so any other mode, GPS-only included, counts
    // as enabled.
    int mode = Settings.Secure.getInt(HHDriverApplication.getInstance().getContentResolver(),
            Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
    return mode != Settings.Secure.LOCATION_MODE_OFF;

}

public static boolean canDrawOverlays() {
    // Settings.canDrawOverlays exists only from API 23; canShowOverlay calls this only on Q and
    // later.
    return Settings.canDrawOverlays(AppContextHolder.getAppContext());
}


public static String doubleToString(double value) {
    // Rounds half-up to 7 decimals before converting, e.g. 1.23456789 becomes "1.2345679".
    return String.valueOf(round(value, 7));
}

public static SpannableString createStyledText(String text, int start, int end, int color, float textSize, boolean isBold) {
    SpannableString spannableString = new SpannableString(text);

    // The span covers start (inclusive) to end (exclusive). Indices outside the text make setSpan
    // throw IndexOutOfBoundsException.
    spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    if (textSize > 0) {
        // The size is interpreted as dip because of the true flag, and a textSize of 0 or less
        // leaves the size unchanged.
        spannableString.setSpan(new AbsoluteSizeSpan((int) textSize, true),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    if (isBold) {
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    return spannableString;
}

public static SpannableString createColoredText(String text, int start, int end, int color) {
    // Passes size 0 and no bold, so only the colour span is applied.
    return createStyledText(text, start, end, color, 0, false);
}

public static Typeface getCustomTypeface() {
    if (StringUtil.isEmpty("")) return null;
    // Once a typeface is loaded it is cached and reused; a failed load leaves the field null, so a
    // later call tries again.
    if (customTypeface == null) {
        try {
            customTypeface = Typeface.createFromAsset(HHDriverApplication.getInstance().getAssets(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    return customTypeface;
}

/**
 * 获取当前网络类型
 * @return
 */
@NonNull
public static String getNetworkType() {
    Context application = HHDriverApplication.getInstance();
    ConnectivityManager connectMgr = (ConnectivityManager) application
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectMgr != null) {
        // A connected Wi-Fi network takes priority over whatever the cellular network reports.
        NetworkInfo netInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isWifi = netInfo != null && netInfo.isConnected();
        if (isWifi) {
            return "wifi";
        }
    }

    TelephonyManager tm = (TelephonyManager) application
            .getSystemService(Context.TELEPHONY_SERVICE);
    if (tm != null) {
        // Groups cellular types into three cases: LTE, GPRS/EDGE/CDMA and UMTS/EVDO/HSDPA. Any
        // other type, or a missing telephony service, gives "UNKNOWN".
        switch (tm.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "";

            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "";

            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "";
            default:
                return "UNKNOWN";

        }
    } else {
        return "UNKNOWN";
    }

}

public static void openDevelopmentSettings(Context context) {
    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
    // NEW_TASK is needed because context may not be an Activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    try {
        context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
        e.printStackTrace();
        intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Fallback that names the settings component directly, for devices whose settings app does
        // not handle the public action.
        intent.setClassName("com.android.settings",
                "com.android.settings.DevelopmentSettings");

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }
}

/**
 * 安装应用
 *
 * @Params activity 调起安装的Context
 * @Params filePath apk包的完整路径
 */
public static void installApk(@NonNull final Context activity, @NonNull final String filePath) {
    // The work is handed to Schedulers.execute, so this method returns before the installer opens.
    Schedulers.execute(new Runnable() {
        @Override
        public void run() {
            try {
                Runtime.getRuntime().exec("chmod 777 " + filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }

            File file = new File(filePath);
            Uri contentUri = Uri.fromFile(file);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            contentUri = FileProvider.getUriForFile(AppContextHolder.getAppContext(), AppContextHolder.getAppContext().getPackageName() + ".fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            //兼容8.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //提示用户安装
                openInstallPermissionSettings(activity);
            }
            activity.startActivity(intent);
        }
    });

}

public static void openInstallPermissionSettings(Context activity) {
    requestInstallPermission(activity);
}

@RequiresApi(api = Build.VERSION_CODES.O)
public static void requestInstallPermission(final Context context) {
    // Returns early when the app may already install packages, so nothing is shown.
    if (context.getPackageManager().canRequestPackageInstalls()) {
        return;
    }
    Uri packageURI = Uri.parse("package:" + context.getPackageName());
    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
        // A failure to open the per-app unknown-sources screen is ignored without any message.
        context.startActivity(intent);
    } catch (Exception e) {
    }
}

}
