/*
 * Callback contract for the sign calls, each keyed by bizType and signType. Unlike SignRpcService,
 * sign here takes no extra argument, and every answer arrives through an RpcService callback.
 */
package signapi;

import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

/** Signs, cancels and queries the free-pay (pay after the ride) contract of a channel. */
public interface SignServer {
    void sign(int bizType, int signType, String signId, String cardId, RpcService.Callback<SignResult> callback);

    void cancelSign(int bizType, int signType, RpcService.Callback<SignCancelResult> callback);

    void querySignStatus(int bizType, int signType, int status, RpcService.Callback<SignStatus> callback);
}
