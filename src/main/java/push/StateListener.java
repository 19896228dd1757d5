package push;

/** Told of the push service's state changes. */
public interface StateListener {
}
