// Stand-in for the map engine's context holder (com.didi.hawaii.basic, an outside map engine): the app's context.
package com.didi.hawaii.basic;

import android.content.Context;

public class HWContextProvider {
    public static Context getContext() {
        return dz.AppContextHolder.getContext();
    }
}
