/*
 * Receives a navigator's route planning result as a list of routes plus an error code, in one
 * call.
 */
package e0;

import java.util.List;

/** Told the routes a navigator planned ("0": planned; none on a failure). */
public interface RouteCallback {
    void onFinishToSearch(List<g0.Route> routes, String errorCode);
}
