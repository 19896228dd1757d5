// Stand-in for the passenger SDK's generated protobuf message MapPassengeOrderRouteRes (com.didi.map.sdk.proto.passenger, not served): the order's route as the route server answers it (id, packed points, traffic, lights, ETA), encoded by the served wire runtime.
package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

public final class MapPassengeOrderRouteRes extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long routeId;
    @ProtoField(tag = 2)
    public final DiffGeoPoints routePoints;
    @ProtoField(tag = 3, label = Message.Label.REPEATED)
    public final List<TrafficItem> traffic;
    @ProtoField(tag = 4)
    public final RouteFeature rf;
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer eta;

    public MapPassengeOrderRouteRes(Long routeId, DiffGeoPoints routePoints, List<TrafficItem> traffic, RouteFeature rf, Integer eta) {
        this.routeId = routeId;
        this.routePoints = routePoints;
        this.traffic = immutableCopyOf(traffic);
        this.rf = rf;
        this.eta = eta;
    }
}
