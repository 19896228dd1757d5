/*
 * A plain data holder for one route camera: type, speed, position and a high-risk flag.
 */
package v2;

import com.didi.map.outer.model.LatLng;

/** An electronic eye on the route as the engine reports it. */
public class CameraInfo {
    public int eyeType;
    public int speed;
    public LatLng mapPoint;
    public boolean isHighRisk;
}
