// Stand-in for the navigation SDK's nav close callback (com.didi.nav.sdk.common.widget.full, an outside navigation SDK): the app only passes it on.
package com.didi.nav.sdk.common.widget.full;

public interface NavCloseCallback {
}
