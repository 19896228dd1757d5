// Stand-in for the navigation map SDK's destination area (com.didi.map.outer.model, an outside map renderer): the app only passes it on.
package com.didi.map.outer.model;

public class DestinationAoi {
}
