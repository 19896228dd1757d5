// Stand-in for the route server's traffic answer (com.didi.navi.outer.json, an outside navigation SDK): the app only passes it on.
package com.didi.navi.outer.json;

public class TrafficResultJson {
}
