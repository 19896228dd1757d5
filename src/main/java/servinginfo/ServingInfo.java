/*
 * Immutable value: the three fields are set once in the constructor and only read after that.
 * ServingManager fills a null id and token when no order is in service, and city 0 when the city
 * is unknown.
 */
package servinginfo;

/** The order being served as the trip screens report it: its id, its token and the city it runs in. */
public class ServingInfo {
    private final String orderId;
    private final String token;
    private final int cityId;

    public ServingInfo(String orderId, String token, int cityId) {
        this.orderId = orderId;
        this.token = token;
        this.cityId = cityId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }

    public int getCityId() {
        return cityId;
    }
}
