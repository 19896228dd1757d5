/*
 * Callers fill a TaskMessage first; execute then hands it to its listener.
 */
package gx;

/**
 * Delivers a task message to its listener (on the executor's thread).
 */
public interface TaskExecutor {

    void execute(TaskMessage message);
}
