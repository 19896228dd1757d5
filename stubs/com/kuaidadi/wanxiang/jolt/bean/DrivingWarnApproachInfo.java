// Stand-in for the jolt (road-hazard warning) SDK's approach record (com.kuaidadi.wanxiang.jolt, outside SDK): a warn point and the distance to it.
package com.kuaidadi.wanxiang.jolt.bean;

public class DrivingWarnApproachInfo {
    private DrivingWarnData drivingWarnData;
    private Double distance;

    public DrivingWarnData getDrivingWarnData() { return drivingWarnData; }

    public void setDrivingWarnData(DrivingWarnData data) { this.drivingWarnData = data; }

    public Double getDistance() { return distance; }

    public void setDistance(Double distance) { this.distance = distance; }

    @Override
    public String toString() { return "Approach{" + drivingWarnData + "," + distance + "}"; }
}
