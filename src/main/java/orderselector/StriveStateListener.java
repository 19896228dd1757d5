/*
 * BaseStriver calls it with true from strive() and with false from stopStrive().
 */
package orderselector;

/** Told when a grab starts (true) and when its answer ends it or it is stopped (false). */
public interface StriveStateListener {
    void onStriveStateChanged(boolean striving);
}
