/*
 * Static entry points for voice-assistant recognition tasks. A caller gets a task from createTask,
 * toggles result callbacks or reports recognition data through it, then passes it to releaseTask.
 * Every method that takes a task uses a safe call, so a null task does nothing.
 */
package com.peltelin.driver.order_serving.voiceassistant

import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeCallback
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeTask
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IRecognizeTask
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IVoiceDataSource
import com.peltelin.driver.order_serving.voiceassistant.task.AssistantRecognizeTask

/**
 * 开放出去使用语音助手的类
 */
object VoiceAssistantHelper {
    const val TAG = "VoiceAssistantHelper -> "

    /**
     * 获取语音sdk采样提供者接口 [IVoiceDataSource]
     */
    fun getVoiceDataSource(): IVoiceDataSource? {
        // The nullable result of DefaultAudioSource.create() is returned unchanged, so callers
        // must handle null.
        return DefaultAudioSource.create();
    }

    /**
     * 告知语音助手sdk（ASR）是否上报识别结果
     */
    fun setNeedCallback(task: IRecognizeTask?, needCallback: Boolean){
        task?.setNeedCallback(needCallback);
    }

    /**
     * 上报语音识别数据
     */
    fun reportRecognition(task:IAssistantRecognizeTask?, timestamp: Long, processId: String?, priority: Int, recognizeTime: Int, robotId: Int, recognitionList: List<String?>?) {
        task?.reportRecognition(timestamp,processId,priority,recognizeTime,robotId,recognitionList);
    }

    /**
     * 创建语音识别任务，同时初始化语音助手环境
     */
    fun createTask(callback: IAssistantRecognizeCallback): IAssistantRecognizeTask{
        // The task is constructed and initialised in one step, so callers get back the result of
        // init().
        return AssistantRecognizeTask(callback).init();
    }

    /**
     * 释放语音识别任务
     * */
    fun releaseTask(task: IRecognizeTask?){
        task?.release();
    }
}
