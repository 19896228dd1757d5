/*
 * Holds views in a TreeMap keyed by an integer priority, so iteration runs from the lowest key up;
 * release empties the map.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.utils;

import android.view.View;

import java.util.Map;
import java.util.TreeMap;

/** Keeps the serving page's pop-up views by priority, so the highest one shows; release lets all go. */
public class PriorityViewManager {
    public final Map<Integer, View> views = new TreeMap<>();

    public void release() {
        views.clear();
    }
}
