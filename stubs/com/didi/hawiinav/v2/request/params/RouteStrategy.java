// Stand-in for the navigation SDK's route strategy (com.didi.hawiinav.v2.request.params, an outside SDK): the app only passes it on.
package com.didi.hawiinav.v2.request.params;

public class RouteStrategy {
}
