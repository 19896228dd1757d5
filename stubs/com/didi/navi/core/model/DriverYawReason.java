// Stand-in for the navigation engine's off-route reason (com.didi.navi.core.model, an outside navigation SDK): the app only passes it on.
package com.didi.navi.core.model;

public class DriverYawReason {
}
