// Stand-in for the navigation engine's speed report (an outside navigation engine): the app's
// contracts receive it and read nothing from it.
package com.didi.navi.core.model;

public class NavSpeedInfo {
}
