// Stand-in for the navigation engine's traffic section (com.didi.navi.core.model, an outside navigation SDK): the app only passes it on.
package com.didi.navi.core.model;

public class NavTrafficSection {
}
