package ca;

/** The navigation's shared state: whether the destination was reached, the order served. */
public class NaviGlobals {
    public static boolean boArrivedDestination;
    public static ba.OrderInfo DidiOrder;
}
