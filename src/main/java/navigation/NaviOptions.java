package navigation;

/** Options of a pause, resume or shared-display start of the navigation (NavigationWrapper). */
public class NaviOptions {
}
