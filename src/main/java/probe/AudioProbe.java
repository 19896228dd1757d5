/*
 * Single query; implementations decide when isTriggered becomes true.
 */
package probe;

/** A test hook of the recorder: a registered probe that is triggered makes the recording's start fail. */
public interface AudioProbe {
    boolean isTriggered();
}
