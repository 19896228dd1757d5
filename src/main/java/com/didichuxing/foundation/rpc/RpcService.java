/*
 * Marks the interfaces the factory may proxy, and defines the callback through which asynchronous
 * calls report success or failure.
 */
package com.didichuxing.foundation.rpc;

import java.io.IOException;

/**
 * Marker of the RPC service interfaces that RpcServiceFactory implements: each method is one HTTP
 * call described by the annotations of com.didichuxing.foundation.rpc.annotation.
 */
public interface RpcService {

    /** Receives the outcome of one call: the deserialized body, or the failure. */
    interface Callback<T> {

        void onSuccess(T t);

        void onFailure(IOException e);
    }
}
