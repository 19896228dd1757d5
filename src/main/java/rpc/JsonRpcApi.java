/*
 * Declares one method for the RpcService layer. GsonSerializer turns the body map into JSON, and
 * ContentTypeHeader overrides the form-encoded default. StringDeserializer hands the response back
 * unparsed, so callers parse the text themselves. The query map is bound as query parameters
 * rather than sent in the body.
 */
package rpc;

import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

import rpcheader.ContentTypeHeader;

/** A JSON post to the service URL, answered as text on the main thread. */
public interface JsonRpcApi extends RpcService {
    @Deserialization(StringDeserializer.class)
    @Serialization(GsonSerializer.class)
    @ContentTypeHeader(contentType = "application/json")
    Object postJson(@BodyParameter("") Map<String, Object> param, @QueryParameter("") Map<String, Object> query,
                   @TargetThread(ThreadType.MAIN) Callback<String> callback);
}
