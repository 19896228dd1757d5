package e0;

/** Given to b0.NaviWrapper's navigator: told of the navigator wants the latest location. */
public interface GetLatestLocationListener {
}
