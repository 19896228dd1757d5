/*
 * Looks up a colour resource id by name and resolves it against the context.
 */
package com.megvii.liveness;

import android.content.Context;
import android.graphics.Color;

/** The action screen's colour lookup by resource name (through ResourceLoader2). */
public class ColorResourceLoader {
    public final ResourceLoader2 loader;
    public final Context context;

    public ColorResourceLoader(Context context) {
        this.context = context;
        this.loader = ResourceLoader2.getInstance(context);
    }

    public static ColorResourceLoader getInstance(Context context) {
        // Makes a new loader on every call; nothing is cached.
        return new ColorResourceLoader(context);
    }

    /** The colour the named colour resource gives, or the default. */
    public int getColor(String name, int defaultColor) {
        int id = loader.getIdentifier(name, "color");
        // A lookup result of -1 means no such resource and gives the default. Any other id is read
        // with Context.getColor, which needs API 23.
        return id == -1 ? defaultColor : context.getColor(id);
    }
}
