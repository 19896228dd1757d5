/*
 * Calling getInstance forces AudioPlayer's class setup, which creates its instance before it is
 * needed.
 */
package utils;

/** Loads ahead what the first capture needs: the voice prompt player. */
public final class PreloadHelper {
    private PreloadHelper() {
    }

    public static void preload() {
        AudioPlayer.getInstance();
    }
}
