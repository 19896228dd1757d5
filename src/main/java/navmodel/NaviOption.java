package navmodel;

/**
 * The navigation options of a route request as the navigation event listener receives them.
 */
public class NaviOption {
}
