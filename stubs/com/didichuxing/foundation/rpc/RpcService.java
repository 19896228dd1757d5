// Stands in for the outside RPC framework's service type (com.didichuxing.foundation.rpc): only the
// result callback that the login code hands to its requests.
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface RpcService {

    interface Callback<T> {
        void onSuccess(T t);

        void onFailure(IOException e);
    }
}
