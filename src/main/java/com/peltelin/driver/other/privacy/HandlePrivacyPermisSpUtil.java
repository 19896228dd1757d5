/*
 * Wraps PrivacyPermisSp to read and write whether the privacy agreement has been handled, and
 * exposes a lazily created process-wide singleton. Outside the main process the handled check
 * reports true, so only the main process reads the stored flag.
 */
package com.peltelin.driver.other.privacy;

import android.annotation.SuppressLint;

import com.peltelin.driver.app.HHDriverApplication;

/**
 * 隐私保护开屏弹窗处理逻辑集合
 */
public final class HandlePrivacyPermisSpUtil {
    public static final String TAG = "HandlePrivacyPermisSpUtil ->";

    public static HandlePrivacyPermisSpUtil instance;

    public final PrivacyPermisSp sp;

    public HandlePrivacyPermisSpUtil() {
        this.sp = PrivacyPermisSp.getInstance();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. The constructor is
     * public, so other instances can still be created directly.
     */
    public static synchronized HandlePrivacyPermisSpUtil getInstance() {
        if (instance == null) {
            instance = new HandlePrivacyPermisSpUtil();
        }
        return instance;
    }

    /**
     * 是否已经处理过隐私协议；非主进程时始终返回true
     *
     * @return true-已经处理 | false-未处理
     */
    public boolean isPrivacyHandledInMainProcess() {
        // Other processes skip the stored flag and get true. The main process reads the flag
        // through the shared singleton rather than through this instance.
        if (HHDriverApplication.getInstance().isMainProcess()) {
            return getInstance().isPrivacyHandled();
        }
        return true;
    }

    /**
     * 设置已处理隐私协议标志
     */
    public void setPrivacyHandled(boolean flag) {
        sp.setPrivacyHandled(flag);
    }

    /**
     * 获取是否已经处理过隐私协议
     *
     * @return false: 未处理
     *         true: 已处理
     */
    public boolean isPrivacyHandled() {
        return sp.isPrivacyHandled();
    }

    @SuppressLint("LongLogTag")
    public void log(String msg) {
    }
}
