/*
 * Runs a route search with a different strategy as request type 5 with priority 0. onStop hands
 * the routes and error code to the search callback, with no tracking and no request set on the
 * wrapper. Retries follow an explicit allow list and deny list, with range checks for every other
 * code.
 */
package app.route.request;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import navigation.NavigationCallbacks;
import routing.RequestListener;
import routing.RequestParams;

/**
 * 不同算路策略
 */
public class MultiRouteRequester extends BaseCardPresenter {

    public NavigationCallbacks.SearchRouteCallback searchCallback;

    public MultiRouteRequester(RequestParams params, RequestListener listener, NavigationCallbacks.SearchRouteCallback callback) {
        super(params, listener);
        request.setType(5);
        this.searchCallback = callback;
    }

    public MultiRouteRequester(navparam.NaviContext context, navparam.NaviParams params, navcallback.NaviCallbacks.Callback callback) {
        // Delegates to the main constructor with a null listener.
        this(params, null, callback);
    }

    @Override
    public void onRetry(int count) {
        HWLog.i("req", "MultiRouteRequester onRetry");
    }

    @Override
    public boolean shouldRetry(int errorCode) {
        // The explicit cases are checked before the ranges, so 30000 and 30008 still retry even
        // though the default branch rejects every unlisted code from 10000 up.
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
            case 40000:
                return false;
            default:
                // Any unlisted code from 10000 upward returns false. Only unlisted codes below
                // 10000, including zero and negatives, reach the final return true; for example,
                // 90000 gives false and 500 gives true.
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
        HWLog.i("req", "MultiRouteRequester onStart");
        searchCallback.startSearch();
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void onStop(@NonNull RequestResult result) {
        HWLog.i("req", "MultiRouteRequester onStop, errorCode = " + result.errorCode);
        // The wrapper carries only the routes and the error code.
        searchCallback.onSearchResult(
                new SearchRouteResultWrapper.Builder()
                        .setRoutes(result.routes)
                        .setErrorCode(result.errorCode)
                        .build());
    }
}
