/*
 * Declares the HTTP endpoints VerifyApiImpl calls, as an RpcService interface that
 * RpcServiceFactory turns into a proxy bound to a base URL, with each method's path appended to
 * it. Every method takes a flat parameter map and a callback delivered on the main thread, and
 * responses are decoded with Gson. fetchChannelList serializes with Gson and marks the map as both
 * body and query parameters. The other four form-encode the map as the request body.
 */
package com.kf.universal.auth.api.verify;

import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.rpc.http.FormSerializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.UnionIdBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;

import rpcheader.ContentTypeHeader;

import java.util.Map;

/**
 * Sets a 30-second connect timeout (30 * 1000 ms) for every endpoint in this interface.
 */
@Timeout(connectTimeout = 30 * 1000)
public interface VerifyService extends RpcService {

    /**
     * Reached through payService. The map holds token, unifiedProductId and appSource merged into
     * the public parameters.
     */
    @ContentTypeHeader
    @Path("/v2/channel/list")
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    Object fetchChannelList(@BodyParameter("") @QueryParameter("") Map<String, Object> params , @TargetThread(ThreadType.MAIN) Callback<VerifyBean> callback);


    @ContentTypeHeader
    @Path("/v2/channel/identity/verify")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonDeserializer.class)
    Object postIdentityVerify(@BodyParameter("") Map<String, Object> params,
                              @TargetThread(ThreadType.MAIN) Callback<IdentityBean> callback);



    /**
     * Only commonService calls this, so the path resolves against the common base URL, not the pay
     * one.
     */
    @ContentTypeHeader
    @Path("/webapp/platform/oauth2/code2UnionId")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonDeserializer.class)
    Object postCode2UnionId(@BodyParameter("") Map<String, Object> params,
                              @TargetThread(ThreadType.MAIN) Callback<UnionIdBean> callback);

    @ContentTypeHeader
    @Path("/channel/bind")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonDeserializer.class)
    Object postChannelBind(@BodyParameter("") Map<String, Object> params,
                              @TargetThread(ThreadType.MAIN) Callback<BindUrlBean> callback);

    /**
     * Counterpart of postIdentityVerify without the /v2 prefix, used by identityVerify, whose map
     * may also carry op_type and one of auth_code, open_id or open_key.
     */
    @ContentTypeHeader
    @Path("/channel/identity/verify")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonDeserializer.class)
    Object postChannelIdentityVerify(@BodyParameter("") Map<String, Object> params,
                              @TargetThread(ThreadType.MAIN) Callback<IdentityBean> callback);
}
