/*
 * Creates NetParam builders shared by the agent APIs. Both public functions pass through
 * buildParam, which sets base URL, path, request type, worker thread, and the current city id,
 * latitude and longitude as query parameters. They differ only in base URL: the agent URL is the
 * configured base URL plus a fixed path, resolved to HTTPS, while the driver URL is used as
 * returned.
 */
package agentapi

import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.api.UrlConfig
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType

/**
 * 填充智能体公共参数的 [NetParam.Builder] 工厂。
 *
 * 公共参数包含：city_id、lat、lng。
 */
object AgentRequests {

  fun buildAgentParam(
    apiName: String,
    requestType: NetRequestType = NetRequestType.POST,
  ): NetParam.Builder {
    return buildParam(agentBaseUrl(), apiName, requestType)
  }

  /**
   * 用于 switchAssistant 等 driver 接口，base url 取自 getApiV1DriverUrl()。
   */
  fun buildDriverParam(
    apiName: String,
    requestType: NetRequestType = NetRequestType.POST,
  ): NetParam.Builder {
    val baseUrl = UrlConfig.getInstance().getApiV1DriverUrl()
    return buildParam(baseUrl, apiName, requestType)
  }

  private fun agentBaseUrl(): String {
    return NetRequestManager.resolveToHttpsUrl(
      UrlConfig.getInstance().getBaseUrl() + AGENT_API_PATH
    )
  }

  private fun buildParam(
    baseUrl: String,
    apiName: String,
    requestType: NetRequestType,
  ): NetParam.Builder {
    // Location values are read when the builder is created, so a builder kept for later still
    // sends the position from creation time.
    return NetParam.Builder()
      .setBaseUrl(baseUrl)
      .setPath(apiName)
      .setRequestType(requestType)
      .setThreadType(ThreadType.WORKER)
      .addQueryParameter("city_id", LocationProvider.getInstance().getCityId())
      .addQueryParameter("lat", LocationProvider.getInstance().getLat())
      .addQueryParameter("lng", LocationProvider.getInstance().getLng())
  }

  private const val AGENT_API_PATH = "/biz-api/v2/agent/"
}
