package b0;

import com.didi.common.map.Map;
import com.didi.common.navigation.internal.navi.Navigator;

/**
 * Builds the navigator for a map's current vendor.
 */
public class NavigatorFactory {
    public static Navigator create(Map map) {
        // A null map is rejected with IllegalArgumentException rather than building a navigator.
        if (map == null) {
            throw new IllegalArgumentException("no map");
        }
        return new Navigator(map);
    }
}
