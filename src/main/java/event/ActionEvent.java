/*
 * A StoreEvent that adds an integer code and a loosely typed payload whose meaning depends on the
 * action and the code.
 */
package event;

/** A store's action with its code and data (e.g. the departure store: code 1 an address, code 2 only a position). */
public class ActionEvent extends StoreEvent {
    public final int code;
    public final Object data;

    public ActionEvent(String action, int code, Object data) {
        super(action);
        this.code = code;
        this.data = data;
    }
}
