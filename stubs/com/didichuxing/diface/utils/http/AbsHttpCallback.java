/* Stand-in for the face SDK's HTTP callback (com.didichuxing.diface, outside code): an answer or a failure code. */
package com.didichuxing.diface.utils.http;

public abstract class AbsHttpCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onFailed(int code, String message);
}
