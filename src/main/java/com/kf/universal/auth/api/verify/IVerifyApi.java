/*
 * Declares the client-side verification operations: loading the available verification channels,
 * verifying identity through a channel, exchanging an app id and code for a union id, and binding
 * a channel. Each method is asynchronous and hands its result to an RpcService.Callback typed with
 * the matching bean instead of returning it.
 */
package com.kf.universal.auth.api.verify;

import com.didichuxing.foundation.rpc.RpcService;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.UnionIdBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;

public interface IVerifyApi {

    void loadVerify(RpcService.Callback<VerifyBean> callback);

    /**
     * 加载验证类型
     * fromBind 与 source 不会被发送
     */
    void loadVerifyDetail(String appSource, String bindToken, int unifiedProductId, boolean fromBind, int source, RpcService.Callback<VerifyBean> callback);

    /**
     * 验证
     */
    void identityVerify(int channel, String bindToken, int unifiedProductId, int opType, String opValue, RpcService.Callback<IdentityBean> callback);

    /**
     * code, app_id获取unionId
     */
    void fetchUnionId(String appId, String code, RpcService.Callback<UnionIdBean> callback);

    /**
     *  绑定通道
     */
    void bindChannel(int channel, String bindToken, RpcService.Callback<BindUrlBean> callback);

    /**
     * 验证，token 从本地参数读取
     */
    void identityVerifyByProduct(int channelId, int unifiedProductId, RpcService.Callback<IdentityBean> callback);
}
