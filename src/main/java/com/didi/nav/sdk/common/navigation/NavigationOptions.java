/*
 * An empty holder class with an empty nested Option class.
 */
package com.didi.nav.sdk.common.navigation;

/** Options of the navigation view. */
public class NavigationOptions {
    public static class Option {
    }
}
