// Stand-in for the map router SDK's widget options (an outside map/navigation SDK): what the host shows on the widgets.
package com.didichuxing.map.maprouter.sdk.base;

public class WidgetViewOptions {
    public boolean reportBtnVisible;
}
