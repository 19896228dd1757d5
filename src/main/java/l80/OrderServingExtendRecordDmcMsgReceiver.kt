/*
 * Receives DMC push messages of type 991011 and acts only on those whose sceneType is 1. For those
 * it works out how many seconds remain until the message's end timestamp and passes the oid,
 * baseProductId and that duration to AudioRecordServingCacheManager. A message is logged and
 * dropped when its body or sceneType is null, its scene is unsupported, its oid is empty or its
 * end time has already passed.
 */
package l80

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager
import com.peltelin.driver.app.third.audiorecorder.push.model.ExtendRecordDmcMsg
import com.peltelin.driver.util.ClockUtils
import sg.DmcReceiver
import tg.DmcMessage

/**
 * 延长录音dmc消息接收器
 */
class OrderServingExtendRecordDmcMsgReceiver : DmcReceiver<ExtendRecordDmcMsg?> {
    companion object {
        private const val TAG = "OrderServingExtendRecordDmcMsgReceiver -> "
    }

    override fun getTargetMsgTypes(): IntArray {
        return intArrayOf(991011)
    }

    /**
     * 处理风险订单延长录音dmc
     */
    private fun handleExtendRecord(msgBody: ExtendRecordDmcMsg) {
        // A null or empty oid stops handling here, so the cache manager is never called for that
        // message.
        val oid = msgBody.oid?.takeIf { !TextUtil.isEmpty(it) } ?: run {
            Logger2.logger().info(TAG, "忽略风险订单延长录音DMC，原因：oid为空，msgBody = $msgBody")
            return
        }
        val baseProductId = msgBody.baseProductId
        val currentTimestampSeconds = ClockUtils.nowSeconds()
        // The remaining duration is the end time minus the current time, both in seconds; for
        // example, an end of 1000 and a now of 940 gives an extension of 60 seconds.
        val lastSecond = msgBody.endTimestampSeconds - currentTimestampSeconds
        Logger2.logger().info(TAG, "处理风险订单延长录音DMC，oid = $oid, baseProductId = $baseProductId, endTimestampSeconds = ${msgBody.endTimestampSeconds}, currentTimestampSeconds = $currentTimestampSeconds, extendDurationInSeconds = $lastSecond")
        // Zero also counts as expired, so a message that arrives exactly at its end second is
        // dropped.
        if (lastSecond <= 0) {
            Logger2.logger().info(TAG, "忽略风险订单延长录音DMC，原因：endTimestamp已过期，oid = $oid, extendDurationInSeconds = $lastSecond")
            return
        }
        AudioRecordServingCacheManager.updateExtendRecordByDmc(oid, baseProductId, lastSecond)
    }

    override fun onReceived(dmcMsg: DmcMessage<ExtendRecordDmcMsg?>) {
        val msgBody = dmcMsg.msgBody
        Logger2.logger().info(TAG, "收到延长录音DMC，msgId = ${dmcMsg.msgId}, msgBody = $msgBody")
        if (msgBody == null) {
            Logger2.logger().info(TAG, "忽略延长录音DMC，原因：msgBody为空")
            return
        }
        val sceneType = msgBody.sceneType ?: run {
            Logger2.logger().info(TAG, "忽略延长录音DMC，原因：sceneType为空，msgBody = $msgBody")
            return
        }
        // Only scene 1 reaches handleExtendRecord; every other value is logged and ignored.
        when (sceneType) {
            // 风险订单
            1 -> { handleExtendRecord(msgBody) }
            else -> {
                Logger2.logger().info(TAG, "忽略延长录音DMC，原因：暂不支持的sceneType，sceneType = $sceneType")
            }
        }
    }
}
