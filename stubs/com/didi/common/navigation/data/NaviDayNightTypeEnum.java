// Stand-in for the navigation SDK's day/night mode (com.didi.common.navigation.data, an outside SDK).
package com.didi.common.navigation.data;

public enum NaviDayNightTypeEnum {
    DAY, NIGHT, AUTO
}
