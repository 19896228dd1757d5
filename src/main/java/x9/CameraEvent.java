package x9;

/** A road camera event. */
public class CameraEvent {
}
