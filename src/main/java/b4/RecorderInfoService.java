/*
 * Declares an RPC interface that posts recorder info as a JSON body, and answers through a
 * callback typed to RecoderInfoResponse. The framework's URL interceptor, root-CA transporter and
 * 10000 ms connect, read and write timeouts apply through the type annotations. The string keys
 * and negative error codes are shared constants for code reporting how a call went.
 */
package b4;

import com.didi.loc.btclient.btinfo.RecoderInfoResponse;
import com.didi.drivingrecorder.net.http.RootCATransporter;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.didichuxing.foundation.rpc.annotation.Transportation;

import rpcheader.ContentTypeHeader;

import java.util.Map;

@Interception(UrlRpcInterceptorV2.class)
@Timeout(
        connectTimeout = 10000,
        readTimeout = 10000,
        writeTimeout = 10000
)
@Transportation(RootCATransporter.class)
public interface RecorderInfoService extends RpcService {
    /**
     * Both keys carry the same prefix, which keeps them apart from other extras keys; only their
     * values are defined here.
     */
    String EXTRA_INFO_RE_CODE = "RequestRecorderInfoService.EXTRA_INFO_RE_CODE";
    String EXTRA_INFO_EXCEPT_MSG = "RequestRecorderInfoService.EXTRA_INFO_EXCEPT_MSG";

    /**
     * Failure codes run from -1 to -5, one distinct negative value per failure kind, so they
     * cannot collide with each other.
     */
    int ERRCODE_RESPONSE_NULL = -1;
    int ERRCODE_RESPONSE_NO_DATA = -2;
    int ERRCODE_RESPONSE_IO_EXCEPTION = -3;
    int ERRCODE_DRIVERINFO_EMPTY = -4;
    int ERRCODE_PARSE_RESPONSE_DATA_EXCEPTION = -5;

    /**
     * Gson serializes the whole params map as the body, since the body parameter name is empty.
     * The request gets a fixed JSON content type and header, and the Gson-deserialized response
     * reaches the callback instead of being returned.
     */
    @Deserialization(GsonDeserializer.class)
    @Serialization(GsonSerializer.class)
    @ContentTypeHeader(
            contentType = "application/json",
            headers = "didi-header-rid:0000D001-0000-1000-8000-00805F9B34FB"
    )
    void uploadRecorderInfo(@BodyParameter("") Map<String, Object> params,
                            Callback<RecoderInfoResponse> callback);
}
