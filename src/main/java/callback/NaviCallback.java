package callback;

/** Given to navigation.NavigationWrapper: told the navigation's guidance events. */
public interface NaviCallback {
}
