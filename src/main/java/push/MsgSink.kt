package push

import annotations.Keep

/**
 * Push消息订阅接口
 */
@Keep
interface MsgSink {
    /**
     * 收到指定的业务上行消息的回调
     *
     * @param msg
     */
    fun onMessage(msg: String?)

    /**
     * 需要关注指定业务类型的下行消息
     * @return
     */
    fun getMsgType(): Int
}
