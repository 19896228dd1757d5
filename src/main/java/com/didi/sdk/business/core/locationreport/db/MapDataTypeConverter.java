/*
 * Acts as a Room type converter that stores a MapTrackExtraPointData protobuf as a byte blob and
 * parses it back with Wire. A null object is written as an empty array, and an empty or null blob
 * reads back as null, so a null field survives the round trip.
 */
package com.didi.sdk.business.core.locationreport.db;

import androidx.room.TypeConverter;

import com.didi.mapbizinterface.protobuf.MapTrackExtraPointData;
import com.squareup.wire.Wire;

public final class MapDataTypeConverter {

    private MapDataTypeConverter() {
    }

    @TypeConverter
    public static MapTrackExtraPointData fromBytes(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }

        final Wire wire = new Wire();
        try {
            return wire.parseFrom(bytes, MapTrackExtraPointData.class);
        } catch (Exception e) {
            return null;
        }
    }

    @TypeConverter
    public static byte[] toBytes(MapTrackExtraPointData payload) {
        if (payload == null) {
            return new byte[0];
        }

        return payload.toByteArray();
    }
}
