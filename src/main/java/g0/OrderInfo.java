package g0;

/** Given to b0.NaviWrapper's navigator: the order being navigated. */
public class OrderInfo {
}
