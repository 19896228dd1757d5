package callback;

/** Callbacks of the order-trip navigation. */
public class OrderCallbacks {
    /** Told of the order-trip view's events. */
    public interface ViewCallback {
    }
}
