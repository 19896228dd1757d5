/*
 * Request of type 4 whose hooks do nothing: it never retries, has priority 0, and makes no
 * callback or tracking call on start or stop.
 */
package app.route.request;

import androidx.annotation.NonNull;

import routing.RequestListener;
import routing.RequestParams;

public class NoopRouteRequester extends BaseCardPresenter {
    public NoopRouteRequester(RequestParams params, RequestListener listener) {
        super(params, listener);
        request.setType(4);
    }


    @Override
    public void onRetry(int count) {

    }

    @Override
    public boolean shouldRetry(int errorCode) {
        // Returning false for every code means a failed request is never retried.
        return false;
    }

    @Override
    public void onStart() {
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void onStop(@NonNull RequestResult result) {

    }
}
