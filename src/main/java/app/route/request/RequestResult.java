/*
 * Unchanging holder that BaseCardPresenter.send builds from the downloader's answer and passes to
 * onStop and the listener.
 */
package app.route.request;

import java.util.List;

import navigation.route.NavRoute;

/**
 * The answer a route request ended with: the routes (none when it failed), the route server's
 * error code ("0" when it planned) and the request it answers.
 */
public class RequestResult {
    public final List<NavRoute> routes;
    public final String errorCode;
    public final BaseCardPresenter.Request request;

    public RequestResult(List<NavRoute> routes, String errorCode, BaseCardPresenter.Request request) {
        this.routes = routes;
        this.errorCode = errorCode;
        this.request = request;
    }

    @Override
    public String toString() {
        // Shows the route count, 0 when routes is null, and the request id, e.g.
        // RequestResult{errorCode=0, routes=2, request=<id>}.
        return "RequestResult{errorCode=" + errorCode + ", routes=" + (routes == null ? 0 : routes.size()) + ", request=" + request.getRequestId() + "}";
    }
}
