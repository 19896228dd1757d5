/*
 * Wraps OkHttp's per-call EventListener: the events it overrides go on to the wrapped listener.
 * The wrapper also notes the time at callStart and writes one RabbitLog line when the response
 * headers end or the call fails. Factory is what a client is given; it asks the wrapped factory
 * for each call's listener and wraps that listener.
 */
package c60;

import java.io.IOException;

import f60.RabbitLog;
import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Response;

/**
 * Hands every call event on to the listener the client had, and logs how long each call took
 * (to its response headers, or to its failure).
 */
public class TracingEventListener extends EventListener {

    public static final String TAG = "Tracing";

    private final EventListener delegate;
    /**
     * Factory makes one wrapper per call, so this start time belongs to that call alone.
     */
    private long startNanos;

    public TracingEventListener(EventListener delegate) {
        // A null delegate becomes EventListener.NONE, so forwarding needs no null check.
        this.delegate = delegate == null ? EventListener.NONE : delegate;
    }

    @Override
    public void callStart(Call call) {
        startNanos = System.nanoTime();
        delegate.callStart(call);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        delegate.responseHeadersEnd(call, response);
        RabbitLog.log(TAG, call.request().url() + " -> " + response.code() + " in " + elapsedMs() + " ms");
    }

    @Override
    public void callEnd(Call call) {
        delegate.callEnd(call);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        delegate.callFailed(call, ioe);
        RabbitLog.log(TAG, call.request().url() + " failed after " + elapsedMs() + " ms: " + ioe);
    }

    private long elapsedMs() {
        return (System.nanoTime() - startNanos) / 1000000L;
    }

    /** Makes a tracing listener around each listener the wrapped factory makes. */
    public static class Factory implements EventListener.Factory {
        private final EventListener.Factory delegate;

        public Factory(EventListener.Factory delegate) {
            this.delegate = delegate;
        }

        @Override
        public EventListener create(Call call) {
            return new TracingEventListener(delegate == null ? EventListener.NONE : delegate.create(call));
        }
    }
}
