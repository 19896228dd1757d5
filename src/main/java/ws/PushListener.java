package ws;

import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.push.manager.DPushType;

/**
 * Listeners are keyed by the name of pushType(); a null type means registration is ignored.
 */
public interface PushListener {
    /**
     * 收到推送消息回调方法
     *
     * @param message 透传消息
     */
    void onPush(String message, ExternalMessage.Action action, String pushType);

    /**
     * 监听的推送消息类型，从{@link DPushType}中选择
     *
     * @return 监听的推送消息类型
     */
    DPushType pushType();

}
