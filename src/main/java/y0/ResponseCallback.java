/*
 * Base RPC callback for responses of type R: each success is passed to NetConfig.notifyResponse,
 * and failures are ignored unless a subclass overrides onFailure.
 */
package y0;

import com.didi.drivingrecorder.net.http.DataResponse;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public abstract class ResponseCallback<R extends DataResponse> implements RpcService.Callback<R> {

    @Override
    public void onSuccess(R response) {
        NetConfig.notifyResponse(response);
    }

    @Override
    public void onFailure(IOException e) {

    }
}
