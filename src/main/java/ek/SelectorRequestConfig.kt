package ek

import com.didi.sdk.business.core.orderselector.constants.OperationType
import com.didi.sdk.business.core.orderselector.constants.RequestScene

/**
 * Description:
 *  SelectorRequestConfig
 *  描述请求的配置
 */
class SelectorRequestConfig(
    val requestScene:RequestScene,val operationType: OperationType
) {
}
