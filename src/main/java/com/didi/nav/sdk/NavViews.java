package com.didi.nav.sdk;

import view.ViewHost;

/** The views of the navigation pages. */
public class NavViews {
    /** The main view of a navigation page. */
    public interface MainView extends ViewHost.MainView {
    }
}
