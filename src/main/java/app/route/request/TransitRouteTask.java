/*
 * Transit route task built on FirstRouteRequester, passing it the params and the callback with
 * null between them.
 */
package app.route.request;

import navcallback.NaviCallbacks;
import navparam.NaviContext;
import navparam.NaviParams;

/** A transit route request made by a planner. */
public class TransitRouteTask extends FirstRouteRequester {
    public TransitRouteTask(NaviContext context, NaviParams params, NaviCallbacks.Callback callback) {
        super(params, null, callback);
    }
}
