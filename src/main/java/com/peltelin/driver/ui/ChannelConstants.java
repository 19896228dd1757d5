/*
 * Final class with no members, so it declares nothing to use.
 */
package com.peltelin.driver.ui;

public final class ChannelConstants {
}
