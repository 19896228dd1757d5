// Stand-in for the passenger SDK's generated protobuf message RouteFeature (com.didi.map.sdk.proto.passenger, not served): the route's traffic lights, encoded by the served wire runtime.
package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

public final class RouteFeature extends Message {
    @ProtoField(tag = 1, label = Message.Label.REPEATED)
    public final List<TrafficLighInfo> trafficLights;

    public RouteFeature(List<TrafficLighInfo> trafficLights) {
        this.trafficLights = immutableCopyOf(trafficLights);
    }
}
