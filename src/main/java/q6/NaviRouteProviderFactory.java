/*
 * Lazily builds one shared NaviRouteProvider, while createProvider returns a new instance on every
 * call.
 */
package q6;

import android.content.Context;

import com.didi.map.sdk.sharetrack.soso.DDNaviRouteProviderImpl;

public class NaviRouteProviderFactory {

    public static NaviRouteProvider provider;

    public static NaviRouteProvider createProvider(Context context) {
        NaviRouteProvider provider = new DDNaviRouteProviderImpl(context);
        return provider;
    }

    /**
     * 获取实例对象
     */
    public static synchronized NaviRouteProvider getProvider(Context context) {
        if (provider == null) {
            // Only the context given on the first call is used to build the shared provider; later
            // contexts are ignored.
            provider = createProvider(context);
        }
        return provider;
    }
}
