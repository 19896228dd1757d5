// Stand-in for the navigation map engine's route-avoid bubble data (com.didi.map.base.bubble.outroute, an outside
// engine): one avoided place on the route; the app only holds these.
package com.didi.map.base.bubble.outroute;

public class NavRouteAvoidInterInfo {
}
