/*
 * Turns each sign call into a body map and sends it through an RPC proxy built over the pay host's
 * URL. params() builds the part that every body shares: the session ticket, the bind type and the
 * channel. Each public method then adds its own keys and hands the map to the matching Rpc method.
 * Answers come back on the main thread, as the TargetThread annotations ask.
 */
package signrpc;

import android.content.Context;

import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didi.sdk.business.api.HostConfig;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;
import java.util.Map;

/** Calls the sign paths of the pay host, with the driver's token. */
public class SignRpcServiceImpl implements SignRpcService {

    /**
     * Proxy interface that the RPC factory implements; each method goes to its Path under the pay
     * host and delivers its callback on the main thread.
     */
    interface Rpc extends RpcService {
        @Path("/web_wallet/v2/sign/do")
        Object sign(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<SignResult> callback);

        @Path("/web_wallet/v2/sign/cancel")
        Object cancelSign(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<SignCancelResult> callback);

        @Path("/web_wallet/v2/sign/status")
        Object querySignStatus(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<SignStatus> callback);
    }

    private final Rpc rpc;

    /**
     * The base URL is https plus the configured pay host, passed through
     * NetRequestManager.resolveUrl, and the proxy is built once for each instance.
     */
    public SignRpcServiceImpl(Context context) {
        rpc = new RpcServiceFactory(context).newRpcService(Rpc.class,
                NetRequestManager.resolveUrl("https://" + HostConfig.getInstance().getPayHost()));
    }

    /**
     * A fresh map on every call, so keys added by sign or querySignStatus never reach another
     * request. bizType goes out as bind_type, signType as channel_id, and the session ticket as
     * token.
     */
    private static Map<String, Object> params(int bizType, int signType) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getTicket());
        params.put("bind_type", bizType);
        params.put("channel_id", signType);
        return params;
    }

    @Override
    public void sign(int bizType, int signType, String signId, String cardId, String extra, RpcService.Callback<SignResult> callback) {
        Map<String, Object> params = params(bizType, signType);
        params.put("sign_id", signId);
        params.put("card_id", cardId);
        params.put("extra", extra);
        rpc.sign(params, callback);
    }

    @Override
    public void cancelSign(int bizType, int signType, RpcService.Callback<SignCancelResult> callback) {
        rpc.cancelSign(params(bizType, signType), callback);
    }

    @Override
    public void querySignStatus(int bizType, int signType, int status, RpcService.Callback<SignStatus> callback) {
        Map<String, Object> params = params(bizType, signType);
        params.put("status", status);
        rpc.querySignStatus(params, callback);
    }
}
