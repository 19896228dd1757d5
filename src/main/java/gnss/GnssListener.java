/*
 * Has a single abstract method, so a lambda can serve as the listener.
 */
package gnss;

/** Receives each parsed GNSS measurement batch (GnssParser's text) from GnssMonitor. */
public interface GnssListener {
    void onParsed(String parsed);
}
