/*
 * Appends typed, length-prefixed records into one growing trace file until rotate makes the next
 * write start another. Every send goes through the synchronized write, so records never
 * interleave, and each write opens and closes the file, so a record is flushed in full when write
 * returns.
 */
package vdr.trace;

import android.content.Context;
import android.os.Handler;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the trace records VdrTraceManager builds: each goes, as [type byte][length int][bytes],
 * to the current trace file under files/vdr_trace. Called on the trace thread (setHandler).
 */
public class VdrDataSender {
    /**
     * These values are written as the record's type byte; all of them fit in one byte.
     */
    public static final int TYPE_GPS = 1;
    public static final int TYPE_GNSS_MEASUREMENTS = 2;
    public static final int TYPE_SLOPE = 3;
    public static final int TYPE_TUNNEL = 4;
    public static final int TYPE_NAV = 5;
    public static final int TYPE_SENSOR = 6;
    public static final int TYPE_TEXT = 7;

    private static volatile VdrDataSender instance;
    private final File dir;
    private File current;
    /**
     * Stored for callers through getHandler; the writes here do not use it.
     */
    private Handler handler;

    private VdrDataSender(Context context) {
        dir = new File(context.getFilesDir(), "vdr_trace");
    }

    public static VdrDataSender getInstance(Context context) {
        if (instance == null) {
            synchronized (VdrDataSender.class) {
                if (instance == null) {
                    instance = new VdrDataSender(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
    }

    public synchronized Handler getHandler() {
        return handler;
    }

    /** The file records go to now; a new one is begun on the first record and after rotate(). */
    public synchronized File getCurrentFile() {
        if (current == null) {
            // Only the name is chosen here; the file itself appears on the first append, named
            // like trace_<millis>.bin.
            current = new File(dir, "trace_" + System.currentTimeMillis() + ".bin");
        }
        return current;
    }

    /** Later records go to a new file (TraceScheduler's periodic task). */
    public synchronized void rotate() {
        // Clears the name only; the next write picks a new timestamped file.
        current = null;
    }

    public void sendGpsTrace(byte[] bytes) {
        write(TYPE_GPS, bytes);
    }

    public void sendGnssMeasurements(byte[] bytes) {
        write(TYPE_GNSS_MEASUREMENTS, bytes);
    }

    public void sendSlopeData(byte[] bytes) {
        write(TYPE_SLOPE, bytes);
    }

    public void sendTunnelData(byte[] bytes) {
        write(TYPE_TUNNEL, bytes);
    }

    public void sendNavData(byte[] bytes) {
        write(TYPE_NAV, bytes);
    }

    public void sendSensorData(byte[] bytes) {
        write(TYPE_SENSOR, bytes);
    }

    public void sendText(byte[] bytes) {
        write(TYPE_TEXT, bytes);
    }

    private synchronized void write(int type, byte[] bytes) {
        // A null payload writes nothing, so no header is left without a body.
        if (bytes == null) {
            return;
        }
        File file = getCurrentFile();
        // Recreated on every write, so a deleted folder does not stop tracing.
        dir.mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file, true))) {
            out.writeByte(type);
            // A big-endian int: a 3-byte GPS record is 01 00 00 00 03 followed by the 3 bytes, 8
            // bytes in all.
            out.writeInt(bytes.length);
            out.write(bytes);
        } catch (IOException e) {
            // A failed write is logged and the record dropped; the next write tries the same file
            // again.
            gnss.Logger2.getInstance().warn("trace write fail:" + e.getMessage());
        }
    }
}
