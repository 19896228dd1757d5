package f7;

/** Told of navigation events. */
public interface NaviEventCallback {
}
