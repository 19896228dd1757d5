package z9;

/** The presenter of the navigation map view. */
public interface NaviPresenter {
    /** The order facts the navigation is drawn for (e.g. "order_id"). */
    java.util.HashMap<String, Object> getBundle();
}
