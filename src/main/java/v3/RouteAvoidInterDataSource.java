/*
 * A pull contract for route-avoid icons: check hasNewData, draw getInfoList, then call
 * markConsumed to tell the source they were drawn.
 */
package v3;

import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;

import java.util.List;

/** Where the route-avoid icons come from: the places of the route, and whether they are new since last drawn. */
public interface RouteAvoidInterDataSource {
    List<NavRouteAvoidInterInfo> getInfoList();

    boolean hasNewData();

    /** The places were drawn. */
    void markConsumed();
}
