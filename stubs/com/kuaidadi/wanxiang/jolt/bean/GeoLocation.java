// Stand-in for the jolt (road-hazard warning) SDK's fix (com.kuaidadi.wanxiang.jolt, outside SDK): latitude, longitude and time.
package com.kuaidadi.wanxiang.jolt.bean;

public class GeoLocation {
    private final Double lat;
    private final Double lng;
    private final Long timestamp;

    GeoLocation(Builder b) {
        lat = b.lat;
        lng = b.lng;
        timestamp = b.timestamp;
    }

    public static Builder builder() { return new Builder(); }

    public Double getLat() { return lat; }

    public Double getLng() { return lng; }

    public Long getTimestamp() { return timestamp; }

    @Override
    public String toString() { return "GeoLocation{" + lat + "," + lng + "," + timestamp + "}"; }

    public static class Builder {
        Double lat;
        Double lng;
        Long timestamp;

        public Builder latitude(double v) { lat = v; return this; }

        public Builder longitude(double v) { lng = v; return this; }

        public Builder timestamp(long v) { timestamp = v; return this; }

        public GeoLocation build() { return new GeoLocation(this); }
    }
}
