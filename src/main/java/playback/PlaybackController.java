/*
 * Only reports the state as an int; it declares no control methods.
 */
package playback;

/** Drives a player; tells its playing state. */
public interface PlaybackController {
    int getState();
}
