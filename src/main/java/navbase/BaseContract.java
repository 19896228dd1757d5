/*
 * Base contract for navigation widgets; its callback tells the owner when the widget's top or
 * bottom margin changes.
 */
package navbase;

/** The navigation widgets' contract base. */
public interface BaseContract {
    /** What a widget tells its owner: its margins over the map changed. */
    interface BaseCallback {
        void onBottomMarginChanged(int margin);

        void onTopMarginChanged(int margin);
    }
}
