/*
 * Plain mutable fields; unset numbers stay 0 and query stays null.
 */
package poiparams;

/** What the address page opens with: the address type (1 departure, 2 destination, ...), city and query. */
public class AddressPageParams {
    public int addressType;
    public int cityId;
    public String query;
}
