/*
 * Immutable pair of an event name and its string payload, both stored as given.
 */
package event;

/** An event a web page of the trip context sends to the app: its name and its data. */
public class SctxEvent {
    public final String name;
    public final String data;

    public SctxEvent(String name, String data) {
        this.name = name;
        this.data = data;
    }
}
