/*
 * Holds a report's request facts as an ordered string map filled through Builder, plus a
 * night-mode flag that Builder never sets and that stays false unless the field is written
 * directly. Each Builder setter stores one value under its server key and returns the builder for
 * chaining. new FixInfo(builder) then copies the map, so the FixInfo keeps the values it saw at
 * that moment. The no-argument constructor gives an empty map.
 */
package com.didi.sdk.keyreport.reportparameter.input;

/** The correction a driver adds to a road-event report. */
public class FixInfo implements java.io.Serializable {
    public boolean nightMode;

    public boolean isNightMode() {
        return nightMode;
    }

    /** The request facts of a report (user, source, product, place, query), by their names on the report server. */
    public final java.util.Map<String, String> values;

    public FixInfo() {
        values = new java.util.LinkedHashMap<>();
    }

    public FixInfo(Builder builder) {
        values = new java.util.LinkedHashMap<>(builder.values);
    }

    public static class Builder {
        /**
         * Insertion order is kept: keys come out in the order first set, and setting a key again
         * replaces its value without moving it. A null argument is stored as a null value.
         */
        public final java.util.Map<String, String> values = new java.util.LinkedHashMap<>();

        public Builder setUid(String v) { values.put("uid", v); return this; }

        public Builder setPhone(String v) { values.put("phone", v); return this; }

        public Builder setSource(String v) { values.put("source", v); return this; }

        public Builder setAccKey(String v) { values.put("acc_key", v); return this; }

        public Builder setRegionCode(String v) { values.put("region_code", v); return this; }

        public Builder setVersion(String v) { values.put("version", v); return this; }

        public Builder setProductId(String v) { values.put("product_id", v); return this; }

        public Builder setRequesterType(String v) { values.put("requester_type", v); return this; }

        public Builder setQuery(String v) { values.put("query", v); return this; }

        public Builder setCityId(String v) { values.put("city_id", v); return this; }

        public Builder setLng(String v) { values.put("lng", v); return this; }

        public Builder setLat(String v) { values.put("lat", v); return this; }

        public Builder setAddressType(String v) { values.put("address_type", v); return this; }
    }
}
