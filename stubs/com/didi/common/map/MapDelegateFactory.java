// Stand-in for the map SDK's engine factory (com.didi.common.map, an outside map renderer): a map backend registers one
// with the app's lookup, and each Map asks it for the delegate that keeps and draws its content.
package com.didi.common.map;

import android.content.Context;

public interface MapDelegateFactory {
    MapVendor getMapVendor();

    delegate.MapDelegate createMapDelegate(Context context, boolean b);
}
