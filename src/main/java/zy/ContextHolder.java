/*
 * A static mutable field that stays null until some code assigns it.
 */
package zy;

import android.content.Context;

/** The context the vision SDK helper was set up with. */
public final class ContextHolder {
    public static Context sContext;

    private ContextHolder() {
    }
}
