/*
 * Holds one app icon drawable in a public mutable field.
 */
package com.peltelin.driver.util;

import android.graphics.drawable.Drawable;

public class AppIconInfo {

    /** 主要用于存储应用图标*/
    public Drawable appIcon;
}
