package camera;

/** A camera the navigation shows. */
public class CameraInfo {
}
