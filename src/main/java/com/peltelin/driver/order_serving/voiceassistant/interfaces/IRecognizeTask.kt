package com.peltelin.driver.order_serving.voiceassistant.interfaces

/**
 * 识别任务
 */
interface IRecognizeTask {
    /**
     * 告知语音助手sdk（ASR）是否上报识别结果
     */
    fun setNeedCallback(needCallback: Boolean)
    /**
     * 初始化识别任务
     */
    fun init():IRecognizeTask
    /**
     * 释放识别任务
     */
    fun release()
}
