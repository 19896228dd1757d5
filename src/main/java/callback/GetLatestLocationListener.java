package callback;

/** Given to navigation.NavigationWrapper: asked for the latest location. */
public interface GetLatestLocationListener {
}
