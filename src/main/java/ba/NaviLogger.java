/*
 * Logging sink that takes a priority code and a message string.
 */
package ba;

public interface NaviLogger {
    int DEBUG_PRIORITY = 2;
    int KEY_PRIORITY = 1;
    int TEST_PRIORITY = 3;

    void onLog(int priority, String message);
}
