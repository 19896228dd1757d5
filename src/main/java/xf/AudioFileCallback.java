/*
 * Single-method callback; the argument is the path of the written slice file.
 */
package xf;

/** Hears each slice file cut from a recorded file. */
public interface AudioFileCallback {
    void onAudioFile(String outputPath);
}
