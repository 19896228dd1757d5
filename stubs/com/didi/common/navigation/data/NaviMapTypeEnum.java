// Stand-in for the navigation SDK's map type (com.didi.common.navigation.data, an outside SDK): the app only passes it on.
package com.didi.common.navigation.data;

public enum NaviMapTypeEnum {
}
