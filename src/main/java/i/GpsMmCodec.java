/*
 * Reuses GpsCodec's encoding but writes TYPE_GPS_MM as the leading byte.
 */
package i;

import g.BleMessageType;

/** A map-matched fix: GpsCodec's layout under TYPE_GPS_MM. */
public class GpsMmCodec extends GpsCodec {
    @Override
    protected int type() {
        return BleMessageType.TYPE_GPS_MM;
    }
}
