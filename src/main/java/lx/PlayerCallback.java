/*
 * Player callbacks that each receive the player, so one listener can serve several; onDataWritten
 * also gets the bytes and the count written.
 */
package lx;

/** Hears a player: play asked and started, each piece written to the track, pause and the end of the speech. */
public interface PlayerCallback {
    void onPlayRequested(Player player);

    void onPlayStarted(Player player);

    void onDataWritten(Player player, byte[] data, int written);

    void onPause(Player player);

    void onSpeechFinish(Player player);
}
