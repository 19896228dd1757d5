package app.route.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.didi.navi.outer.json.RouteDownloader;

import java.util.UUID;

import routing.RequestListener;
import routing.RequestParams;

/**
 * Base of the route requesters: sends the request to the route server, retries a failed answer
 * while the requester wants it (shouldRetry) and its retry count is below its priority, waiting
 * getRetryDelay between the tries, then hands the last answer to onStop and the listener.
 */
public abstract class BaseCardPresenter {
    /** The request sent: its id, its type (0 first route, 1 reroute, 4 none, 5 multi-route) and strategy. */
    public static class Request {
        private final String requestId = UUID.randomUUID().toString();
        private int type;
        private int strategy;

        public String getRequestId() {
            return requestId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStrategy() {
            return strategy;
        }

        public void setStrategy(int strategy) {
            this.strategy = strategy;
        }
    }

    public final RequestParams params;
    public final RequestListener listener;
    public final Request request = new Request();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public RouteDownloader downloader = new RouteDownloader();
    public int retryCount;
    private boolean cancelled;

    public BaseCardPresenter(RequestParams params, RequestListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void prepare() {
        retryCount = 0;
        cancelled = false;
    }

    /** Starts the request; the answer comes through onStop and the listener. */
    public void execute() {
        prepare();
        onStart();
        send();
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void send() {
        RouteDownloader.Answer answer = downloader.download(params.getParams(), request.getType(), request.getStrategy());
        RequestResult result = new RequestResult(answer.routes, answer.errorCode, request);
        boolean failed = answer.routes == null || answer.routes.isEmpty();
        if (failed && retryCount < getPriority() && shouldRetry(Integer.parseInt(answer.errorCode))) {
            retryCount++;
            handler.postDelayed(() -> {
                if (!cancelled) {
                    onRetry(retryCount);
                    send();
                }
            }, getRetryDelay(retryCount));
            return;
        }
        onStop(result);
        if (listener != null) {
            listener.onRequestFinished(result);
        }
    }

    public String getScene() {
        return params.scene;
    }

    public String getSessionKey() {
        return params.sessionKey;
    }

    public boolean isNavigating() {
        return params.navigating;
    }

    public boolean isRerouting() {
        return request.getType() == 1;
    }

    /** How many times a failed request is tried again. */
    public int getPriority() {
        return 3;
    }

    public long getRetryDelay(int count) {
        return 5000;
    }

    public abstract void onRetry(int count);

    public abstract boolean shouldRetry(int errorCode);

    public abstract void onStart();

    public abstract void onStop(@NonNull RequestResult result);
}
