package ba;

/** A road camera ahead on the route. */
public class CameraInfo {
}
