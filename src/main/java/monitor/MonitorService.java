package monitor;

/** The app's run-time monitor; stopped with the app's services. */
public final class MonitorService {

    private static final MonitorService INSTANCE = new MonitorService();

    private volatile boolean running = true;

    private MonitorService() {
    }

    public static MonitorService getInstance() {
        return INSTANCE;
    }

    public void stop() {
        running = false;
    }
}
