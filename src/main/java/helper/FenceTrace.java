/*
 * Writes one info line under the tag FenceTrace; both strings appear as given, and null appears as
 * null.
 */
package helper;

/** Trace of the fences the hot map showed: the task ids and fence ids of one update. */
public final class FenceTrace {
    public static void recordFences(String taskUuids, String fenceIds) {
        android.util.Log.i("FenceTrace", "fences task=" + taskUuids + " ids=" + fenceIds);
    }
}
