/*
 * Implements the sign server contract by forwarding the sign, cancel and status-query calls to one
 * RPC service built from the Context, handing each caller's callback straight through so results
 * arrive unchanged.
 */
package alneno;

import android.content.Context;

import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

import signapi.SignServer;

public class AlneNoImpl implements SignServer {
    /**
     * Created once in the constructor and shared by all three methods; it is public and non-final,
     * so outside code can replace it.
     */
    public signrpc.SignRpcService signService;

    public AlneNoImpl(Context context){
        signService = new signrpc.SignRpcServiceImpl(context);
    }

    /**
     * 使用 rpc 接口实现，进行签约
     */
    @Override
    public void sign(int bizType, int signType, String signId, String cardId, RpcService.Callback<SignResult> callback) {
        // Passes null for the extra argument between cardId and the callback, since SignServer's
        // sign offers no value for it.
        signService.sign(
                bizType,
                signType,
                signId, cardId, null,
                callback
        );
    }

    /**
     * 使用 rpc 接口实现，进行签约撤销
     */
    @Override
    public void cancelSign(int bizType, int signType, RpcService.Callback<SignCancelResult> callback) {
        signService.cancelSign(bizType, signType, callback);
    }

    /**
     * 使用 rpc 接口实现，进行签约状态查询
     */
    @Override
    public void querySignStatus(int bizType, int signType, int status, RpcService.Callback<SignStatus> callback) {
        signService.querySignStatus(bizType, signType, status, callback);
    }
}
