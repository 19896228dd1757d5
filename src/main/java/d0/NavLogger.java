package d0;

/** Receives the navigation engine's log lines (set through MapNaviBridge.setNavLogger). */
public interface NavLogger {
}
