/*
 * Compares the usable space of the app's files directory with a byte count.
 */
package n50;

/** Free space where the upgrade SDK keeps its packages (the app's files folder). */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static boolean isSpaceEnough(long bytes) {
        // False when no app context is set; an equal count passes, so 500 usable for 500 asked is
        // enough.
        return DeviceInfoUtils.appContext != null && DeviceInfoUtils.appContext.getFilesDir().getUsableSpace() >= bytes;
    }
}
