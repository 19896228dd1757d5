/*
 * Declares an RPC service with two POST calls: one sends a Map as a Gson-serialized JSON body, the
 * other as a multipart body. Both read the response as a String and deliver it to a callback on
 * the main thread. BizAccessInterceptor is declared on the interface, and each method adds
 * SignerRpcInterceptor and SecurityAccessWsgInterceptor. The query Map goes to the URL in both
 * calls.
 */
package api;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.http.SecurityAccessWsgInterceptor;
import com.didichuxing.dfbasesdk.interceptor.SignerRpcInterceptor;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import rpcheader.ContentTypeHeader;

import java.util.Map;

import com.didichuxing.foundation.gson.GsonSerializer;
import serializer.MultipartSerializer;

@Interception(BizAccessInterceptor.class)
public interface HttpApi extends RpcService {
    /**
     * Returns Object, unlike postMultipart, which returns void. The connect, read and write
     * timeouts are each 30 * 1000 = 30000.
     */
    @Deserialization(StringDeserializer.class)
    @Interception(value = {SignerRpcInterceptor.class, SecurityAccessWsgInterceptor.class})
    @Serialization(GsonSerializer.class)
    @Timeout(connectTimeout = 30 * 1000L, readTimeout = 30 * 1000L, writeTimeout = 30 * 1000L)
    @ContentTypeHeader(contentType = "application/json")
    Object postJson(@BodyParameter("") Map<String, Object> body,
                    @QueryParameter("") Map<String, Object> queryParams,
                    @TargetThread(ThreadType.MAIN) Callback<String> callback);

    /**
     * The boundary in the content-type header is a fixed literal, so by the multipart format the
     * body that MultipartSerializer writes must separate its parts with that same boundary. Note
     * that here the query Map is the first parameter and the body the second, the reverse of
     * postJson.
     */
    @Deserialization(StringDeserializer.class)
    @Interception(value = {SignerRpcInterceptor.class, SecurityAccessWsgInterceptor.class})
    @Serialization(MultipartSerializer.class)
    @Timeout(connectTimeout = 30 * 1000L, readTimeout = 30 * 1000L, writeTimeout = 30 * 1000L)
    @ContentTypeHeader(contentType = "multipart/form-data; boundary=a19Okqhm4oK6FWIfN10PH3X895WZYD-k_OK")
    void postMultipart(
            @QueryParameter("") Map<String, Object> urlParameters,
            @BodyParameter("") Map<String, Object> multipartBody,
            @TargetThread(ThreadType.MAIN) Callback<String> callback);
}
