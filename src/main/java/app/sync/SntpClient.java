/*
 * Queries an NTP server once over UDP and records the corrected time. requestTime stamps a 48-byte
 * client request with writeTimestamp, then reads the reply's originate, receive and transmit
 * timestamps through readTimestamp and readUnsigned32. ntpTime, syncTicks and roundTripDelay hold
 * the results of the last successful request and are read through the getters.
 */
package app.sync;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class SntpClient {
    public static final int CLIENT_MODE = 3;
    public static final String TAG = "SntpClient";
    public static final int NTP_PACKET_SIZE = 48;
    public static final int NTP_PORT = 123;
    public static final int NTP_VERSION = 3;
    /**
     * Seconds from the start of the NTP era in 1900 to the Unix epoch in 1970.
     */
    public static final long NTP_TO_UNIX_EPOCH_OFFSET = 2208988800L;
    public static final int ORIGINATE_TIMESTAMP_OFFSET = 24;
    public static final int RECEIVE_TIMESTAMP_OFFSET = 32;
    public static final int REFERENCE_TIMESTAMP_OFFSET = 16;
    public static final int TRANSMIT_TIMESTAMP_OFFSET = 40;
    /**
     * Corrected wall time in ms at the moment syncTicks was read, so the current time is ntpTime +
     * (elapsedRealtime() - syncTicks).
     */
    public long ntpTime;
    public long roundTripDelay;
    public long syncTicks;

    /**
     * Converts a 64-bit NTP timestamp (32-bit seconds, then a 32-bit binary fraction) to Unix ms;
     * a fraction of 0x80000000 gives 2147483648 * 1000 / 2^32 = 500 ms.
     */
    public final long readTimestamp(byte[] buffer, int offset) {
        return ((readUnsigned32(buffer, offset + 4) * 1000) / 4294967296L) + ((readUnsigned32(buffer, offset + 0) - NTP_TO_UNIX_EPOCH_OFFSET) * 1000);
    }

    public final long readUnsigned32(byte[] buffer, int offset) {
        int b0 = buffer[offset + 0];
        int b1 = buffer[offset + 1];
        int b2 = buffer[offset + 2];
        int b3 = buffer[offset + 3];
        // Bytes are signed, so a set top bit is mapped back into 0..255: byte -1 gives (-1 & 127)
        // + 128 = 255.
        if ((b0 & 128) == 128) {
            b0 = (b0 & 127) + 128;
        }
        if ((b1 & 128) == 128) {
            b1 = (b1 & 127) + 128;
        }
        if ((b2 & 128) == 128) {
            b2 = (b2 & 127) + 128;
        }
        if ((b3 & 128) == 128) {
            b3 = (b3 & 127) + 128;
        }
        return ((((((long) b0) << 24) + (((long) b1) << 16)) + (((long) b2) << 8)) + ((long) b3));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }

    public final void writeTimestamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000;
        long ntpSeconds = seconds + NTP_TO_UNIX_EPOCH_OFFSET;
        buffer[offset + 0] = (byte) ((int) (ntpSeconds >> 24));
        buffer[offset + 1] = (byte) ((int) (ntpSeconds >> 16));
        buffer[offset + 2] = (byte) ((int) (ntpSeconds >> 8));
        buffer[offset + 3] = (byte) ((int) ntpSeconds);
        // Scales the ms within the second to a 32-bit fraction: 250 ms gives 2^32 * 250 / 1000 =
        // 0x40000000.
        long fraction = ((4294967296L * (time - (seconds * 1000))) / 1000);
        buffer[offset + 4] = (byte) ((int) (fraction >> 24));
        buffer[offset + 5] = (byte) ((int) (fraction >> 16));
        buffer[offset + 6] = (byte) ((int) (fraction >> 8));
        // lowest byte of the fraction is randomized
        buffer[offset + 7] = (byte) ((int) (Math.random() * 255));
    }

    public long getNtpTime() {
        return this.ntpTime;
    }

    public long getRoundTripDelay() {
        return this.roundTripDelay;
    }

    public long getSyncTicks() {
        return this.syncTicks;
    }

    /**
     * Returns true and sets the fields only after a full exchange; any Exception, including a
     * receive that exceeds timeout ms, returns false and leaves the fields unchanged.
     */
    public boolean requestTime(String host, int timeout) {
        Exception exception;
        Throwable throwable;
        DatagramSocket socket = null;
        try {
            DatagramSocket openedSocket = new DatagramSocket();
            try {
                openedSocket.setSoTimeout(timeout);
                InetAddress address = InetAddress.getByName(host);
                byte[] buffer = new byte[NTP_PACKET_SIZE];
                DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, NTP_PORT);
                // NTP_VERSION << 3 | CLIENT_MODE
                buffer[0] = (byte) 27;
                long localTime = System.currentTimeMillis();
                // Monotonic ticks time the round trip even if the wall clock changes during the
                // request.
                long requestTicks = SystemClock.elapsedRealtime();
                writeTimestamp(buffer, TRANSMIT_TIMESTAMP_OFFSET, localTime);
                openedSocket.send(request);
                openedSocket.receive(new DatagramPacket(buffer, buffer.length));
                long responseTicks = SystemClock.elapsedRealtime();
                long roundTripTime = responseTicks - requestTicks;
                // Estimates the local wall time at the moment the reply arrived.
                localTime += roundTripTime;
                // Servers echo the request's transmit timestamp in this field, so this is the send
                // time written above.
                long originateTime = readTimestamp(buffer, ORIGINATE_TIMESTAMP_OFFSET);
                long receiveTime = readTimestamp(buffer, RECEIVE_TIMESTAMP_OFFSET);
                long transmitTime = readTimestamp(buffer, TRANSMIT_TIMESTAMP_OFFSET);
                // Example: originate 1000, receive 1600, transmit 1610 and local 1220 give (600 +
                // 390) / 2 = 495 ms.
                long clockOffset = (((receiveTime - originateTime) + (transmitTime - localTime)) / 2);
                new StringBuilder("clockOffset: ").append(clockOffset);
                this.ntpTime = localTime + clockOffset;
                this.syncTicks = responseTicks;
                // Round trip minus the server's processing time, which is 220 - 10 = 210 ms in the
                // example.
                this.roundTripDelay = roundTripTime - (transmitTime - receiveTime);
                if (openedSocket != null) {
                    openedSocket.close();
                }
                return true;
            } catch (Exception e) {
                exception = e;
                socket = openedSocket;
                try {
                    new StringBuilder("request time failed: ").append(exception);
                    if (socket != null) {
                        socket.close();
                    }
                    return false;
                } catch (Throwable t) {
                    throwable = t;
                    if (socket != null) {
                        socket.close();
                    }
                    throw rethrow(throwable);
                }
            } catch (Throwable t) {
                // Only throwables that are not Exceptions, such as errors, reach here; they close
                // the socket and propagate.
                throwable = t;
                socket = openedSocket;
                if (socket != null) {
                    socket.close();
                }
                throw rethrow(throwable);
            }
        } catch (Exception e) {
            exception = e;
            new StringBuilder("request time failed: ").append(exception);
            if (socket != null) {
                socket.close();
            }
            return false;
        } catch (Throwable t) {
            throwable = t;
            if (socket != null) {
                socket.close();
            }
            throw rethrow(throwable);
        }
    }
}
