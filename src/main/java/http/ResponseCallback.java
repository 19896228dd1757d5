/*
 * Base RPC callback that forwards each successful BaseResponse to HttpHelper.notifyResponse, and
 * ignores failures unless a subclass overrides onFailure.
 */
package http;

import com.didi.drivingrecorder.net.http.BaseResponse;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public abstract class ResponseCallback<T extends BaseResponse> implements RpcService.Callback<T> {

      @Override
      public void onSuccess(T t) {
          HttpHelper.notifyResponse(t);
      }

      @Override
      public void onFailure(IOException e) {

      }
}
