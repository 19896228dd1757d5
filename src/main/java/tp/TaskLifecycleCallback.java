/*
 * Engine task events identified by id; onData delivers a buffer together with its valid length.
 */
package tp;

/** Told of each engine task's life, by the task id. */
public interface TaskLifecycleCallback {
    void onStart(int id);

    void onData(int id, byte[] data, int length);

    void onFinish(int id);

    void onError(int id);

    void onCancel(int id);
}
