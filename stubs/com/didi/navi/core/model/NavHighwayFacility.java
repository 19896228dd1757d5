// Stand-in for the navigation engine's highway facility (com.didi.navi.core.model, an outside navigation engine): a service area (kind 1) or charge station ahead, its name and the metres left to it.
package com.didi.navi.core.model;

public class NavHighwayFacility {
    private final int kind;
    private final String facilityName;
    private final float remanenDistance;

    public NavHighwayFacility(int kind, String facilityName, float remanenDistance) {
        this.kind = kind;
        this.facilityName = facilityName;
        this.remanenDistance = remanenDistance;
    }

    public int getKind() {
        return kind;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public float getRemanenDistance() {
        return remanenDistance;
    }
}
