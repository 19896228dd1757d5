/*
 * Implementations get the attach and segment info on each update; updateAttach passes the attach
 * info alone.
 */
package t2;

/** Moves the map view with the car: each matched place and guidance segment, or the last place on the route. */
public interface MapViewUpdater {
    void updateMapView(ba.AttachInfo attachInfo, ba.SegmentInfo segmentInfo, boolean flag);

    void updateAttach(ba.AttachInfo attachInfo);
}
