package logging;

/**
 * A logger of the com.didi.sdk.logging factory, under the name these callers import.
 */
public interface AppLogger extends com.didi.sdk.logging.Logger {
}
