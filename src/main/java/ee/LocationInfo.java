/*
 * Supplies latitude, longitude and an address for one location.
 */
package ee;

public interface LocationInfo {
    double getLat();

    double getLng();

    String getAddress();
}
