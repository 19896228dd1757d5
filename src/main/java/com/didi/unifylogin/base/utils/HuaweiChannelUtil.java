/*
 * Reads a distribution channel value from an app-market content provider on the device and caches
 * it in a static field. getChannelId calls queryChannelId under a class lock only while the cache
 * is null. The query returns null when no privacy listener is set or privacy is not agreed, so
 * those results are not cached and later calls retry. Other devices, providers with too few
 * columns and any exception give an empty string, which stays cached. init must run before the
 * no-argument getChannelId, which reads appContext.
 */
package com.didi.unifylogin.base.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.api.BaseListenerContainer;
import com.didi.unifylogin.base.log.LogListener;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;

import app.calsatia.CalsaTia;

import java.util.Locale;

/**
 * 获取华为分发渠道归因值
 */
public class HuaweiChannelUtil {

    public static final String TAG = "HuaweiChannelUtil";
    public static final String EMPTY = "";
    public static final String HUAWEI_CHANNEL_URI = "content://com.huawei.appmarket.commondata/item/5";
    /**
     * Volatile so the unlocked first check in getChannelId sees values written under the lock or
     * by queryChannelId.
     */
    public static volatile String channelId;
    /**
     * Set by init; null until init is called.
     */
    public static Context appContext;

    /**
     * 未支持：应用市场版本太低，不支持，返回空字符
     */
    public static final int CODE_UNSUPPORTED = 4;
    /**
     * 已为华为设备：已尝试调用华为应用市场接口获取channelId
     */
    public static final int CODE_HUAWEI = 1;
    /**
     * 已非华为设备：取消调用华为应用市场接口获取channelId
     */
    public static final int CODE_NOT_HUAWEI = 2;

    /**
     * 获取华为分发渠道归因值，非华为设备或获取失败时返回空字符串，未设置隐私回调或未同意隐私协议时返回 null
     * 获取接口使用 application 参数配置的隐私同意获取和中断方法
     *
     * @param context 上下文
     * @return 华为分发渠道归因值
     */
    public static String getChannelId(@NonNull Context context) {
        if (channelId == null) {
            synchronized (HuaweiChannelUtil.class) {
                // The second check inside the lock stops two threads that both saw null from
                // querying twice.
                if (channelId == null) {
                    channelId = queryChannelId(context);
                }
            }
        }
        return channelId;
    }

    /**
     * 获取华为分发渠道归因值，非华为设备或获取失败时返回空字符串，未设置隐私回调或未同意隐私协议时返回 null
     * 获取接口使用 application 参数配置的隐私同意获取和中断方法
     *
     * @return 华为分发渠道归因值
     */
    public static String getChannelId() {
        // Passes appContext, which is null if init was never called.
        return getChannelId(appContext);
    }

    /**
     * 判断是否为华为手机
     *
     * @return true, 华为手机；false，非华为手机
     */
    public static boolean isHuawei() {
        /* 获取手机品牌 */
        String brand = Build.BRAND;
        log("BRAND: " + brand);

        // Brand is checked first, lowercased; a match returns at once and MANUFACTURER is not
        // read.
        if (brand != null && brand.toLowerCase(Locale.getDefault()).contains("huawei")) {
            return true;
        }
        // 获取生产厂商
        String manufacturer = Build.MANUFACTURER;
        log("MANUFACTURER: " + manufacturer);
        // Fallback for devices whose brand differs from the maker; a null manufacturer gives
        // false.
        return manufacturer != null && manufacturer.toLowerCase(Locale.getDefault()).contains("huawei");
    }

    /**
     * 查询获取华为设备市场归因id，非华为设备或获取失败时返回EMPTY，未设置隐私回调或未同意隐私协议时返回 null
     *
     * @param context 上下文
     */
    public static String queryChannelId(@NonNull Context context) {
        LoginListeners.PrivacyListener privacyListener = ListenerManager.getPrivacyListener();
        // Both privacy checks run before any device or provider access and return null; only the
        // device check returns EMPTY.
        if (privacyListener == null) {
            log("取消获取归因信息（未设置隐私状态获取回调）");
            return null;
        }
        if (!privacyListener.isPrivacyAgreed()) {
            log("取消获取归因信息（未同意隐私协议）");
            return null;
        }
        if (!isHuawei()) {
            log("取消获取归因信息（非华为设备）");
            return EMPTY;
        }
        log("开始获取归因信息");
        // try-with-resources closes the cursor; the selection-args array carries one value from
        // CalsaTia.getPackageNameFor, with no selection string.
        try (Cursor cursor = context.getContentResolver().query(
                Uri.parse(HUAWEI_CHANNEL_URI), null, null,
                new String[]{CalsaTia.getPackageNameFor(context)}, null);) {
            // A null cursor leaves channelId untouched and returns whatever it already holds, null
            // on a first call.
            if (cursor != null) {
                // 移动到返回结果的第一行。
                cursor.moveToFirst();
                // At least five columns are needed to read index 4; the moveToFirst result is not
                // checked, so on an empty cursor getString throws and the catch sets EMPTY.
                if (cursor.getColumnCount() > 4) {
                    // 返回结果获取渠道ID。
                    channelId = cursor.getString(4);
                    log("归因信息：" + channelId);
                    // A null column value becomes EMPTY so that getChannelId caches the result.
                    if (channelId == null) channelId = EMPTY;
                } else {
                    log("取消获取归因信息（当前应用市场版本太低，不支持）");
                    channelId = EMPTY;
                }

            }
        } catch (Exception e) {
            log("取消获取归因信息（获取异常：" + e.getLocalizedMessage() + "）");
            // Any exception, including from the query itself, ends as EMPTY, which getChannelId
            // then caches.
            channelId = EMPTY;
        }
        return channelId;
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // The application context is stored so that this static field never keeps an Activity
        // alive.
        HuaweiChannelUtil.appContext = context.getApplicationContext();
    }

    public static void log(String s) {
        // Does nothing when no LogListener is registered; every message gets the same prefix.
        LogListener logListener = BaseListenerContainer.getLogListener();
        if (logListener != null) {
            logListener.log("[华为分包渠道]："+s);
        }
    }
}
