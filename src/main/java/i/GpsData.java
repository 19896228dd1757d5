/*
 * Mutable fix record whose getType returns the type field. That field is TYPE_GPS by default, and
 * GpsCodec.decode overwrites it with the frame's first byte.
 */
package i;

import com.didi.bluetooth.protocol.base.BaseBLEData;

import g.BleMessageType;

/** A fix sent over the link (TYPE_GPS, or TYPE_GPS_MM for a map-matched one), with BluetoothLocation's fields. */
public class GpsData extends BaseBLEData {
    public int type = BleMessageType.TYPE_GPS;
    public float longitude, latitude, accuracy, bearing, speed, altitude;
    public byte source;
    public long locationTimestamp, mobileTimestamp;

    @Override
    public int getType() {
        return type;
    }
}
