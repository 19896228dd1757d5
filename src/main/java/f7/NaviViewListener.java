package f7;

/** Listens to the navigation view. */
public interface NaviViewListener {
}
