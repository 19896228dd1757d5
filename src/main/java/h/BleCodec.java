/*
 * Each direction receives the password, so a codec can use it for any message that carries it.
 */
package h;

import com.didi.bluetooth.protocol.base.BaseBLEData;

/**
 * Turns one message type into bytes and back. The wire is the type byte, then the type's fields
 * big-endian; password is the link's timer (the verify messages carry it).
 */
public interface BleCodec {
    byte[] encode(BaseBLEData data, String password);

    BaseBLEData decode(byte[] data, String password);
}
