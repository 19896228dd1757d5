/*
 * Declares two requests, one for a comment result and one for comment configuration, each taking a
 * parameter map and answering through a callback.
 */
package yq

import com.didi.sdk.keyreport.userexp.entry.ExpCommentConfig
import com.didi.sdk.keyreport.userexp.entry.ExpCommentResult
import com.didichuxing.foundation.rpc.RpcService

interface ExpCommentService {
    fun fetchExpComment(params: HashMap<String, Any>, callBack: RpcService.Callback<ExpCommentResult>);
    fun fetchCommentConfig(params: HashMap<String, Any>, callBack: RpcService.Callback<ExpCommentConfig>);
}
