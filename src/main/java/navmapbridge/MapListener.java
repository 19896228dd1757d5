package navmapbridge;

/** Hears the navigation map bridge's events. */
public interface MapListener {
}
