package orderreq

import com.didi.sdk.business.core.orderselector.constants.OperationType
import com.didi.sdk.business.core.orderselector.constants.RequestScene

/** Why (scene) and on what (operation) one order-list request was made. */
class RequestEnv(val scene: RequestScene, val operationType: OperationType)
