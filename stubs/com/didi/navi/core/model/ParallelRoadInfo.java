// Stand-in for the navigation engine's parallel road info (com.didi.navi.core.model, an outside navigation SDK): the app only passes it on.
package com.didi.navi.core.model;

public class ParallelRoadInfo {
}
