/*
 * The server sign calls (do, cancel and query), each keyed by bizType and signType and answering
 * through an RpcService callback; SignRpcServiceImpl sends them to the pay host.
 */
package signrpc;

import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

/** The sign calls of the pay server. */
public interface SignRpcService {
    void sign(int bizType, int signType, String signId, String cardId, String extra, RpcService.Callback<SignResult> callback);

    void cancelSign(int bizType, int signType, RpcService.Callback<SignCancelResult> callback);

    void querySignStatus(int bizType, int signType, int status, RpcService.Callback<SignStatus> callback);
}
