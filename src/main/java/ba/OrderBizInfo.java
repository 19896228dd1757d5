/*
 * Holder tying an order id to a business type and a scene number. The constructor fills the
 * fields, but they stay public and reassignable.
 */
package ba;

public class OrderBizInfo {
    public String bizType;
    public String orderId;
    public int scene;

    public OrderBizInfo(String orderId, String bizType, int scene) {
        this.orderId = orderId;
        this.bizType = bizType;
        this.scene = scene;
    }
}
