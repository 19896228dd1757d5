// Stand-in for the navigation map SDK's LatLng (com.didi.map.outer.model, an outside map renderer): a
// latitude/longitude pair in degrees.
package com.didi.map.outer.model;

public class LatLng {
    public double latitude;
    public double longitude;

    public LatLng(LatLng other) {
        this(other.latitude, other.longitude);
    }

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).latitude == latitude && ((LatLng) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "LatLng(" + latitude + "," + longitude + ")";
    }

    /** The initial bearing from here to the other place, in degrees clockwise from north (0..360). */
    public float bearingTo(LatLng other) {
        double lat1 = Math.toRadians(latitude), lat2 = Math.toRadians(other.latitude), dLng = Math.toRadians(other.longitude - longitude);
        double bearing = Math.toDegrees(Math.atan2(Math.sin(dLng) * Math.cos(lat2), Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng)));
        return (float) ((bearing + 360) % 360);
    }
}
