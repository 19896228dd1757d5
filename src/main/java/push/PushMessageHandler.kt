package push

import annotations.Keep
import message.DmcMsg

/**
 * 多种消息
 * Push消息处理接口
 * @param <T> msg泛化
 */
@Keep
interface PushMessageHandler<T> {
    /**
     * 关注的Push消息类型
     *
     * @return 需要关注的下行消息类型列表
     */
    fun getTargetMsgTypes(): IntArray

    /**
     * 收到对应DmcMsg消息的回调
     * @param dmcMsg 下行消息
     */
    fun onReceived(dmcMsg: DmcMsg<T>)
}
