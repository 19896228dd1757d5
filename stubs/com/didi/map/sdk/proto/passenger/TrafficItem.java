// Stand-in for the passenger SDK's generated protobuf message TrafficItem (com.didi.map.sdk.proto.passenger, not served): one traffic status run of a route, encoded by the served wire runtime.
package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class TrafficItem extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer status;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer startIndex;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer endIndex;
    @ProtoField(tag = 4)
    public final DoublePoint startPoint;
    @ProtoField(tag = 5)
    public final DoublePoint endPoint;

    public TrafficItem(Integer status, Integer startIndex, Integer endIndex, DoublePoint startPoint, DoublePoint endPoint) {
        this.status = status;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }
}
