/*
 * Reports, in milliseconds, how much longer the host page keeps its wake scene.
 */
package voiceview;

/** The page hosting a wake scene: how long (ms) the scene still stays. */
public interface HostCallback {
    long getRemainTime();
}
