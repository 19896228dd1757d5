/*
 * A plain holder whose price mode is 0 until setPriceMode is called.
 */
package mapmodel;

/** The order as the map router shows it: how the trip is priced. */
public class MapOrderInfo {
    private int priceMode;

    public void setPriceMode(int priceMode) {
        this.priceMode = priceMode;
    }

    public int getPriceMode() {
        return priceMode;
    }
}
