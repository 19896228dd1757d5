/*
 * Runs the off-route reroute search as request type 1. It feeds progress and completion to the
 * off-route callback and reports to both the tracker and a RouteTracker. onStart posts two watch
 * runnables on the shared handler, and onStop cancels both before delivering the result, so they
 * fire only if the request runs long. The reroute watch can also fire early from onRetry once the
 * retry count reaches a configured threshold, and onStop clears its flag.
 */
package app.route.request;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.NaviConfigUtils;
import com.didi.hawiinav.common.utils.RerouteThreadWrap;

import navigation.NavigationCallbacks;
import ba.NavigationGlobal;
import routing.RequestListener;
import routing.RequestParams;
import tracking.RouteTracker;

/**
 * <li>offRouteRunnable 启动6s后，无规避路线返回的监听，记录错误日志，不处理。
 */
public class RerouteRequester extends BaseCardPresenter {

    /**
     * Marks rerouting, tells the callback that the off-route phase is finished and calls
     * killPngSo. It is posted with a delay from onStart or immediately from onRetry.
     */
    public Runnable rerouteRunnable = new Runnable() {
        @Override
        public void run() {
            rerouting = true;
            callback.onOffRouteFinish();
            RerouteThreadWrap.killPngSo();
        }
    };

    /**
     * Set only by rerouteRunnable, and reset in onStop when the watch config is on.
     */
    public boolean rerouting = false;
    public Runnable offRouteRunnable;
    public NavigationCallbacks.OnOffRouteCallback callback;
    public final RouteTracker statistics = new RouteTracker();

    public RerouteRequester(RequestParams params, RequestListener listener, NavigationCallbacks.OnOffRouteCallback callback) {
        super(params, listener);
        offRouteRunnable = new Runnable() {
            @Override
            public void run() {
                RerouteThreadWrap.dumpCallStack("hawaii_off_route");
            }
        };
        request.setType(1);
        this.callback = callback;
    }

    @Override
    public void onRetry(int count) {
        HWLog.i("req", "RerouteRequester onRetry");

        if (NaviConfigUtils.isRerouteWatchEnabled()) {
            // With a threshold of 3, for example, retry 3 and every later retry each post the
            // watch at once.
            if (count >= NaviConfigUtils.getRerouteWatchRetryThreshold()) {
                handler.post(rerouteRunnable);
            }
        }
        NavigationGlobal.NavTracker.trackNavStart("selfdriving", 1, getScene() + "-" + getSessionKey());

    }

    @Override
    public boolean shouldRetry(int errorCode) {
        // These are the multi-route rules with 31012 and 31013 also refusing a retry. Unlisted
        // codes retry only when they are below 10000.
        switch (errorCode) {
            case 10000:
            case 10001:
            case 10003:
            case 20001:
            case 20002:
            case 20004:
            case 20005:
            case 20009:
            case 20010:
            case 20022:
            case 30000:
            case 30008:
            case 40001:
                return true;
            case 30007:
            case 30009:
            case 30011:
            case 30012:
            case 30014:
            case 30030:
            case 30040:
            case 31005:
            case 31012:
            case 31013:
            case 40000:
                return false;
            default:
                if (errorCode >= 10000 && errorCode <= 29999) {
                    return false;
                }
                if (errorCode >= 30000) {
                    return false;
                }
        }
        return true;
    }

    @Override
    public void onStart() {
        HWLog.i("req", "RerouteRequester onStart");
        if (NaviConfigUtils.isRerouteWatchEnabled()) {
            // The config value is in seconds and the handler delay is in milliseconds, so 5
            // becomes 5000.
            handler.postDelayed(rerouteRunnable,
                    NaviConfigUtils.getRerouteWatchDelaySeconds() * 1000);
        }

        callback.onOffRouteProgress(-1);
        // Logs a call stack if no result has arrived 6 s after the start.
        handler.postDelayed(offRouteRunnable, 6000);
        // Starts statistics keyed by the request id. The matching reportResult in onStop runs only
        // when a first route exists.
        statistics.startRequest(request.getRequestId());
        NavigationGlobal.NavTracker.trackNavStart("selfdriving", 1, getScene() + "-" + getSessionKey());
    }

    @Override
    public void onStop(@NonNull RequestResult result) {
        HWLog.i("req", "RerouteRequester onStop, errorCode = " + result.errorCode);
        // Both runnables are removed first, so neither fires after the result has been delivered.
        handler.removeCallbacks(offRouteRunnable);
        handler.removeCallbacks(rerouteRunnable);

        callback.onOffRouteComplete(result.routes, result.errorCode, isNavigating());
        if (result.routes != null && result.routes.size() > 0) {
            Integer.valueOf(result.errorCode);
        }

        // Recovery is signalled only if the watch already fired for this request. The flag is
        // reset so that a later stop does not repeat it.
        if (NaviConfigUtils.isRerouteWatchEnabled() && rerouting) {

            rerouting = false;

            RerouteThreadWrap.onRerouteRecovered();
        }
        if (result.routes != null && result.routes.size() > 0 && result.routes.get(0) != null) {
            statistics.reportResult(result.routes.get(0).getRouteId(), isRerouting(), result.errorCode);
        }

        String scene = getScene() + "-" + getSessionKey();
        // Tracked as type 1. Empty or null routes are reported as failure unless the code matches
        // 90000.
        if (result.routes != null && result.routes.size() > 0) {
            NavigationGlobal.NavTracker.trackRouteSuccess(result.errorCode, "selfdriving", 1, scene);
        } else {
            // 90000 不上报失败
            if (!String.valueOf(90000).equals(result.errorCode)) {
                NavigationGlobal.NavTracker.trackRouteFail("selfdriving", result.errorCode, 1, scene);
            }
        }
    }
}
