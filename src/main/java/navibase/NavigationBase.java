package navibase;

/** The base of the navigation engine contracts. */
public interface NavigationBase {
}
