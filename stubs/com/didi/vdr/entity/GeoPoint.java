// Stand-in for the VDR SDK's track point (com.didi.vdr.entity, outside code): a point of the matched track.
package com.didi.vdr.entity;

public class GeoPoint {
    public double lon;
    public double lat;
}
