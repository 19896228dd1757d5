package zi;

/** The listen mode (which orders the driver hears) and its countdown setting. */
public final class ListenModeServiceFactory {

    private static final ListenModeServiceFactory INSTANCE = new ListenModeServiceFactory();

    /** Where the running listen-mode countdown was set from (the mode setting source), 0 for none. */
    private volatile int countdownSource;

    private ListenModeServiceFactory() {
    }

    public static ListenModeServiceFactory getInstance() {
        return INSTANCE;
    }

    public void setCountdown(int modeSource) {
        countdownSource = modeSource;
    }
}
