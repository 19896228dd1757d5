/*
 * A single shared handle on the app's run-time monitoring; stop() ends the memory detection.
 */
package monitor;

import com.peltelin.driver.util.MemoryDetectManager;

/** The app's run-time monitor: the on-line memory detection ({@link MemoryDetectManager}). */
public final class MonitorService {

    private static final MonitorService INSTANCE = new MonitorService();

    private MonitorService() {
    }

    /**
     * The instance is created eagerly, so every caller gets the same object.
     */
    public static MonitorService getInstance() {
        return INSTANCE;
    }

    public void stop() {
        MemoryDetectManager.stopDetection();
    }
}
