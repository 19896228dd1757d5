package b0;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.navigation.internal.navi.MapNaviEngine;

import h0.NaviEngine;

/** Makes the navigation engine for a map's vendor (MapNaviBridge asks again on each vendor change). */
public class NaviEngineFactory {
    /**
     * The context is not passed on; only the map and country id reach the engine.
     */
    public static NaviEngine createNaviEngine(Context context, Map map, String countryId) {
        return new MapNaviEngine(map, countryId);
    }
}
