// Stand-in for the map engine's label bubble (com.didi.map.alpha.maps.internal, an outside map renderer): its
// type groups, by the engine's bubble type codes (0-10 traffic events, 11-15 POI events, 16-17 ecology reasons).
package com.didi.map.alpha.maps.internal;

public interface ILableBubble {

    final class LableBubbleUtils {
        public static boolean isTrafficSingleEvent(int type) {
            return type >= 0 && type <= 10;
        }

        public static boolean isPOIEvent(int type) {
            return type >= 11 && type <= 15;
        }

        public static boolean isEcologyEvent(int type) {
            return type == 16 || type == 17;
        }
    }
}
