/*
 * Callback that receives log messages tagged with one of the three priority constants 1 to 3.
 */
package d0;

public interface LogCallback {

    int KEY_PRIORITY = 1;
    int DEBUG_PRIORITY = 2;
    int TEST_PRIORITY = 3;

    void onLog(int priority, String msg);
}
