// Stand-in for the Casper dynamic-card render engine (com.didi.casper): the manager of one context's cards.
package com.didi.casper.core;

import android.content.Context;

public class CACasperManager {
    private final Context context;

    public CACasperManager(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
