/*
 * Declares the contract of a push connection service, marked with service.ServiceInterface, and
 * holds integer message-type codes in the nested MessageType interface. Its methods cover
 * connection control, starting and stopping push, outgoing sends, registration of listeners,
 * callbacks and broadcast receivers, session configuration, and teardown through reset and
 * release.
 */
package push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.dpush.AbsPushRcvDataListener;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.protobuf.BinaryMsg;
import com.didi.sdk.tpush.IConnectionRspListener;
import com.squareup.wire.Message;

import java.math.BigInteger;

/**
 * Main service interface for push functionality
 */
@service.ServiceInterface
public interface PushService {

    void connect();

    void disconnect();

    void reconnect();

    boolean isConnected();

    void startPush();

    void stopPush();

    boolean isRunning();

    void resume();

    void handleIntent(Intent msg);

    void heartbeat();

    /**
     * Four send methods return a BigInteger. They take either a raw int type code or a MsgType
     * enum value, paired with a BinaryMsg, raw bytes or a Wire Message. sendText alone returns
     * nothing.
     */
    BigInteger sendBinary(int type, BinaryMsg bytes);

    BigInteger encodeBytes(int type, byte[] bytes);

    void sendText(String text);

    BigInteger sendMessage(MsgType type, Message msg);

    BigInteger sendMessageWithType(int pbType, Message msg);

    void setLogEnabled(boolean enabled);

    void setHeartbeatEnabled(boolean enabled);

    /**
     * Each listener, callback and receiver registration has a matching removal method that takes
     * the same object. Parameters marked Nullable let callers pass null, so implementations have
     * to tolerate it.
     */
    void addConnectionListener(@androidx.annotation.Nullable IConnectionRspListener listener);

    void removeConnectionListener(@androidx.annotation.Nullable IConnectionRspListener listener);

    void setPushCallback(@androidx.annotation.Nullable push.PushCallback callback);

    void removePushCallback(@androidx.annotation.Nullable push.PushCallback callback);

    void addStateListener(@androidx.annotation.Nullable StateListener listener);

    void removeStateListener(@androidx.annotation.Nullable StateListener listener);

    void registerReceiver(BroadcastReceiver receiver);

    void unregisterReceiver(BroadcastReceiver receiver);

    void addPushListener(@androidx.annotation.Nullable PushListener<?> listener);

    void removePushListener(@androidx.annotation.Nullable PushListener<?> listener);

    void addPushRcvDataListener(@androidx.annotation.Nullable AbsPushRcvDataListener listener);

    void removePushRcvDataListener(@androidx.annotation.Nullable AbsPushRcvDataListener listener);

    /**
     * Nullable return, so callers must check for null before using the configuration;
     * setSessionConfig, by contrast, declares its argument NonNull.
     */
    @androidx.annotation.Nullable
    SessionConfig getSessionConfig();

    void setSessionConfig(@androidx.annotation.NonNull SessionConfig config);

    void clearSession();

    void reset();

    boolean isPushEnabled();

    void release();

    String getCertificateInfo(Context ctx, String packageName);

    /**
     * Push message type codes
     */
    interface MessageType {
        /**
         * Two separate code sets live in this interface. The TYPE_ constants range from 13 up to
         * 3300, while the KF_MSG_SHOW_TYPE_ constants run from 0 to 4 and overlap none of them, so
         * a value's range tells the sets apart.
         */
        int TYPE_GET_CONFIG = 22;

        int TYPE_RECEIVE_PUSH_MSG_IN_SERVING = 35;//服务中收到push消息

        int TYPE_CHANGE_DESTINATION_IN_SERVING = 54;//服务中变更目的地

        int TYPE_CHANGE_DESTINATION_IN_SERVING_WITH_SALE_ORDER = 111;

        int TYPE_CHANGE_DESTINATION_IN_SERVING_WALK = 202;//步速更换终点

        int TYPE_CHANGE_DEPARTURE_IN_SERVING = 114;//服务中变更出发地

        int TYPE_CANCELLED_BY_PASSENGER = 13;//乘客结束行程

        int TYPE_TRAVEL_CANCEL = 3300;

        int TYPE_INTERRUPT_PUSH_MSG = 301;
        /**
         * 车费Push卡
         */
        int TYPE_PAY_PUSH_MSG = 303;

        int KF_MSG_SHOW_TYPE_TEXT = 0;

        int KF_MSG_SHOW_TYPE_TTS = 1;

        int KF_MSG_SHOW_TYPE_VOICE = 2;

        int KF_MSG_SHOW_TYPE_IMAGE = 3;

        int KF_MSG_SHOW_TYPE_HIGH_RISK_RECORD = 4;
        /**
         * 调度卡片
         */

        int TYPE_SHOW_DISPATCH_CARD = 2050;

        /**
         * TYPE_CASH_QR_PAY at 2075 fills the slot between the safety dialog at 2074 and
         * TYPE_NEW_COMBO_TIPS at 2076, so the 207x block runs from 2070 to 2076 without gaps.
         */
        int TYPE_CASH_QR_PAY = 2075;

        // 销毁调度卡片
        int TYPE_HIDE_DISPATCH_CARD = 2051;

        // 司机开始排队
        int TYPE_DRIVER_START_QUEUE = 2000;

        // 司机退出排队
        int TYPE_DRIVER_EXIT_QUEUE = 2001;

        // 司机订单取消排队重来
        int TYPE_DRIVER_ORDER_CANCELLED_RETRY_QUEUE = 2002;

        // 司机签到卡片
        int TYPE_SIGN_IN_CARD = 2060;

        // 酒后行为监测
        int TYPE_DRUNK_WAKE_MSG = 2089;

        // 疲劳驾驶
        int TYPE_TIRED_DRIVE_CARD = 2070;

        /**
         * Numerically follows TYPE_TIRED_DRIVE_CARD at 2070, just as TYPE_HIDE_DISPATCH_CARD at
         * 2051 follows TYPE_SHOW_DISPATCH_CARD at 2050.
         */
        int TYPE_TIRED_DRIVE_CARD_DISMISS = 2071;

        /**
         * 用户支付成功
         */
        int TYPE_USER_PAY_SUCCESS = 2072;

        /**
         * 安全卡片
         */
        int TYPE_SHOW_SAFETY_CARD = 2073;

        /**
         * 安全弹窗
         */
        int TYPE_SHOW_SAFETY_DIALOG = 2074;

        /**
         * 拼单提示
         */
        int TYPE_NEW_COMBO_TIPS = 2076;
    }
}
