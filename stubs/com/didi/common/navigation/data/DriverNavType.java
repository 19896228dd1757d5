// Stand-in for the navigation SDK's driver's navigation choice (com.didi.common.navigation.data, an outside SDK): the app only passes it on.
package com.didi.common.navigation.data;

public enum DriverNavType {
}
