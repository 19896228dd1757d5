/*
 * A non-2xx code or a network failure becomes a BaseNetResponse error, while a 2xx body becomes
 * the data, either raw or parsed with Gson. Every outcome goes through deliver, which first checks
 * the NetRequestObserver, if there is one, so nothing reaches the callback after its lifecycle was
 * destroyed. Each outcome is tagged with the serial id when one was given, else with the request
 * URL.
 */
package com.didi.sdk.foundation.net.biz;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.core.NetRequestClient;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Turns the raw outcome of a request into the calls of a NetRequestCallback (see there), reading
 * the body as the callback's type argument, on the thread the request asked for.
 */
public final class CommonRequestCallback<T> implements NetRequestClient.Callback {

    /**
     * A single handler on the main looper, shared by all instances, both for main-thread delivery
     * and for detaching observers.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final NetRequestCallback<T> callback;
    public final ThreadType threadType;
    public final String serialId;
    public final NetRequestObserver observer;

    private CommonRequestCallback(NetRequestCallback<T> callback, ThreadType threadType, String serialId,
                                  NetRequestObserver observer) {
        this.callback = callback;
        this.threadType = threadType;
        this.serialId = serialId;
        this.observer = observer;
    }

    public static <T> NetRequestClient.Callback wrapCallback(NetRequestCallback<T> callback, ThreadType threadType) {
        return new CommonRequestCallback<>(callback, threadType, null, null);
    }

    public static <T> NetRequestClient.Callback wrapObservedCallback(NetRequestCallback<T> callback, ThreadType threadType,
                                                                     String serialId, NetRequestObserver observer) {
        return new CommonRequestCallback<>(callback, threadType, serialId, observer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(String url, int code, String body) {
        final String tag = serialId != null ? serialId : url;
        // Only codes 200 to 299 count as success; for example, 404 gives an error with the message
        // HTTP 404, and the body is not read.
        if (code < 200 || code >= 300) {
            deliverError(tag, new BaseNetResponse(code, "HTTP " + code));
            return;
        }
        final T data;
        try {
            // A String type passes the body through untouched; any other type, including the
            // BaseNetResponse fallback, goes through Gson.
            Type type = responseType(callback);
            if (type == String.class) {
                data = (T) body;
            } else {
                data = new Gson().fromJson(body, type);
            }
        } catch (JsonParseException e) {
            // A body that is not valid JSON for the type is reported as ERRNO_PARSE with Gson's
            // message.
            deliverError(tag, new BaseNetResponse(BaseNetResponse.ERRNO_PARSE, e.getMessage()));
            return;
        }
        deliver(() -> {
            if (callback != null) {
                callback.onReceiveResponse(tag, data);
            }
        });
    }

    @Override
    public void onFailure(String url, IOException e) {
        deliverError(serialId != null ? serialId : url, new BaseNetResponse(BaseNetResponse.ERRNO_NETWORK, e.getMessage()));
    }

    private void deliverError(final String tag, final BaseNetResponse error) {
        deliver(() -> {
            if (callback != null) {
                callback.onReceiveError(tag, error);
            }
        });
    }

    private void deliver(final Runnable runnable) {
        Runnable task = () -> {
            if (observer != null) {
                // This is checked when the task runs, not when it is queued, so a destroy that
                // lands while a main-thread post is pending still stops the delivery.
                if (observer.cancelled) {
                    return;
                }
                // Posted because Lifecycle observers are added and removed on the main thread,
                // even when this task runs on okhttp's thread.
                MAIN.post(observer::detach);
            }
            runnable.run();
        };
        if (threadType == ThreadType.MAIN) {
            MAIN.post(task);
        } else {
            // Any other thread type runs in place, which for okhttp replies is okhttp's dispatcher
            // thread.
            task.run();
        }
    }

    /** The T of the callback's NetRequestCallback&lt;T&gt;; BaseNetResponse when it cannot be told. */
    static Type responseType(Object callback) {
        if (callback == null) {
            return BaseNetResponse.class;
        }
        // Example: take Foo extends Base<User>, where Base<T> implements NetRequestCallback<T>.
        // Foo has no interfaces, and its generic superclass Base<User> is a NetRequestCallback, so
        // User is found. A lambda or a raw callback yields nothing and falls back to
        // BaseNetResponse.
        Type found = find(callback.getClass());
        return found != null ? found : BaseNetResponse.class;
    }

    private static Type find(Class<?> cls) {
        // Walks up the class chain, checking each class's interfaces before its superclass, and
        // stops at the first concrete argument.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                Type r = argOf(t);
                if (r != null) {
                    return r;
                }
            }
            Type r = argOf(c.getGenericSuperclass());
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    private static Type argOf(Type t) {
        if (t instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) t;
            if (p.getRawType() instanceof Class && NetRequestCallback.class.isAssignableFrom((Class<?>) p.getRawType())) {
                Type arg = p.getActualTypeArguments()[0];
                // A type variable such as Base<T>'s own T says nothing about the data, so the
                // search moves on.
                if (!(arg instanceof TypeVariable)) {
                    return arg;
                }
            }
        }
        return null;
    }
}
