/*
 * Packs a GpsData into a fixed 42-byte frame and back; subclasses change only the leading type
 * byte by overriding type().
 */
package i;

import com.didi.bluetooth.protocol.base.BaseBLEData;

import java.nio.ByteBuffer;

import g.BleMessageType;
import h.BleCodec;

/** A fix: type, longitude, latitude, accuracy, bearing, speed, altitude (floats), source (byte), the two timestamps (longs). */
public class GpsCodec implements BleCodec {
    protected int type() {
        return BleMessageType.TYPE_GPS;
    }

    @Override
    public byte[] encode(BaseBLEData data, String password) {
        GpsData gps = (GpsData) data;
        // 42 bytes = 1 type byte + 6 floats × 4 + 1 source byte + 2 longs × 8; ByteBuffer writes
        // big-endian by default.
        return ByteBuffer.allocate(42).put((byte) type()).putFloat(gps.longitude).putFloat(gps.latitude)
                .putFloat(gps.accuracy).putFloat(gps.bearing).putFloat(gps.speed).putFloat(gps.altitude)
                .put(gps.source).putLong(gps.locationTimestamp).putLong(gps.mobileTimestamp).array();
    }

    @Override
    public BaseBLEData decode(byte[] data, String password) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        GpsData gps = new GpsData();
        // The type comes from the frame rather than from type(), masked to 0..255 so that a byte
        // above 127 does not turn negative.
        gps.type = buffer.get() & 0xff;
        gps.longitude = buffer.getFloat();
        gps.latitude = buffer.getFloat();
        gps.accuracy = buffer.getFloat();
        gps.bearing = buffer.getFloat();
        gps.speed = buffer.getFloat();
        gps.altitude = buffer.getFloat();
        gps.source = buffer.get();
        gps.locationTimestamp = buffer.getLong();
        gps.mobileTimestamp = buffer.getLong();
        return gps;
    }
}
