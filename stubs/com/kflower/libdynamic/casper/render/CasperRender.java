// Stand-in for the Casper dynamic-card render engine's entry (com.kflower.libdynamic): one manager per
// application context.
package com.kflower.libdynamic.casper.render;

import android.content.Context;

import com.didi.casper.core.CACasperManager;

public final class CasperRender {
    private static CACasperManager manager;

    private CasperRender() {
    }

    public static synchronized CACasperManager getInstance(Context context) {
        if (manager == null) {
            manager = new CACasperManager(context.getApplicationContext());
        }
        return manager;
    }
}
