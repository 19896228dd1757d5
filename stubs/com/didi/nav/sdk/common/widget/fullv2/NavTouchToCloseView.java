// Stand-in for the navigation SDK's touch-to-close view (com.didi.nav.sdk.common.widget.fullv2, an outside navigation SDK): the app only passes it on.
package com.didi.nav.sdk.common.widget.fullv2;

public class NavTouchToCloseView {
    public interface TouchToCloseListener {
    }

    public interface OnTouchCloseListener {
    }
}
