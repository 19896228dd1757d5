package navmapbridge;

/** Told when the navigation map bridge is ready or fails. */
public interface MapCallback {
}
