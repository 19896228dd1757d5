/*
 * Lets bridge modules reach the hosting activity and its web view.
 */
package com.didi.sdk.foundation.hybrid.view;

import android.app.Activity;

/** A page that hosts a web view and the app's bridges to it. */
public interface HybridContainer {
    Activity getActivity();

    FusionWebView getWebView();
}
