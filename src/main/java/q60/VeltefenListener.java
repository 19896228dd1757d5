/*
 * Single-method callback that receives the new state number on each change.
 */
package q60;

/** Told of each change of the ID service's state (o60.VeltefenManager.STATE_*). */
public interface VeltefenListener {
    void onStateChanged(int state);
}
