package gnss;

/** Process-wide GNSS settings the trace code sets. */
public final class GnssConfig {
    /** Whether the HongHu positioning path is used (set through VdrTraceManager.setUseHongHu). */
    public static volatile boolean useHongHu = false;

    private GnssConfig() {
    }
}
