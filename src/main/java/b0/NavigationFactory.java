package b0;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.navigation.internal.navi.Navigator;

/** Gives NaviWrapper the navigator for a map: the one NavigatorFactory builds for the map's vendor. */
public class NavigationFactory {
    /**
     * A null map makes NavigatorFactory throw IllegalArgumentException.
     */
    public static Navigator createNavigation(Context context, Map map) {
        return NavigatorFactory.create(map);
    }

    /** A navigator for a one-off search (NaviWrapper.searchExtraRoute). */
    public static Navigator getNavigation(Context context, Map map) {
        return NavigatorFactory.create(map);
    }
}
