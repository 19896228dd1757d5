/*
 * Reports either a loaded segment list with its request uid, or a failure.
 */
package navcallback;

import navmodel.RouteSegment;

import java.util.ArrayList;

public interface SegmentLoadCallback {
    void onSegmentsLoaded(ArrayList<RouteSegment> segmentList, String requestUid);
    void onLoadFailed();
}
