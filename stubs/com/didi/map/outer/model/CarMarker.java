// Stand-in for the navigation map SDK's car marker (com.didi.map.outer.model, an outside map engine): the app only passes it on.
package com.didi.map.outer.model;

public class CarMarker {
}
