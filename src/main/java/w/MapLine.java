package w;

/** A line drawn on the map. */
public interface MapLine {
}
