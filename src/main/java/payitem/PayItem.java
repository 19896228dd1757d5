/*
 * Holds one mutable string value, set at construction and replaceable through setValue.
 */
package payitem;

public class PayItem {
    public String value;

    public PayItem(String value) {
        this.value = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
