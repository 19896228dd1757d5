/*
 * Plain mutable holder of an attach result with no logic of its own; both index fields start at -1
 * so an unset index is told apart from shape point 0.
 */
package ba;

import com.didi.map.outer.model.LatLng;

/** Where a fix lies on the route: the place on the route and the fix itself, the road's heading, the speed, the index of the shape point before it (and the engine's own index before any remapping) and how far along that segment. */
public class AttachInfo {
    public LatLng attached;
    public LatLng location;
    public float direction;
    public boolean isValidAttach;
    public int prePointIndex = -1;
    public int orignalPrePointIndex = -1;
    public float velocity;
    public double shapeOffset;
}
