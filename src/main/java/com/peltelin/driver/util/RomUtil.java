/*
 * Identifies the device ROM by reading system properties with the getprop shell command, caches
 * the answer, and drives two permission dialogs through the dialog service. isRom fills cachedRom
 * and romVersion on its first call, and every isXxx check, getRom and getRomVersion go through it.
 * The notification dialog is limited by a counter kept in persistent preferences. Confirming the
 * overlay dialog opens the system overlay settings for a result and stores a callback.
 * onActivityResult fires that callback once the host activity forwards its result.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.DialogServiceManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DriverInfoManager;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * ROM 信息工具类
 */
public final class RomUtil {

    public static final String ROM_QIKU = "QIKU";
    public static final String ROM_SMARTISAN = "SMARTISAN";
    public static final String ROM_VIVO = "VIVO";
    public static final String ROM_OPPO = "OPPO";
    public static final String ROM_LENOVO = "LENOVO";
    public static final String ROM_EMUI = "EMUI";
    public static final String ROM_FLYME = "FLYME";
    public static final String ROM_MIUI = "MIUI";
    public static final String ROM_SAMSUNG = "SAMSUNG";

    public static final String TAG = "RomUtil";
    public static final String DISPLAY_ID_PROP = "ro.build.display.id";
    public static final String EMUI_VERSION_PROP = "ro.build.version.emui";
    public static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
    public static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    public static final String MIUI_HANDY_MODE_PROP = "ro.miui.has_handy_mode_sf";
    public static final String MIUI_REAL_BLUR_PROP = "ro.miui.has_real_blur";
    public static final String EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";
    public static final String OPPO_ROM_VERSION_PROP = "ro.build.version.opporom";
    public static final String FLYME_PUBLISHED_PROP = "ro.flyme.published";
    public static final String MEIZU_SETUPWIZARD_PROP = "ro.meizu.setupwizard.flyme";
    public static final String FLYME_PUBLISHED_PROP_ALT = "ro.flyme.published";
    public static final String MEIZU_SETUPWIZARD_PROP_ALT = "ro.meizu.setupwizard.flyme";
    public static final String FLYME_ICON_PROP = "persist.sys.use.flyme.icon";
    public static final String LENOVO_LVP_VERSION_PROP = "ro.lenovo.lvp.version";
    public static final String VIVO_ROM_VERSION_PROP = "ro.vivo.rom.version";
    public static final String VIVO_OS_VERSION_PROP = "ro.vivo.os.version";
    public static final String VIVO_OS_VERSION_PROP_ALT = "ro.vivo.os.version";
    public static final String VIVO_OS_NAME_PROP = "ro.vivo.os.name";
    public static final String SMARTISAN_VERSION_PROP = "ro.smartisan.version";
    public static final String GIONEE_SV_VERSION_PROP = "ro.gn.sv.version";
    public static final int READER_BUFFER_SIZE = 1024;

    /**
     * Null until the first isRom call. After that it holds one of the probed ROM_ constants or the
     * upper-cased Build.MANUFACTURER.
     */
    public static String cachedRom = null;
    /**
     * Set as a side effect of isRom. It holds the matching property value, the whole Build.DISPLAY
     * string for FLYME, or "unknown".
     */
    public static String romVersion;
    /**
     * Created lazily on the first showNotificationDialog call that gets past the two early
     * returns.
     */
    public static StorageHelper.Preferences preferences;
    public static final String REQUEST_PERMISSION_COUNT_KEY = "requestPermissionCount";
    public static final String NOTIFICATION_DIALOG_KEY = "notification_dialog";
    /**
     * The notification dialog can appear at most this many times, counted across launches because
     * the count is persisted.
     */
    public static final int MAX_REQUEST_PERMISSION_COUNT = 3;

    /**
     * Passed to startActivityForResult and matched again in onActivityResult.
     */
    public static final int REQUEST_PERMISSION_CODE = 0x0110;

    /**
     * Set only when the user confirms the overlay dialog. It stays set after onActivityResult
     * calls it.
     */
    public static PermissionCallback sOnSuspensionPermissionListener;

    /**
     * 悬浮窗权限设置页返回时的回调接口
     */
    public interface PermissionCallback {

        /**
         * 从悬浮窗权限设置页返回
         */
        void onGranted();
    }

    /**
     * show 通知权限对话框
     */
    public static void showNotificationDialog(Context context) {
        if (AppUtils.areNotificationsEnabled(context)) {
            return;
        }

        // A further skip condition decided by AppUtils.
        if (AppUtils.shouldSkipNotificationDialog()) {
            return;
        }

        if (preferences == null) {
            preferences = StorageHelper.Preferences.createPreferences(NOTIFICATION_DIALOG_KEY);
        }

        // The counter goes up before the dialog shows, whichever button is tapped later. Example:
        // stored 2 becomes 3, and 3 <= 3, so 3 is saved and the dialog shows. On the next call 4 >
        // 3, so nothing shows and the stored value stays 3.
        int requestPermissionCount = preferences.getInt(REQUEST_PERMISSION_COUNT_KEY, 0);
        requestPermissionCount++;
        if (requestPermissionCount <= MAX_REQUEST_PERMISSION_COUNT) {
            preferences.putInt(REQUEST_PERMISSION_COUNT_KEY, requestPermissionCount);
            // Each button's key equals its display text, and only the open button is highlighted.
            DialogServiceProvider.DialogInfo dialogInfo =
                    new DialogServiceProvider.DialogInfo.Builder()
                            .setTitle(context.getString(R.string.hh_main_main_dialog_title,
                                    AppConfig.getInstance().getAppName()))
                            .setContent(context.getString(R.string.hh_main_main_dialog_content))
                            .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                    .setText(context.getString(R.string.hh_main_main_dialog_next_time))
                                    .setKey(context.getString(R.string.hh_main_main_dialog_next_time))
                                    .setButtonType(2)
                                    .setHighlight(false)
                                    .build())
                            .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                    .setText(context.getString(R.string.hh_main_main_dialog_open))
                                    .setKey(context.getString(R.string.hh_main_main_dialog_open))
                                    .setButtonType(1)
                                    .setHighlight(true)
                                    .build())
                            .build();
            DialogServiceManager.getDialogService()
                    .showDialog(context, dialogInfo,
                            new DialogServiceProvider.OnButtonClickListener() {
                                @Override
                                public void onButtonClick(int rpcId, int optionType, String text) {
                                    // The callback tells the buttons apart by comparing the
                                    // returned text with the open string, so tapping the next-time
                                    // button does nothing.
                                    if (context.getString(R.string.hh_main_main_dialog_open).equals(text)) {
                                        Intent intent = new Intent();
                                        // Opens the system notification settings page for this
                                        // app's package. The action and extra are given as literal
                                        // strings.
                                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getApplicationContext().getPackageName());
                                        context.startActivity(intent);
                                    }
                                }
                            });
        }
    }

    /**
     * 悬浮窗授权对话框
     */
    public static void showOverlayPermissionDialog(final Context context, final String message,
                                                   final boolean isNotificationDialog,
                                                   final PermissionCallback listener) {
        // The same driver id goes into both tracking parameter maps, which differ only in
        // operation: 1 for the settings button, 2 for cancel.
        long driverId = DriverInfoManager.getDriverInfo().getId();
        HashMap<String, Object> settingsParams = new HashMap<>();
        settingsParams.put("operation", 1);
        settingsParams.put("driver_id", driverId);

        HashMap<String, Object> cancelParams = new HashMap<>();
        cancelParams.put("operation", 2);
        cancelParams.put("driver_id", driverId);
        DialogServiceProvider.DialogInfo dialogInfo =
                new DialogServiceProvider.DialogInfo.Builder()
                        .setTitle(message)
                        .setStyle(1)
                        .setShowTrackEvent(new DialogServiceProvider.DialogInfo.TrackEvent("gulf_d_x_xuanfuchuangshouquan_tanchuang_sw"))
                        .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                .setButtonType(2)
                                .setText(context.getString(R.string.cancel_txt))
                                .setClickTrackEvent(new DialogServiceProvider.DialogInfo.TrackEvent("gulf_d_x_xuanfuchuangshouquan_tanchuang_ck")
                                        .setParams(cancelParams))
                                .build())
                        .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                .setButtonType(1)
                                .setText(context.getString(R.string.hh_main_go_to_settings_page))
                                .setHighlight(true)
                                .setClickTrackEvent(new DialogServiceProvider.DialogInfo.TrackEvent("gulf_d_x_xuanfuchuangshouquan_tanchuang_ck")
                                        .setParams(settingsParams))
                                .build())
                        .build();
        DialogServiceManager.getDialogService()
                .showCallbackDialog(context, dialogInfo, new DialogServiceProvider.DialogCallback<BaseNetResponse>() {
                    @Override
                    public void onConfirm(String rpcId, BaseNetResponse rpcResult, String text) {
                        // 跳转到设置权限界面
                        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        // The context must be an Activity, because the cast here and
                        // startActivityForResult depend on it.
                        Activity act = (Activity) context;
                        act.startActivityForResult(intent, REQUEST_PERMISSION_CODE);
                        // Stored after launching. onActivityResult calls it without checking
                        // resultCode, so it also runs when the user returns without granting.
                        // Callers can check hasOverlayPermission inside onGranted.
                        sOnSuspensionPermissionListener = listener;
                    }

                    @Override
                    public void onCancel(String rpcId, BaseNetResponse rpcResult, String text) {
                        //取消，弹出通知授权对话框
                        if (isNotificationDialog) {
                            showNotificationPrompt(context);
                        }
                    }
                });
    }

    /**
     * 显示通知授权对话框
     */
    public static void showNotificationPrompt(Context context) {
        showNotificationDialog(context);
    }

    public static void onActivityResult(Context context, int requestCode, int resultCode, @Nullable Intent data) {
        // The host activity must forward its results here. resultCode and data are ignored.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            if (sOnSuspensionPermissionListener != null) {
                sOnSuspensionPermissionListener.onGranted();
            }
        }
    }

    /**
     * @return 是否有悬浮窗权限
     */
    public static boolean hasOverlayPermission(Context context) {
        // Settings.canDrawOverlays requires API level 23 or higher.
        return Settings.canDrawOverlays(context);
    }

    /**
     * On the first call the checks run in a fixed order, and the first property that is non-empty
     * decides the ROM. For example, a device reporting both a MIUI and an EMUI property is cached
     * as ROM_MIUI. Each check starts a getprop process, and the assignment inside each condition
     * leaves romVersion holding the value that matched. Later calls only compare against the
     * cache, and the comparison is case-sensitive.
     */
    public static boolean isRom(String rom) {
        if (cachedRom != null) {
            return cachedRom.equals(rom);
        }

        if (!TextUtils.isEmpty(romVersion = getSystemProperty(MIUI_VERSION_NAME_PROP))) {
            cachedRom = ROM_MIUI;
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty(EMUI_VERSION_PROP))) {
            cachedRom = ROM_EMUI;
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty(OPPO_ROM_VERSION_PROP))) {
            cachedRom = ROM_OPPO;
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty(VIVO_OS_VERSION_PROP))) {
            cachedRom = ROM_VIVO;
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty(SMARTISAN_VERSION_PROP))) {
            cachedRom = ROM_SMARTISAN;
        } else if ((romVersion = Build.DISPLAY).toUpperCase().contains(ROM_FLYME)) {
            cachedRom = ROM_FLYME;
        } else {
            romVersion = "unknown";
            // ROM_QIKU, ROM_LENOVO and ROM_SAMSUNG have no property check of their own, so they
            // can match only through this manufacturer fallback.
            cachedRom = Build.MANUFACTURER.toUpperCase();
        }

        return cachedRom.equals(rom);
    }

    /**
     * @return 是否是 Oppo 手机
     */
    public static boolean isOppo() {
        return isRom(ROM_OPPO);
    }

    /**
     * @return 是否是 Flyme （魅族）手机
     */
    public static boolean isFlyme() {
        return isRom(ROM_FLYME);
    }

    /**
     * @return 是否是 Smartisan （锤子）手机
     */
    public static boolean isSmartisan() {
        return isRom(ROM_SMARTISAN);
    }

    /**
     * @return 是否是 MIUI（小米）手机
     */
    public static boolean isMiui() {
        return isRom(ROM_MIUI);
    }

    /**
     * @return 是否是 EMUI（华为）手机
     */
    public static boolean isEmui() {
        return isRom(ROM_EMUI);
    }

    /**
     * @return 是否是 Vivo（步步高）手机
     */
    public static boolean isVivo() {
        return isRom(ROM_VIVO);
    }

    /**
     * @return 是否是 360 手机
     */
    public static boolean isQiku() {
        // Checks two names. The "360" comparison can only succeed through the manufacturer
        // fallback in isRom.
        return isRom(ROM_QIKU) || isRom("360");
    }

    /**
     * 获取ROM的名称
     */
    public static String getRom() {
        if (cachedRom == null) {
            // Calls isRom only to fill the cache, and the boolean result is ignored. getRomVersion
            // uses the same trick.
            isRom("");
        }
        return cachedRom;
    }

    /**
     * 获取ROM版本号
     */
    public static String getRomVersion() {
        if (romVersion == null) {
            isRom("");
        }
        return romVersion;
    }

    /**
     * 读取系统属性
     *
     * @param property 属性名称
     * @return 属性值
     */
    public static String getSystemProperty(String property) {
        // Runs getprop with the property name and returns only the first line of output. It
        // returns null on IOException or when there is no output at all. isRom's TextUtils.isEmpty
        // check treats both null and an empty line as absent.
        BufferedReader reader = null;
        try {
            final Process process = Runtime.getRuntime().exec("getprop " + property);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()),
                    READER_BUFFER_SIZE);
            String line = reader.readLine();
            // Closed before returning. The finally block closes it again, and that second close
            // has no effect on a closed BufferedReader.
            reader.close();
            return line;
        } catch (IOException e) {
            new StringBuilder("Unable to read prop ").append(property);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @return EMUI 版本
     */
    public static double getEmuiVersion() {
        try {
            // When the property is null, substring throws, the catch handles it, and 4.0 is
            // returned.
            String emuiVersion = readSystemProperty(EMUI_VERSION_PROP);
            // Keeps the text after the first underscore. Example: "X_5.1" gives "5.1", which
            // parses to 5.1. With no underscore, indexOf returns -1, so the whole string is
            // parsed. A value with two dots such as "8.0.0" fails to parse and yields 4.0.
            String version = emuiVersion.substring(emuiVersion.indexOf("_") + 1);
            return Double.parseDouble(version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 4.0;
    }


    /**
     * 通过 getprop 命令读取系统属性
     */
    public static String readSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Works the same way as getSystemProperty: the first line of getprop output, or null
            // on IOException or empty output.
            Process process = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(
                    new InputStreamReader(process.getInputStream()), READER_BUFFER_SIZE);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }
}
