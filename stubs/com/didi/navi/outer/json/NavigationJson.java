// Stand-in for the route server's navigation JSON (com.didi.navi.outer.json, the route server's protocol): the app only passes it on.
package com.didi.navi.outer.json;

public class NavigationJson {
}
