// Stand-in for the route server's navigation data (com.didi.navi.outer.json, an outside navigation SDK): the app only passes it on.
package com.didi.navi.outer.json;

public class NavigationJsonData {
}
