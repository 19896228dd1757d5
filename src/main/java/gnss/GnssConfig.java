/*
 * Holds the process-wide useHongHu switch and one shared instance. The instance keeps no listeners
 * of its own: register and unregister go straight to VDRSensorManager's singleton, so a listener
 * registered through either class reaches the same manager.
 */
package gnss;

/** Process-wide GNSS settings the trace code sets. */
public final class GnssConfig {
    /** Whether the HongHu positioning path is used (set through VdrTraceManager.setUseHongHu). */
    public static volatile boolean useHongHu = false;

    private static final GnssConfig INSTANCE = new GnssConfig();

    private GnssConfig() {
    }

    public static GnssConfig getInstance() {
        return INSTANCE;
    }

    /** The sensor feed of the fusion plugin: handed on to VDRSensorManager. */
    public void registerListener(com.didi.flp.v3.VDRSensorManager.VDRSensorListener listener) {
        com.didi.flp.v3.VDRSensorManager.getInstance().registerListener(listener);
    }

    public void unregisterListener(com.didi.flp.v3.VDRSensorManager.VDRSensorListener listener) {
        com.didi.flp.v3.VDRSensorManager.getInstance().unregisterListener(listener);
    }
}
