/*
 * Static helpers for a sensor-tracking component: device state queries (screen, lock screen, audio
 * routes, Bluetooth headset permission and connection), numeric summaries over double arrays,
 * expiry checks for timestamped records, and byte helpers for reading streams, zipping and hex
 * parsing. The methods share no mutable state. readStreamToBytes closes its stream through
 * closeQuietly, removeExpired uses isCollectionEmpty and TimeStampedData.isExpire, and
 * isBluetoothHeadsetConnected calls hasBluetoothPermission before it queries the adapter.
 */
package e50;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.model.CollectConfig;
import com.didichuxing.tracklib.model.SensorData;
import com.didichuxing.tracklib.model.TimeStampedData;
import com.peltelin.driver.util.SystemServiceUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DeviceUtils2 {
    public static final String TAG = "Utils";

    public static final String[] APP_PACKAGES = new String[]{
            "com.didichuxing.trackdemo",
            "com.sdu.didi.gsui",
            "com.huaxiaozhu.driver",
            "com.sdu.didi.psnger",
    };

    /** The tracker's log point: its logging is stripped from this build, so nothing is written. */
    public static void log() {
    }

    /**
     * Tests bit 5 of the config flags (mask 0x20, value 32): flags 0x25 gives true, 0x05 gives
     * false.
     */
    public static boolean isBit5Set(@NonNull CollectConfig data) {
        return (data.getFlags() & 0x20) == 32;
    }

    /**
     * Age is measured against the network-time clock, not the device clock. One day is 86,400,000
     * ms, and a timestamp of 0 or below is never treated as old, so an unset time does not read as
     * a day old.
     */
    public static boolean isOlderThanOneDay(long timeStamp) {
        long currentTimeStamp = com.didichuxing.tracklib.component.http.NetworkTime.currentTimeMillis();
        long oneDayMillis = (long) 24 * 60 * 60 * 1000;
        return timeStamp > 0 && (currentTimeStamp - timeStamp) >= oneDayMillis;
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isScreenInteractive(Context context) {
        if (context == null) {
            return false;
        }
        PowerManager powerManager = (PowerManager) SystemServiceUtils.getSystemService(context, Context.POWER_SERVICE);
        return powerManager != null && powerManager.isInteractive();
    }

    /**
     * Reads until end of stream, using the caller's buffer as the chunk size, and closes the
     * stream after a normal read. A null stream gives null rather than an empty array.
     */
    public static byte[] readStreamToBytes(InputStream is, @NonNull byte[] buffer) throws IOException {
        if (is == null) {
            return null;
        }
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int nRead;
        while ((nRead = is.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, nRead);
        }
        closeQuietly(is);
        return byteBuffer.toByteArray();
    }

    /**
     * The three audio-route queries share this pattern: a missing audio service or any exception
     * yields false instead of propagating.
     */
    public static boolean isBluetoothA2dpOn(Context context) {
        try {
            AudioManager mAudioManager = (AudioManager) SystemServiceUtils.getSystemService(context, Context.AUDIO_SERVICE);
            return mAudioManager != null && mAudioManager.isBluetoothA2dpOn();
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Returns a new editor on the file from getSharedPrefs; the caller must apply or commit it for
     * changes to be stored.
     */
    public static SharedPreferences.Editor getPrefsEditor(Context context) {
        return getSharedPrefs(context).edit();
    }

    public static boolean isSpeakerphoneOn(Context context) {
        try {
            AudioManager mAudioManager = (AudioManager) SystemServiceUtils.getSystemService(context, Context.AUDIO_SERVICE);
            return mAudioManager != null && mAudioManager.isSpeakerphoneOn();
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Interleaves the first two components of each sample, so the result is twice the list size:
     * samples (1,2) and (3,4) become [1,2,3,4]. A null or empty list gives null.
     */
    public static double[] toRawArray(List<SensorData> sensorList) {
        if (isCollectionEmpty(sensorList)) {
            return null;
        }
        double[] input = new double[sensorList.size() * 2];
        for (int i = 0; i < sensorList.size(); ++i) {
            input[2 * i] = sensorList.get(i).getData()[0];
            input[2 * i + 1] = sensorList.get(i).getData()[1];
        }
        return input;
    }

    /**
     * From Android 12 (S) only BLUETOOTH_CONNECT is checked; older releases require both coarse
     * location and the legacy BLUETOOTH permission. A null context is always false.
     */
    public static boolean hasBluetoothPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return context != null && context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
        } else {
            return context != null && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    context.checkSelfPermission(Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static boolean isWiredHeadsetOn(Context context) {
        try {
            AudioManager mAudioManager = (AudioManager) SystemServiceUtils.getSystemService(context, Context.AUDIO_SERVICE);
            return mAudioManager != null && mAudioManager.isWiredHeadsetOn();
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Arithmetic mean; null or empty input returns 0.0, the same value as a true zero mean.
     */
    public static double average(double[] values) {
        double sum = 0.0;
        if (values != null && values.length > 0) {
            for (double value : values) {
                sum += value;
            }
            sum = sum / values.length;
        }
        return sum;
    }

    /**
     * The cast truncates toward zero: 1.2345 s gives 1234 ms, and -0.0009 s gives 0.
     */
    public static long secondsToMillis(double seconds) {
        return (long) (1000 * seconds);
    }

    /**
     * Uses one fixed file name in private mode, so getPrefsEditor and every caller of this method
     * see the same stored values.
     */
    public static SharedPreferences getSharedPrefs(Context context) {
        return context.getSharedPreferences("SP_DRIVER_NAME", Context.MODE_PRIVATE);
    }

    /**
     * Drops records from the head only while each reports expired, and stops at the first one that
     * does not. Order matters: an expired record queued behind a live one stays until the live one
     * expires.
     */
    public static void removeExpired(Queue<? extends TimeStampedData> cache, long recordExpireMillis) {
        if (isCollectionEmpty(cache)) {
            return;
        }
        TimeStampedData sensorData;
        while ((sensorData = cache.peek()) != null && sensorData.isExpire(recordExpireMillis)) {
            cache.poll();
        }
    }

    public static boolean isInfinite(double val) {
        return val == Double.NEGATIVE_INFINITY || val == Double.POSITIVE_INFINITY;
    }

    public static boolean isAlwaysTrue3() {
        return true;
    }

    /**
     * Unlike isOlderThanOneDay this uses the device clock; a null record is reported as not
     * expired, and the comparison is inclusive.
     */
    public static boolean isCacheExpired(TimeStampedData sensorData, long recordExpireMs) {
        return sensorData != null && System.currentTimeMillis() - sensorData.getTimeStamp() >= recordExpireMs;
    }

    public static boolean isAlwaysTrue2() {
        return true;
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager km = (KeyguardManager) SystemServiceUtils.getSystemService(context, Context.KEYGUARD_SERVICE);
        return km.isKeyguardLocked();
    }

    public static boolean isAlwaysTrue4() {
        return true;
    }

    public static boolean isAlwaysTrue() {
        return true;
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * A non-positive timeout counts as already elapsed. Otherwise start 1000, timeout 500 and now
     * 1500 gives true, since the comparison is inclusive.
     */
    public static boolean isTimeout(long startTimeMs, long timeOutMs) {
        long now = System.currentTimeMillis();
        return timeOutMs <= 0 || (now - startTimeMs >= timeOutMs);
    }

    /**
     * The lint suppression relies on hasBluetoothPermission coming before
     * getProfileConnectionState in the short-circuit chain; reordering the conditions would query
     * the adapter without the permission.
     */
    @SuppressLint("MissingPermission")
    public static boolean isBluetoothHeadsetConnected(Context context) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter != null && hasBluetoothPermission(context) &&
                bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) ==
                        BluetoothHeadset.STATE_CONNECTED;
    }

    /**
     * Compresses the given bytes into a zip archive holding a single entry named entryName.
     */
    public static byte[] compressZip(byte[] srcData, @NonNull String entryName) {
        if (srcData == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The zip stream writes through a buffer into baos, so baos holds complete data only after
        // the zip stream is closed.
        ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(baos));
        InputStream bais = new ByteArrayInputStream(srcData);
        try {
            ZipEntry entry = new ZipEntry(entryName);
            zos.putNextEntry(entry);
            byte[] buffer = new byte[1024];
            int count;
            while ((count = bais.read(buffer)) != -1) {
                zos.write(buffer, 0, count);
            }
            zos.closeEntry();
            // Closing writes the archive's central directory and flushes the buffer; reading baos
            // before this would give a truncated archive.
            zos.close();
        } catch (IOException ignore) {
        }

        byte[] compressed = baos.toByteArray();
        SecurityLogger.logMessage(TAG, "[compressZip] original size: " + srcData.length + " compressed size: " + compressed.length);
        return compressed;
    }

    /**
     * Seeds with the first element so arrays of only negative values work; null or empty returns
     * 0.0. minOf mirrors this.
     */
    public static double maxOf(double[] values) {
        if (values != null && values.length > 0) {
            double max = values[0];
            for (double value : values) {
                max = Math.max(max, value);
            }
            return max;
        }
        return 0.0;
    }

    public static double minOf(double[] values) {
        if (values != null && values.length > 0) {
            double min = values[0];
            for (double value : values) {
                min = Math.min(min, value);
            }
            return min;
        }
        return 0.0;
    }

    /**
     * Largest absolute difference between neighbours: [1, 4, 2] gives max(3, 2) = 3. Fewer than
     * two values gives 0.
     */
    public static double maxStepDelta(double[] values) {
        if (values.length < 2) {
            return 0;
        }
        double delta = 0;
        for (int i = 0; i < values.length - 1; i++) {
            delta = Math.max(delta, Math.abs(values[i] - values[i + 1]));
        }
        return delta;
    }

    /**
     * An IOException from close is swallowed so cleanup does not replace the caller's result.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * Parses two hex digits per byte, high digit first: "1f" gives (1 << 4) + 15 = 31. An
     * odd-length string drops its last character, so three characters give one byte; null or empty
     * returns null.
     */
    public static byte[] hexToBytes(String hexString) {
        if (!TextUtils.isEmpty(hexString)) {
            int len = hexString.length();
            int bytes = len / 2;
            byte[] data = new byte[bytes];
            for (int i = 0; i + 1 < len; i += 2) {
                data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                        + Character.digit(hexString.charAt(i + 1), 16));
            }
            return data;
        }
        return null;
    }
}
