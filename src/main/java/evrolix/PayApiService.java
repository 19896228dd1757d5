/*
 * Declares five RPC calls that differ only in path, each sending a params map and handing its
 * answer to a callback on the main thread. The deserializer named on the interface turns every
 * answer body into a JSONObject, which is why each callback is typed to that class.
 */
package evrolix;

import com.didichuxing.foundation.io.Deserializer;
import com.didichuxing.foundation.io.StreamUtils;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/** The finance pay server's order calls; each answer is handed back as a JSON object. */
@Deserialization(PayApiService.JsonDeserializer.class)
public interface PayApiService extends RpcService {

    /**
     * All five methods share one shape; adding a call needs only a new path, and its callback must
     * stay typed JSONObject to match the deserializer.
     */
    @Path("/query")
    Object queryOrder(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);

    @Path("/prepay")
    Object prepay(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);

    @Path("/payinfo")
    Object getPayInfo(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);

    @Path("/coupons")
    Object getCouponInfo(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);

    @Path("/display")
    Object getViewDisplay(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);

    /** Reads the answer body as a JSON object. */
    class JsonDeserializer implements Deserializer<JSONObject> {
        @Override
        public JSONObject deserialize(InputStream in) throws IOException {
            // Reads the whole stream into memory and decodes it as UTF-8; malformed JSON is
            // rethrown as IOException, the only checked exception deserialize may throw, with the
            // JSONException kept as its cause.
            try {
                return new JSONObject(new String(StreamUtils.readBytes(in), java.nio.charset.StandardCharsets.UTF_8));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
    }
}
