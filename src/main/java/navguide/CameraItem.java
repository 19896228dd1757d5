package navguide;

/** A camera shown in the guidance. */
public class CameraItem {
}
