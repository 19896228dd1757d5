/*
 * Holds a single constant version number for route guidance requests.
 */
package protocol;

/** The route guidance protocol the route requests ask for (protocol=pb). */
public class RgProtocol {
    public static final int RG_PB_VERSION = 1;
}
