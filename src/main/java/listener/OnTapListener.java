package listener;

/** Told when a map element is tapped. */
public interface OnTapListener {
}
