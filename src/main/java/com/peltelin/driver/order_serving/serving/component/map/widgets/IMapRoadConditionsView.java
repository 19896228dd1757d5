/*
 * Declares a map road-conditions view that can be scaled, collapsed, given a level, refreshed,
 * shown or hidden, measured and destroyed.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.content.Context;

public interface IMapRoadConditionsView{

    void setScale(float scale);

    void setCollapsed(boolean collapsed);

    void setLevel(int level);

    void refresh();

    boolean isShowing();

    void hide();

    void show();

    int getActuallyHeight();

    Context getAppContext();

    void destroy();
}
