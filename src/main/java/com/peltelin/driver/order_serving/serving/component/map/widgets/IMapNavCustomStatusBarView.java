/*
 * Declares the controls for a map navigation status bar: expanding, collapsing, restoring, hiding
 * and showing it, setting two status flags, night mode, animation and lock state, reporting its
 * height, and releasing it.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.widget.ImageView;

public interface IMapNavCustomStatusBarView{

    void setExpanded(boolean expanded);

    void setStatus(boolean first, boolean second);

    void clearStatus();

    void setNightMode(boolean nightMode);

    void setAnimated(boolean animated);

    void reset();

    void setLocked(boolean locked);

    void setStatusIcon(ImageView imageView);

    void collapseStatusBar();

    void restoreStatusBar();

    int getHeight();

    void hideStatusBar();

    void showStatusBar();

    void destroy();

    void expandStatusBar();
}
