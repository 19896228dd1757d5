// Stand-in for the map SDK's MapTrackExtraPointData protobuf: the extra data kept with a track point (its fix source and local time).
package com.didi.mapbizinterface.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MapTrackExtraPointData extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String source;

    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long local_time;

    public MapTrackExtraPointData(String source, Long local_time) {
        this.source = source;
        this.local_time = local_time;
    }

    private MapTrackExtraPointData(Builder builder) {
        this(builder.source, builder.local_time);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MapTrackExtraPointData)) return false;
        MapTrackExtraPointData o = (MapTrackExtraPointData) other;
        return equals(source, o.source) && equals(local_time, o.local_time);
    }

    @Override
    public int hashCode() {
        int result = source != null ? source.hashCode() : 0;
        return result * 37 + (local_time != null ? local_time.hashCode() : 0);
    }

    public static final class Builder extends Message.Builder<MapTrackExtraPointData> {
        public String source;
        public Long local_time;

        public Builder() {
        }

        public Builder(MapTrackExtraPointData message) {
            super(message);
            if (message == null) return;
            this.source = message.source;
            this.local_time = message.local_time;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder local_time(Long local_time) {
            this.local_time = local_time;
            return this;
        }

        @Override
        public MapTrackExtraPointData build() {
            return new MapTrackExtraPointData(this);
        }
    }
}
