/*
 * Stand-in for the view description type of the vendor's prism UI-monitor SDK (outside code).
 */
package com.xiaojuchefu.prism.monitor.model;

import java.util.HashMap;
import java.util.Map;

public class ViewData {
    public String viewId;
    public final Map<String, Object> values = new HashMap<>();
}
