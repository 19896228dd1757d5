/*
 * Runs one route request to its end, with optional retries, and maps its lifecycle onto a route
 * card's callbacks. execute resets the state, calls onStart, then send downloads on the caller's
 * thread; a failed answer is retried by posting to the main-thread handler, which starts a new
 * thread for the next send. The last answer becomes a RequestResult, passed to onStop and then to
 * the listener. By default the retry hooks defer to the card hooks, and shouldIgnoreError returns
 * false, so no retry happens unless a subclass overrides it or shouldRetry.
 */
package app.route.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.didi.hawiinav.v2.request.planner.INaviPlanner;
import com.didi.navi.outer.json.RouteDownloader;

import java.util.List;
import java.util.UUID;

import navigation.route.NavRoute;

import routing.RequestListener;
import routing.RequestParams;
import x3.RouteCardModel;
import x3.RouteCardView;

/**
 * Base of the route requesters: sends the request to the route server, retries a failed answer
 * while the requester wants it (shouldRetry) and its retry count is below its priority, waiting
 * getRetryDelay between the tries, then hands the last answer to onStop and the listener.
 * A route card's presenter says the same in the card's words: shown (onCardShow), error ignored
 * and tried again (shouldIgnoreError), refresh interval, data loaded, closed (on cancel).
 */
public abstract class BaseCardPresenter implements INaviPlanner {
    /** What a route card shows: the routes planned and the id its request answered with. */
    public static class CardData {
        public final List<NavRoute> routes;
        public final String requestId;

        public CardData(List<NavRoute> routes, String requestId) {
            this.routes = routes;
            this.requestId = requestId;
        }
    }

    /** The request sent: its id, its type (0 first route, 1 reroute, 4 none, 5 multi-route) and strategy. */
    public static class Request {
        /**
         * The id is drawn once when the Request is created, and request is final, so retries and
         * re-executions of one presenter share it.
         */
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
    public RequestListener listener;
    public RouteCardView cardView;
    public final Request request = new Request();
    /**
     * Handler on the main looper; retries are scheduled on it, and cancel clears them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public RouteDownloader downloader = new RouteDownloader();
    public int retryCount;
    /**
     * Checked by a posted retry before it runs, which covers a retry posted after cancel has
     * cleared the handler.
     */
    private boolean cancelled;

    public BaseCardPresenter(RequestParams params, RequestListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public BaseCardPresenter(RouteCardView view, RouteCardModel model) {
        this(model, null);
        cardView = view;
    }

    public void prepare() {
        // Resetting both fields lets the same presenter be executed again after a cancel or a
        // finished run.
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
        onCardClose();
    }

    /** Asks the route server; the drive task sends its plan parameters instead. */
    public RouteDownloader.Answer download() {
        return downloader.download(params.getParams(), request.getType(), request.getStrategy());
    }

    private void send() {
        RouteDownloader.Answer answer = download();
        RequestResult result = new RequestResult(answer.routes, answer.errorCode, request);
        // An answer counts as failed when it holds no routes, whatever its error code.
        boolean failed = answer.routes == null || answer.routes.isEmpty();
        // Retries while retryCount is below getPriority: with the default of 3, a request is sent
        // at most four times.
        if (failed && retryCount < getPriority() && shouldRetry(Integer.parseInt(answer.errorCode))) {
            retryCount++;
            // The delay uses the increased count, e.g. the first retry waits getRetryDelay(1),
            // which is 5000 ms by default.
            handler.postDelayed(() -> {
                if (!cancelled) {
                    onRetry(retryCount);
                    // The next try runs on a new thread, so the download does not run on the main
                    // thread where this runnable runs.
                    new Thread(this::send).start();
                }
            }, getRetryDelay(retryCount));
            return;
        }
        // Only the final answer reaches onStop and the listener; failures that were retried are
        // not reported.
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
        // Defaults to the card refresh interval, which receives the retry count.
        return getRefreshInterval(count);
    }

    public void onRetry(int count) {
    }

    public boolean shouldRetry(int errorCode) {
        return shouldIgnoreError(errorCode);
    }

    public void onStart() {
        // Passes the request type to onCardShow.
        onCardShow(getType());
    }

    public void onStop(@NonNull RequestResult result) {
        // Pairs the routes with the request id, so the card can tell which request its data
        // answers.
        onDataLoaded(new CardData(result.routes, result.request.getRequestId()));
    }

    public int getType() {
        return request.getType();
    }

    public boolean shouldIgnoreError(int errNo) {
        return false;
    }

    public long getRefreshInterval(int errorNo) {
        return 5000;
    }

    public String getPageId() {
        return getScene();
    }

    public String getCardId() {
        return getSessionKey();
    }

    public void onCardShow(int cardId) {
    }

    public void onCardClose() {
    }

    public void onDataLoaded(@NonNull CardData cardData) {
    }
}
