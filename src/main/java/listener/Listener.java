package listener;

/** A listener the message pager is given (its entry or its filter), of values of type T. */
public interface Listener<T> {
}
