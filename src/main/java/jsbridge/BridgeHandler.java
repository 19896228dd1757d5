package jsbridge;

/** Handles one named call from a page; returns the answer for the page. */
public interface BridgeHandler {
    String handle(String data);
}
