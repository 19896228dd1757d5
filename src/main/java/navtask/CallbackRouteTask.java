/*
 * Bridges a base card presenter to a RoutesCallback: when the request stops, its routes and error
 * code go to that callback.
 */
package navtask;

import androidx.annotation.NonNull;

import app.route.request.BaseCardPresenter;
import app.route.request.RequestResult;
import navcallback.NaviCallbacks;
import navparam.NaviContext;
import navparam.NaviParams;

/** A route request whose routes go to its callback; its mode is the request's strategy. */
public class CallbackRouteTask extends BaseCardPresenter {
    public final NaviCallbacks.RoutesCallback routesCallback;

    public CallbackRouteTask(NaviContext context, NaviParams params, NaviCallbacks.RoutesCallback routesCallback) {
        // The context argument is not passed on; the base receives only params and null.
        super(params, null);
        this.routesCallback = routesCallback;
    }

    public void setListener(NaviCallbacks.RequestListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        request.setStrategy(mode);
    }

    @Override
    public void onStop(@NonNull RequestResult result) {
        // routesCallback must be non-null, or this call throws.
        routesCallback.onRoutes(result.routes, result.errorCode);
    }
}
