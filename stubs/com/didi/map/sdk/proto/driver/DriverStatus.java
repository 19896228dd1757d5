// Stand-in for the map SDK's generated protobuf message DriverStatus (com.didi.map.sdk.proto.driver, not served): the
// driver's place and state as the location upload reports it, encoded by the served wire runtime.
package com.didi.map.sdk.proto.driver;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DriverStatus extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String driverId;
    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double lat;
    @ProtoField(tag = 3, type = Message.Datatype.DOUBLE)
    public final Double lng;
    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long timestamp;

    public DriverStatus(String driverId, Double lat, Double lng, Long timestamp) {
        this.driverId = driverId;
        this.lat = lat;
        this.lng = lng;
        this.timestamp = timestamp;
    }

    private DriverStatus(Builder builder) {
        this(builder.driverId, builder.lat, builder.lng, builder.timestamp);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DriverStatus)) {
            return false;
        }
        DriverStatus o = (DriverStatus) other;
        return equals(driverId, o.driverId) && equals(lat, o.lat) && equals(lng, o.lng) && equals(timestamp, o.timestamp);
    }

    @Override
    public int hashCode() {
        // This stub hashes driverId alone, so statuses that differ only in place or time get the
        // same hash; a Wire-generated message mixes the hash of every field and caches the result.
        return driverId != null ? driverId.hashCode() : 0;
    }

    public static final class Builder extends Message.Builder<DriverStatus> {
        public String driverId;
        public Double lat;
        public Double lng;
        public Long timestamp;

        public Builder driverId(String driverId) {
            this.driverId = driverId;
            return this;
        }

        public Builder lat(Double lat) {
            this.lat = lat;
            return this;
        }

        public Builder lng(Double lng) {
            this.lng = lng;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public DriverStatus build() {
            return new DriverStatus(this);
        }
    }
}
