/*
 * Resolves one level of indirection. A string resource holds the name of another resource, which
 * is looked up by name in the app's package at runtime. getIdentifier returns 0 when no such
 * resource exists, and each method maps that 0 its own way.
 */
package com.megvii.liveness;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Looks up the SDK's texts and pictures by key: a key string names the resource to use, which the
 * app's resources give; a key without such a resource is shown as it is.
 */
public class ResourceLoader2 {
    private final Context context;

    private ResourceLoader2(Context context) {
        this.context = context;
    }

    public static ResourceLoader2 getInstance(Context context) {
        // Makes a new loader on every call; nothing is cached.
        return new ResourceLoader2(context);
    }

    public String getString(int keyRes) {
        String key = context.getString(keyRes);
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        // For example, if keyRes's text is "title_x" and the app has a string named title_x, that
        // string's text is returned; otherwise "title_x" itself is returned.
        return id != 0 ? context.getString(id) : key;
    }

    /** The id of the text the key names (the key's value is a resource name). */
    public int getString(String key) {
        // Returns 0, not -1, when no such resource exists, unlike getIdentifier below.
        return context.getResources().getIdentifier(key, "string", context.getPackageName());
    }

    /** The id of a resource of the type, -1 when there is none. */
    public int getIdentifier(String name, String type) {
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        // Maps the platform's 0 for a missing resource to -1.
        return id == 0 ? -1 : id;
    }

    public Drawable getDrawable(String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // null when the app has no drawable of that name.
        return id != 0 ? context.getDrawable(id) : null;
    }
}
