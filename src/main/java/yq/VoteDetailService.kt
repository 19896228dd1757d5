/*
 * Requests an event's vote detail with a parameter map and delivers it through an RpcService
 * callback.
 */
package yq

import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didichuxing.foundation.rpc.RpcService

interface VoteDetailService {
    fun fetchVoteDetail(params: HashMap<String, Any>, callBack: RpcService.Callback<EventVoteDetail>);
}
