package f7;

/** Told of the navigation view's changes. */
public interface NaviViewCallback {
}
