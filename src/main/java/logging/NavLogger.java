package logging;

/** Receives the navigation's log lines (set through navigation.NavigationWrapper.setNavLogger): the engine's NavLogger. */
public interface NavLogger extends d0.NavLogger {
}
