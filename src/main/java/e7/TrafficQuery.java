/*
 * Looks up the traffic segments of a route by its string id.
 */
package e7;

import java.util.List;

public interface TrafficQuery {
    List<TrafficSegment> query(String routeID);
}
