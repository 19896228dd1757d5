/*
 * Stand-in for the model type of the vendor's prism UI-monitor SDK (outside code): one monitored
 * event with its name and values.
 */
package com.xiaojuchefu.prism.monitor.model;

import java.util.HashMap;
import java.util.Map;

public class MonitorModel {
    public String name;
    public final Map<String, Object> values = new HashMap<>();
}
