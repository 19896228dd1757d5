/*
 * Receives synthesized audio bytes tagged with the id of their task.
 */
package engine;

/** Takes the synthesized audio of a task. */
public interface AudioSink {
    void onAudio(byte[] data, int taskId);
}
