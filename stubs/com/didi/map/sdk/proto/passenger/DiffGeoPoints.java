// Stand-in for the passenger SDK's generated protobuf message DiffGeoPoints (com.didi.map.sdk.proto.passenger, not served): a base place and the latitude/longitude steps from it, encoded by the served wire runtime.
package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

public final class DiffGeoPoints extends Message {
    @ProtoField(tag = 1)
    public final DoublePoint base;
    @ProtoField(tag = 2, type = Message.Datatype.SINT32, label = Message.Label.REPEATED)
    public final List<Integer> dlats;
    @ProtoField(tag = 3, type = Message.Datatype.SINT32, label = Message.Label.REPEATED)
    public final List<Integer> dlngs;

    public DiffGeoPoints(DoublePoint base, List<Integer> dlats, List<Integer> dlngs) {
        this.base = base;
        this.dlats = immutableCopyOf(dlats);
        this.dlngs = immutableCopyOf(dlngs);
    }
}
