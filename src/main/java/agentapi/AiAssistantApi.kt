/*
 * Wraps each AI assistant endpoint in one call. Each call takes a builder from AgentRequests that
 * already carries the common city and location parameters, adds the endpoint's own query
 * parameters, builds it, and hands it with the callback to the shared NetRequestManager. It
 * returns whatever sendRequest returns. Every endpoint uses the agent base URL except the
 * assistant switch, which uses the driver base URL. No state is kept between calls.
 */
package agentapi

import agentconfig.AgentConfig
import com.didi.sdk.business.core.ai_assistant.model.AiFeedbackResponse
import com.didi.sdk.business.core.ai_assistant.model.AiHistoryResponse
import com.didi.sdk.business.core.ai_assistant.model.AiRecommendResponse
import com.didi.sdk.business.core.ai_assistant.model.AiSurveyResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager

/**
 * AI助手相关接口调用
 */
object AiAssistantApi {

  /**
   * These endpoint names are passed as the request path after the base URL; the switch name
   * carries its own sub-path.
   */
  private const val API_SURVEY = "dSessionSurveyTrigger"
  private const val API_RECOMMEND = "dSessionRecommend"
  private const val API_STOP_ASK = "dSessionDialogueStopAsk"
  private const val API_FEEDBACK = "dSessionDialogueFeedback"
  private const val API_HISTORY = "dSessionDialogueHistoryList"
  private const val API_SWITCH = "dAssistantSwitch/index"
  private const val API_RESET = "dSessionReset"

  fun triggerSurvey(sessionId: String?, callback: NetRequestCallback<AiSurveyResponse>?): Any? {
    val param = AgentRequests.buildAgentParam(API_SURVEY)
      .addQueryParameter("session_id", sessionId)
    return NetRequestManager.getInstance().sendRequest(param.build(), callback)
  }

  /**
   * max_num is read from AgentConfig on each call, so a config change applies to the next fetch.
   */
  fun fetchHistory(callback: NetRequestCallback<AiHistoryResponse>?): Any? {
    val param = AgentRequests.buildAgentParam(API_HISTORY)
      .addQueryParameter("max_num", AgentConfig.getHistoryMaxNum())
    return NetRequestManager.getInstance().sendRequest(param.build(), callback)
  }

  /**
   * Sends only the common city and location parameters.
   */
  fun fetchRecommend(callback: NetRequestCallback<AiRecommendResponse>?): Any? {
    val param = AgentRequests.buildAgentParam(API_RECOMMEND)
    return NetRequestManager.getInstance().sendRequest(param.build(), callback)
  }

  /**
   * 重置会话。
   */
  fun resetSession(sessionId: String?, callback: NetRequestCallback<BaseNetResponse>?): Any? {
    val param = AgentRequests.buildAgentParam(API_RESET)
      .addQueryParameter("session_id", sessionId)
    return NetRequestManager.getInstance().sendRequest(param.build(), callback)
  }

  /**
   * 对话反馈回传接口。
   *
   * @param dialogueId 对话 ID
   * @param boxId 卡片的 box_id
   * @param buttonKey 按钮的 key
   * @param isSelected 选中状态
   * @param sessionId 会话 ID，可空
   */
  fun sendFeedback(
    dialogueId: String?,
    boxId: String?,
    buttonKey: String?,
    isSelected: Int,
    sessionId: String?,
    callback: NetRequestCallback<AiFeedbackResponse>?,
  ): Any? {
    // is_selected is sent as the given Int, while the nullable ids go to addQueryParameter
    // unchanged, so how a null id is sent depends on the builder.
    val param = AgentRequests.buildAgentParam(API_FEEDBACK)
      .addQueryParameter("session_id", sessionId)
      .addQueryParameter("dialogue_id", dialogueId)
      .addQueryParameter("box_id", boxId)
      .addQueryParameter("button_key", buttonKey)
      .addQueryParameter("is_selected", isSelected)
    return NetRequestManager.getInstance().sendRequest(param.build(), callback)
  }

  /**
   * 智能体助手切换接口。
   *
   * @param dataJson 原样透传的 data_json
   */
  fun switchAssistant(
    dataJson: String?,
    sessionId: String?,
    dialogueId: String?,
    callback: NetRequestCallback<BaseNetResponse>?,
  ): Any? {
    // Uses the driver base URL rather than the agent one, and data_json is passed through
    // unmodified as a query parameter.
    val param = AgentRequests.buildDriverParam(API_SWITCH)
      .addQueryParameter("session_id", sessionId)
      .addQueryParameter("dialogue_id", dialogueId)
      .addQueryParameter("data_json", dataJson)
    return NetRequestManager.getInstance().sendRequest(param.build(), callback)
  }

  /**
   * 停止指定对话的提问。
   *
   * @param dialogueId 对话 ID，为空时传空字符串
   */
  fun stopAsk(sessionId: String?, dialogueId: String?, callback: NetRequestCallback<BaseNetResponse>?): Any? {
    val param = AgentRequests.buildAgentParam(API_STOP_ASK)
      .addQueryParameter("session_id", sessionId)
      .addParams(
        mapOf("dialogue_id" to (dialogueId ?: "")),
      )
    return NetRequestManager.getInstance().sendRequest(param.build(), callback)
  }
}
