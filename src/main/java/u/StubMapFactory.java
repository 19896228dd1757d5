/*
 * Factory registered as the MapDelegateFactory service provider, which reports the empty-map
 * vendor and builds each map delegate as an EmptyMap.
 */
package u;

import android.content.Context;

import com.didi.common.map.MapVendor;
import com.didi.common.map.adapter.emptymapadapter.EmptyMap;

@provider.ServiceProvider(com.didi.common.map.MapDelegateFactory.class)
public class StubMapFactory  implements com.didi.common.map.MapDelegateFactory {

    @Override
    public MapVendor getMapVendor() {
        return MapVendor.EMPTY_MAP;
    }

    /**
     * The boolean flag is ignored; only the context is passed to EmptyMap.
     */
    @Override
    public delegate.MapDelegate createMapDelegate(Context context, boolean b) {
        return new EmptyMap(context);
    }
}
