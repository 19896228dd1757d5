/*
 * Route task type that passes its context, parameters and routes callback unchanged to
 * CallbackRouteTask and adds no behavior of its own.
 */
package app.route.request;

import navcallback.NaviCallbacks;
import navparam.NaviContext;
import navparam.NaviParams;
import navtask.CallbackRouteTask;

/** A drive route request asked again on its caller's timer: its routes go to its callback. */
public class TimedDriveRouteTask extends CallbackRouteTask {
    public TimedDriveRouteTask(NaviContext context, NaviParams params, NaviCallbacks.RoutesCallback routesCallback) {
        super(context, params, routesCallback);
    }
}
