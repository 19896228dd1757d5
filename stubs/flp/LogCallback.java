// Stand-in for the native FLP engine's log callback (flp, outside code).
package flp;

public interface LogCallback {
    void log(String log);

    void forceLog(String log);

    void uploadLog(String log);
}
