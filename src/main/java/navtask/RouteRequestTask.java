/*
 * A FirstRouteRequester that drops the context and passes params and the callback on, with null as
 * the second argument.
 */
package navtask;

import app.route.request.FirstRouteRequester;
import navcallback.NaviCallbacks;
import navparam.NaviContext;
import navparam.NaviParams;

/** A first route request made by a planner. */
public class RouteRequestTask extends FirstRouteRequester {
    public RouteRequestTask(NaviContext context, NaviParams params, NaviCallbacks.Callback callback) {
        super(params, null, callback);
    }
}
