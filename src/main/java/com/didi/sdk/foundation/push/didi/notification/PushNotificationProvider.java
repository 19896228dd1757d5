package com.didi.sdk.foundation.push.didi.notification;

import android.app.Notification;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import i00.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public interface PushNotificationProvider {

    /** 长连 - 正在连接中 */
    int TYPE_CONNECTING = 0;
    /** 长连 - 已连接 */
    int TYPE_CONNECTED = 1;
    /** 长连 - 连接断开 */
    int TYPE_DISCONNECTED = -1;
    /**
     * Source-only retention: the annotation checks constant use at compile time and is absent at
     * runtime. Disconnected is -1, so states are not ordered by value.
     */
    @IntDef({TYPE_CONNECTING, TYPE_CONNECTED, TYPE_DISCONNECTED})
    @Retention(RetentionPolicy.SOURCE)
    @interface PushConnState {}

    /**
     * 获取需要使用的 push 正在连接 notification 样式
     * @return 对应的 notification, 可为 null
     */
    @Nullable
    Notification connectingNotification();

    /**
     * 获取需要使用的 push 已连接 notification 样式
     * @return 对应的 notification, 可为 null
     */
    @Nullable
    Notification connectedNotification();

    /**
     * 获取需要使用的 push 已断开 notification 样式
     * @return 对应的 notification, 可为 null
     */
    @Nullable
    Notification offlineNotification();

}
