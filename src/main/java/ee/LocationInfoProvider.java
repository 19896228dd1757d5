/*
 * Supplies a current longitude, latitude and token, each through its own getter.
 */
package ee;

/** Gives the security SDK the driver's current place and token whenever it asks. */
public interface LocationInfoProvider {
    double getLng();

    double getLat();

    String getToken();
}
