// Stand-in for the navigation SDK's logo scale presenter (com.didi.nav.sdk.common.widget.full, an outside navigation SDK): the app only passes it on.
package com.didi.nav.sdk.common.widget.full;

public class LogoScalePresenter {
}
