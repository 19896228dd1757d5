/*
 * Implementations turn an Android string resource id into its text; callers pass only the id.
 */
package com.sdk.address.fastframe;

/** Gives a page's string resources without holding a Context. */
public interface ResourceProvider {
    String getString(int resId);
}
