/*
 * Non-instantiable holder of the empty nested RegionInfo type.
 */
package xf;

/** The region a recording belongs to, as the business gives it in its RecordConfig. */
public final class RecordRegion {
    private RecordRegion() {
    }

    public static class RegionInfo {
    }
}
