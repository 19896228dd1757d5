/*
 * Adds no behaviour to CallbackRouteTask, so its routes and error code reach the same callback.
 */
package navtask;

import navcallback.NaviCallbacks;
import navparam.NaviContext;
import navparam.NaviParams;

/** A bike route request: its routes go to its callback. */
public class BikeRouteTask extends CallbackRouteTask {
    public BikeRouteTask(NaviContext context, NaviParams params, NaviCallbacks.RoutesCallback routesCallback) {
        super(context, params, routesCallback);
    }
}
