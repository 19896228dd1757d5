/*
 * Declares an RPC call that posts a JSON body to a risk-gateway check path and hands the raw reply
 * text to a callback. The interceptor named on the interface applies to the request, Gson writes
 * the body fields, and the string deserializer passes the response on unparsed.
 */
package api;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import rpcheader.ContentTypeHeader;

import java.util.Map;

import com.didichuxing.foundation.gson.GsonSerializer;

@Interception(value = BizAccessInterceptor.class)
public interface DorvoNixService extends RpcService {

    /**
     * Gson serializes oneId, bizCode, token and dataJson into one JSON object, the map is bound as
     * query parameters under an empty name, and the callback runs on the main thread with the
     * response as a String.
     */
    @Path("sec/risk-gateway/common/dd_dorvonix_check_sdk_jalnovel")
    @Serialization(GsonSerializer.class)
    @Deserialization(StringDeserializer.class)
    @ContentTypeHeader(contentType = "application/json")
    Object checkDorvoNix(@BodyParameter(value = "oneId") String oneId,
                        @BodyParameter(value = "bizCode") int bizCode,
                        @BodyParameter(value = "token") String token,
                        @BodyParameter(value = "dataJson") String dataJson,
                        @QueryParameter(value = "") Map<String, Object> parameters,
                        @TargetThread(ThreadType.MAIN) Callback<String> callback);
}
