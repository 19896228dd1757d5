/*
 * Holds an order id, payment amounts and button text as strings.
 */
package w60;

public class PayInfo {

    public String total_discount_amount;
    public String pay_amount;
    public String order_id;
    public String pay_btn_desc;
}
