/*
 * Declares a remote call to the /freepay/info path. The caller supplies an optional
 * query-parameter map and a callback, the request side uses Gson serialization, and the reply is
 * handed to the callback on the main thread as a raw String.
 */
package yd

import com.didichuxing.foundation.io.StringDeserializer
import com.didichuxing.foundation.gson.GsonSerializer
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.annotation.Deserialization
import com.didichuxing.foundation.rpc.annotation.Path
import com.didichuxing.foundation.rpc.annotation.QueryParameter
import com.didichuxing.foundation.rpc.annotation.Serialization
import com.didichuxing.foundation.rpc.annotation.TargetThread
import com.didichuxing.foundation.rpc.annotation.ThreadType

interface FreePayService : RpcService {

    /**
     * Callers get the unparsed response text and must parse it themselves.
     */
    @Deserialization(StringDeserializer::class)
    @Serialization(GsonSerializer::class)
    @Path("/freepay/info")
    fun fetchFreePayInfo(
            @QueryParameter("") queryParameters: Map<String, Any?>?,
            @TargetThread(ThreadType.MAIN) callback: RpcService.Callback<String>
    )

}
