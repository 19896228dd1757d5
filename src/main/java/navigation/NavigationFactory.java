/*
 * Creates a new NavigationImpl for the given context and map on every call; nothing is cached.
 */
package navigation;

import android.content.Context;

import com.didi.common.map.Map;

import impl.NavigationImpl;

/** Makes NavigationWrapper's implementation for a map (again on each vendor change). */
public class NavigationFactory {
    public static NavigationImpl create(Context context, Map map) {
        return new NavigationImpl(context, map);
    }
}
