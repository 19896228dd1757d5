/*
 * Plain mutable holder with no logic; prePointIndex starts at -1 so an unbound point is told apart
 * from one before shape point 0, while the other fields take Java defaults (null, 0, false).
 */
package ba;

import com.didi.map.outer.model.LatLng;

/**
 * A location bound to the route: the fix as given (place, heading, accuracy, speed, time) or, as
 * a result, the place on the route, the index of the shape point before it, how far along that
 * segment (0..1) it lies, and whether the fix was close enough to count as attached.
 */
public class BindPoint {
    public LatLng attached;
    public float direction;
    public float locationAccuracy;
    public float velocity;
    public long timeStamp;
    public int prePointIndex = -1;
    public float shapeOffset;
    public boolean isValidAttach;
}
