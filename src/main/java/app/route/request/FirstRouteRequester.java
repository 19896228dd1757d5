/*
 * Runs the initial route search as request type 0. The constructor may switch the strategy,
 * prepare stamps the start time and onStart notifies the search callback and the tracker. onStop
 * wraps the routes, error code and request for the callback and reports success or failure.
 * shouldRetry decides per error code whether to retry, and getRetryDelay spaces the retries from 5
 * up to 300 seconds as the retry count rises.
 */
package app.route.request;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.NaviConfigUtils;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import navigation.NavigationCallbacks;
import ba.NavigationGlobal;
import routing.RequestListener;
import routing.RequestParams;

/**
 * 首次算路组件
 * <li>算路结果回调给 Callback
 */
public class FirstRouteRequester extends BaseCardPresenter {

    /**
     * Tag that onStop passes to the tracker for both success and failure reports.
     */
    public static final String OMEGA_TAG = "selfdriving";

    public NavigationCallbacks.SearchRouteCallback searchCallback;
    /**
     * Stays -1 until prepare runs; onStop subtracts it from the current time to log how long the
     * request took.
     */
    public long startTime = -1;


    public FirstRouteRequester(RequestParams params, RequestListener listener, NavigationCallbacks.SearchRouteCallback callback) {
        super(params, listener);
        request.setType(0);
        this.searchCallback = callback;

        boolean valid = com.didi.navi.outer.json.RouteJsonUtils.isValid(params.getParams());

        if (request.getType() == 0) {
            // Strategy 1 is set only when the config switch is on and the params' JSON passes the
            // validity check; otherwise setStrategy is not called.
            if (NaviConfigUtils.isFirstRouteStrategyEnabled() && valid) {
                request.setStrategy(1);
            }
        }
    }

    @Override
    public void prepare() {
        super.prepare();
        startTime = HWSystem.currentTime();
    }

    @Override
    public void onRetry(int count) {
        HWLog.i("req", "FirstRouteRequester onRetry = " + count);

        // Each retry is tracked as a new start with type 0 and the scene-session key, the same way
        // onStart tracks it.
        NavigationGlobal.NavTracker.trackNavStart("selfdriving", 0, getScene() + "-" + getSessionKey());
    }

    @Override
    public boolean shouldRetry(int errorCode) {
        switch (errorCode) {
            // 不需要重试
            case 30007:
            case 30009:
            case 30014:
            case 30030:
            case 30040:
            case 31005:
            case 30011:
            case 30012:
            case 40000:
                return false;
            // 需要重试
            case 40001:
                return true;
            default:
                // Unlisted codes from 20000 to 29999 stop retrying, and any other unlisted code
                // breaks out of the switch and retries. For example, 25000 gives false, while
                // 30001 or 50000 gives true.
                if (errorCode >= 20000 && errorCode < 30000) {
                    return false;
                }
                break;
        }

        return true;
    }

    @Override
    public void onStart() {
        HWLog.i("req", "FirstRouteRequester onStart " + hashCode());
        searchCallback.startSearch();

        NavigationGlobal.NavTracker.trackNavStart("selfdriving", 0, getScene() + "-" + getSessionKey());
    }

    @Override
    public int getPriority() {
        return 10;
    }

    @Override
    public long getRetryDelay(int count) {
        // Counts 0–1 wait 5 s, 2–6 wait 10 s, 7–11 wait 15 s, 12–16 wait 30 s, 17–21 wait 60 s,
        // 22–26 wait 120 s and every later count waits 300 s; for example, count 8 returns 15000.
        if (count < 2) {
            return 5000;
        } else if (count < 7) {
            return 10000;
        } else if (count < 12) {
            return 15000;
        } else if (count < 17) {
            return 30000;
        } else if (count < 22) {
            return 60000;
        } else if (count < 27) {
            return 120000;
        } else {
            return 300000;
        }
    }

    @Override
    public void onStop(@NonNull RequestResult result) {
        HWLog.i("req", "FirstRouteRequester onStop," + result.toString() + "  costTime =" + (HWSystem.currentTime() - startTime) + " ,hash = " + hashCode());

        SearchRouteResultWrapper wrapper = new SearchRouteResultWrapper.Builder()
                .setRoutes(result.routes)
                .setErrorCode(result.errorCode)
                .setRequest(result.request)
                .build();


        searchCallback.onSearchResult(wrapper);

        // onSearchResult has already been called either way. No-route is signalled only when
        // retryCount has reached 10 (the getPriority value) and the routes are null or empty.
        if (retryCount >= getPriority() && (result.routes == null || result.routes.size() == 0)) {
            searchCallback.onNoRoute();
        }

        String scene = getScene() + "-" + getSessionKey();
        // Non-empty routes count as success whatever the errorCode is. Null or empty routes are
        // reported as failure unless the code matches 90000.
        if (result.routes != null && result.routes.size() > 0) {
            NavigationGlobal.NavTracker.trackRouteSuccess(result.errorCode, OMEGA_TAG, 0, scene);
        } else {
            // 90000 不上报失败
            if (!String.valueOf(90000).equals(result.errorCode)) {
                NavigationGlobal.NavTracker.trackRouteFail(OMEGA_TAG, result.errorCode, 0, scene);
            }
        }
    }
}
