/*
 * Declares one remote call through the foundation RPC framework. It sends sensitive-word data and
 * its context entirely as query parameters, and reports the outcome asynchronously through a
 * callback typed to UploadResponse.
 */
package jg;

import com.didi.sdk.audiorecorder.model.UploadResponse;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;

import rpcheader.ContentTypeHeader;

public interface UploadService extends RpcService {
    /**
     * The method returns nothing. The Gson deserializer turns the response body into
     * UploadResponse, and the result reaches the caller only through the callback argument.
     */
    @ContentTypeHeader()
    @Deserialization(GsonDeserializer.class)
    void uploadSensitiveWords(@QueryParameter("ticket") String ticket,
                             @QueryParameter("oids") String oids,
                             @QueryParameter("business_id") String bizId,
                             @QueryParameter("caller") String caller,
                             @QueryParameter("lang") String lang,
                             @QueryParameter("sensitive_words") String sensitiveWords,
                             @QueryParameter("extra_info") String extraInfo,
                             Callback<UploadResponse> callback);
}
