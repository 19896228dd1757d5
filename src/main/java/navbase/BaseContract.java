package navbase;

/** The navigation widgets' contract base. */
public interface BaseContract {
    /** What a widget tells its owner. */
    interface BaseCallback {
    }
}
