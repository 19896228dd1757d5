// Stand-in for the passenger route request parameters (com.didi.navi.outer.json, an outside navigation SDK): the app only passes it on.
package com.didi.navi.outer.json;

public class PassengerRouteParams {
}
