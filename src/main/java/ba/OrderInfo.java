package ba;

/** The order the navigation serves. */
public class OrderInfo {
}
