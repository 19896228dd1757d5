// Stand-in for the navigation SDK's road condition bar (com.didi.nav.sdk.common.widget.roadcondition, an outside navigation SDK): the app only passes it on.
package com.didi.nav.sdk.common.widget.roadcondition;

public class RoadConditionBar {
}
