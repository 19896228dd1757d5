// Stand-in for the passenger SDK's generated protobuf message DoublePoint (com.didi.map.sdk.proto.passenger, not served): a place, encoded by the served wire runtime.
package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DoublePoint extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.DOUBLE)
    public final Double lat;
    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double lng;

    public DoublePoint(Double lat, Double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
