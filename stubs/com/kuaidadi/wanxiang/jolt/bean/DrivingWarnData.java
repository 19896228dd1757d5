// Stand-in for the jolt (road-hazard warning) SDK's warn point (com.kuaidadi.wanxiang.jolt, outside SDK): a hazard at a geohash cell, of a type.
package com.kuaidadi.wanxiang.jolt.bean;

public class DrivingWarnData {
    private String geo;
    private int type;

    public DrivingWarnData() {
    }

    public DrivingWarnData(String geo, int type) {
        this.geo = geo;
        this.type = type;
    }

    public String getGeo() { return geo; }

    public void setGeo(String geo) { this.geo = geo; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    @Override
    public String toString() { return "DrivingWarnData{" + geo + "," + type + "}"; }
}
