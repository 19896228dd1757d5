/*
 * The route list and the error code arrive together in one call.
 */
package callback;

import java.util.List;

/** Told the routes the navigation planned when it started ("0": planned). */
public interface RouteCallback {
    void onFinishToSearch(List<model.NaviRoute> routes, String errorCode);
}
