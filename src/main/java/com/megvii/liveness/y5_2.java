package com.megvii.liveness;

import android.content.Context;
import android.graphics.Color;

/** The action screen's resource lookup (ResourceLoader2 under its names). */
public class y5_2 {
    public final ResourceLoader2 loader;
    public final Context context;

    public y5_2(Context context) {
        this.context = context;
        this.loader = ResourceLoader2.getInstance(context);
    }

    public static y5_2 a(Context context) {
        return new y5_2(context);
    }

    /** The id of a resource of the type, -1 when there is none. */
    public int a(String name, String type) {
        return loader.getIdentifier(name, type);
    }

    /** The colour the named colour resource gives, or the default. */
    public int a(String name, int defaultColor) {
        int id = loader.getIdentifier(name, "color");
        return id == -1 ? defaultColor : context.getColor(id);
    }
}
