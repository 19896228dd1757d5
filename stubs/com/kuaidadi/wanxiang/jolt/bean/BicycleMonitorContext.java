// Stand-in for the jolt (road-hazard warning) SDK's detector state (com.kuaidadi.wanxiang.jolt, outside SDK): what the last checks found and when the last warning fired.
package com.kuaidadi.wanxiang.jolt.bean;

import java.util.Map;

public class BicycleMonitorContext {
    private String lastTriggerGeo;
    private Long lastTriggerTime;
    private String lastAlertGeo;
    private int lastWarnType;
    private Map<String, Double> lastBumpDistances;
    private long timestamp;

    public String getLastTriggerGeo() { return lastTriggerGeo; }

    public void setLastTriggerGeo(String v) { lastTriggerGeo = v; }

    public Long getLastTriggerTime() { return lastTriggerTime; }

    public void setLastTriggerTime(Long v) { lastTriggerTime = v; }

    public String getLastAlertGeo() { return lastAlertGeo; }

    public void setLastAlertGeo(String v) { lastAlertGeo = v; }

    public int getLastWarnType() { return lastWarnType; }

    public void setLastWarnType(int v) { lastWarnType = v; }

    public Map<String, Double> getLastBumpDistances() { return lastBumpDistances; }

    public void setLastBumpDistances(Map<String, Double> v) { lastBumpDistances = v; }

    public long getTimestamp() { return timestamp; }

    public void setTimestamp(long v) { timestamp = v; }
}
