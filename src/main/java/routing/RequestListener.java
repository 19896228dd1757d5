/*
 * One callback, given the app.route.request.RequestResult of the finished request.
 */
package routing;

/**
 * Told when a route request has ended, with its last result.
 */
public interface RequestListener {
    void onRequestFinished(app.route.request.RequestResult result);
}
