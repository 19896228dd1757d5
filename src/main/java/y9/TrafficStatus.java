/*
 * A plain data holder with public mutable fields and no logic. Whoever fills it sets each field;
 * int fields left unset stay 0, and the two LatLng points stay null.
 */
package y9;

import com.didi.map.outer.model.LatLng;

/**
 * The traffic status of a stretch of route: the shape point indexes and offsets where it starts
 * and ends, its status (and colour), and the traffic event reported there.
 */
public class TrafficStatus {
    public int status;
    public int color;
    public int eventId;
    public int eventType;
    public int informType;
    public int shapeType;
    public int speed;
    public int coorStart;
    public int coorEnd;
    public int beginShapeOffRatio;
    public int endShapeOffRatio;
    public LatLng startPoint;
    public LatLng endPoint;
}
