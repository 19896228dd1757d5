/*
 * Drops the context and hands only params, with null, to NoopRouteRequester; no callback is kept.
 */
package navtask;

import app.route.request.NoopRouteRequester;
import navparam.NaviContext;
import navparam.NaviParams;

/** The route request made when a navigation starts: nobody waits for its answer. */
public class StartRouteTask extends NoopRouteRequester {
    public StartRouteTask(NaviContext context, NaviParams params) {
        super(params, null);
    }
}
