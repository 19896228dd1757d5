/*
 * A static entry point that cannot be instantiated. getInstance returns whatever the proxy's own
 * getInstance returns.
 */
package zi;

/** The listen-mode service the app's code asks for: the proxy of the registered {@link ListenModeManager}. */
public final class ListenModeServiceFactory {

    private ListenModeServiceFactory() {
    }

    public static ListenModeManager getInstance() {
        return ListenModeManagerProxy.getInstance();
    }
}
