// Stand-in for the passenger SDK's generated protobuf message TrafficLighInfo (com.didi.map.sdk.proto.passenger, not served): where a traffic light stands on the route, encoded by the served wire runtime.
package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class TrafficLighInfo extends Message {
    @ProtoField(tag = 1)
    public final DoublePoint point;

    public TrafficLighInfo(DoublePoint point) {
        this.point = point;
    }
}
