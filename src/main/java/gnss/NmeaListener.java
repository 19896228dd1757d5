/*
 * Implementers write only onNmea; the default onParsed passes every GnssMonitor delivery to it
 * unchanged.
 */
package gnss;

/** The fusion side's name for a GnssListener: the parsed measurement text arrives as onNmea. */
public interface NmeaListener extends GnssListener {
    void onNmea(String eventArgs);

    @Override
    default void onParsed(String parsed) {
        onNmea(parsed);
    }
}
