/*
 * Immutable base event carrying one string that names what happened.
 */
package event;

/** A change a store posts: what happened. */
public class StoreEvent {
    public final String what;

    public StoreEvent(String what) {
        this.what = what;
    }
}
