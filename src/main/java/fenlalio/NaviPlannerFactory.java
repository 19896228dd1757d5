/*
 * Wraps each kind of route request in an INaviPlanner. Every factory method builds one task object
 * right away from the context, params and whatever callback it takes. It then returns an anonymous
 * planner whose execute and cancel forward straight to that task. Nothing runs until the caller
 * invokes execute on the returned planner. The two methods that take a listener and a mode set
 * both on the task before wrapping it. The class keeps no state of its own, and each planner
 * captures exactly one task.
 */
package fenlalio;

import com.didi.hawiinav.v2.request.planner.INaviPlanner;

import navcallback.NaviCallbacks.Callback;
import navcallback.NaviCallbacks.RequestListener;
import navcallback.NaviCallbacks.RoutesCallback;

import navtask.BikeRouteTask;
import navtask.CallbackRouteTask;
import navtask.DriveRouteTask;
import app.route.request.MultiRouteRequester;
import navtask.RouteRequestTask;
import app.route.request.SelfDrivingPresenter;
import navtask.StartRouteTask;
import app.route.request.TimedDriveRouteTask;
import app.route.request.TransitRouteTask;

import navparam.NaviContext;
import navparam.NaviParams;

/**
 * Holds only static factories; every returned planner captures its task in a final local, so
 * repeated calls on one planner act on the same task instance.
 */
public class NaviPlannerFactory {
    /**
     * The task is created eagerly, so its constructor runs when the planner is requested rather
     * than when it is executed.
     */
    public static INaviPlanner createSelfDrivingRoute(NaviContext context, NaviParams params, Callback callback) {
        final SelfDrivingPresenter task = new SelfDrivingPresenter(context, params, callback);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                task.cancel();
            }

            @Override  // com.didi.hawiinav.v2.request.planner.INaviPlanner
            public void execute() {
                task.execute();
            }
        };
    }

    public static INaviPlanner createRouteRequest(NaviContext context, NaviParams params, Callback callback) {
        final RouteRequestTask task = new RouteRequestTask(context, params, callback);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                task.cancel();
            }

            @Override  // com.didi.hawiinav.v2.request.planner.INaviPlanner
            public void execute() {
                task.execute();
            }
        };
    }

    /**
     * Unlike the Callback-based factories, this one reports through RoutesCallback and also takes
     * a RequestListener and an int mode, both handed to the task.
     */
    public static INaviPlanner createRouteWithCallback(NaviContext context, NaviParams params, RoutesCallback routesCallback, RequestListener listener, int mode) {
        final CallbackRouteTask task = new CallbackRouteTask(context, params, routesCallback);
        // Listener and mode are set before the planner is returned, so they are already in place
        // by the time execute can be called.
        task.setListener(listener);
        task.setMode(mode);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                task.cancel();
            }

            @Override  // com.didi.hawiinav.v2.request.planner.INaviPlanner
            public void execute() {
                task.execute();
            }
        };
    }

    public static INaviPlanner createDriveRoute(NaviContext context, NaviParams params, Callback callback) {
        final DriveRouteTask task = new DriveRouteTask(context, params, callback);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                task.cancel();
            }

            @Override  // com.didi.hawiinav.v2.request.planner.INaviPlanner
            public void execute() {
                task.execute();
            }
        };
    }

    /**
     * Takes no callback, so the task receives only context and params.
     */
    public static INaviPlanner createStartRoute(NaviContext context, NaviParams params) {
        final StartRouteTask task = new StartRouteTask(context, params);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                task.cancel();
            }

            @Override  // com.didi.hawiinav.v2.request.planner.INaviPlanner
            public void execute() {
                task.execute();
            }
        };
    }

    public static INaviPlanner createMultiRoute(NaviContext context, NaviParams params, Callback callback) {
        final MultiRouteRequester task = new MultiRouteRequester(context, params, callback);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                task.cancel();
            }

            @Override  // com.didi.hawiinav.v2.request.planner.INaviPlanner
            public void execute() {
                task.execute();
            }
        };
    }

    /**
     * Bike routes report through RoutesCallback and, unlike createRouteWithCallback, get no
     * listener or mode.
     */
    public static INaviPlanner createBikeRoute(NaviContext context, NaviParams params, RoutesCallback routesCallback) {
        final BikeRouteTask task = new BikeRouteTask(context, params, routesCallback);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                task.cancel();
            }

            @Override  // com.didi.hawiinav.v2.request.planner.INaviPlanner
            public void execute() {
                task.execute();
            }
        };
    }

    /**
     * Same setup as createRouteWithCallback: listener and mode are applied to the timed task
     * before it is wrapped.
     */
    public static INaviPlanner createTimedDriveRoute(NaviContext context, NaviParams params, RoutesCallback routesCallback, RequestListener listener, int mode) {
        final TimedDriveRouteTask task = new TimedDriveRouteTask(context, params, routesCallback);
        task.setListener(listener);
        task.setMode(mode);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                task.cancel();
            }

            @Override  // com.didi.hawiinav.v2.request.planner.INaviPlanner
            public void execute() {
                task.execute();
            }
        };
    }

    /**
     * Transit requests use the plain Callback, like the self-driving, route-request, drive and
     * multi-route factories.
     */
    public static INaviPlanner createTransitRoute(NaviContext context, NaviParams params, Callback callback) {
        final TransitRouteTask task = new TransitRouteTask(context, params, callback);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                task.cancel();
            }

            @Override  // com.didi.hawiinav.v2.request.planner.INaviPlanner
            public void execute() {
                task.execute();
            }
        };
    }
}
