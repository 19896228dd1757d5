/*
 * Mutable snapshot of one location fix: position, altitude, heading, speed, accuracy, provider and
 * source strings, timestamps, satellite count, and a second set of org values kept alongside the
 * main coordinates. Fields start at -1, 0 or an empty string until set, either directly or through
 * the setters. Provider checks come in two strengths: isFromGps needs exactly "gps", while the
 * gps-or-vdr checks accept either word anywhere in the provider, ignoring case. isSameLocation and
 * toString each look at a different subset of fields.
 */
package ba;

public class LocationInfo {
    /**
     * Error codes: 0 means no error, and 404 means unknown; no field in this class holds them.
     */
    public static final int ERROR_TYPE_BAD_JSON = 2;
    public static final int ERROR_TYPE_NETWORK = 1;
    public static final int ERROR_TYPE_OK = 0;
    public static final int ERROR_TYPE_UNKNOWN = 404;
    public static final int ERROR_TYPE_WGS84 = 4;
    /**
     * These equal Android's LocationManager provider names, "gps" and "network", so provider can
     * be compared with them directly.
     */
    public static final String GPS_PROVIDER = "gps";
    /**
     * GPS status codes from -1 (unknown) to 4 (unavailable); no field in this class holds them.
     */
    public static final int GPS_STATUS_AVAILABLE = 3;
    public static final int GPS_STATUS_DENIED = 2;
    public static final int GPS_STATUS_DISABLED = 0;
    public static final int GPS_STATUS_ENABLED = 1;
    public static final int GPS_STATUS_UNAVAILABLE = 4;
    public static final int GPS_STATUS_UNKNOWN = -1;
    public static final String NETWORK_PROVIDER = "network";
    public float accuracy = 0.0f;
    /**
     * direction, fusedAccuracy, locationType, the org values, satellitesNum, localTime,
     * phoneDirection and nvdrc default to -1. time, position, altitude, velocity, accuracy and
     * pointStatus default to 0.
     */
    public float direction = -1.0f;
    public String flpPoint = "";
    public float fusedAccuracy = -1.0f;
    public int locationType = -1;
    /**
     * Second coordinate set kept apart from latitude and longitude; toString and isSameLocation
     * both ignore it.
     */
    public double orgLat = -1.0d;
    public double orgLng = -1.0d;
    public float orgAcc = -1.0f;
    public float orgDir = -1.0f;
    public String provider = "";
    public int pointStatus = 0;

    public String source = "";
    public int satellitesNum = -1;
    public long time = 0;
    public long localTime = -1;
    public double longitude = 0.0d;
    public double latitude = 0.0d;
    public double altitude = 0.0d;
    public float velocity = 0.0f;
    public float phoneDirection = -1.0f;
    public float nvdrc = -1.0f;
    public boolean isBeiDou = false;

    public int getSatellitesNum() {
        return satellitesNum;
    }

    public void setSatellitesNum(int satellitesNum) {
        this.satellitesNum = satellitesNum;
    }

    public long getTime() {
        return time;
    }

    public void setOrgDir(float orgDir) {
        this.orgDir = orgDir;
    }

    public void setOrgAcc(float orgAcc) {
        this.orgAcc = orgAcc;
    }

    public void setOrgLng(double orgLng) {
        this.orgLng = orgLng;
    }

    public void setOrgLat(double orgLat) {
        this.orgLat = orgLat;
    }

    public void setFlpPoint(String flpPoint) {
        this.flpPoint = flpPoint;
    }

    public String getFlpPoint() {
        return flpPoint;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getOrgLng() {
        return orgLng;
    }

    public double getOrgLat() {
        return orgLat;
    }

    public float getOrgDir() {
        return orgDir;
    }

    public float getOrgAcc() {
        return orgAcc;
    }

    public String getProvider() {
        return provider;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getSource() {
        return source;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getDirection() {
        return direction;
    }

    public float getVelocity() {
        return velocity;
    }

    /**
     * Alias of getVelocity: both return the same velocity field.
     */
    public float getSpeed() {
        return velocity;
    }

    /**
     * Longitude comes first: a fix at latitude 39.9, longitude 116.3 gives "116.3,39.9", using
     * Java's default double formatting.
     */
    public String toCoordinateString() {
        return getLongitude() + "," + getLatitude();
    }

    /**
     * Returns null in this class, as getExtraInfo does.
     */
    public String getDescription() {
        return null;
    }

    public String getExtraInfo() {
        return null;
    }

    public void setFusedAccuracy(float fusedAccuracy) {
        this.fusedAccuracy = fusedAccuracy;
    }

    public float getFusedAccuracy() {
        return fusedAccuracy;
    }

    public void setNvdrc(float nvdrc) {
        this.nvdrc = nvdrc;
    }

    public float getNvdrc() {
        return nvdrc;
    }

    public void setPointStatus(int pointStatus) {
        this.pointStatus = pointStatus;
    }

    public int getPointStatus() {
        return pointStatus;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public int getLocationType() {
        return locationType;
    }

    /**
     * Compares latitude, longitude, direction, altitude, accuracy and velocity with exact ==;
     * time, provider and the org values are not compared. Two fixes with identical readings but
     * different times count as the same. Any tiny difference, or a NaN in any compared field,
     * makes them differ.
     */
    public boolean isSameLocation(LocationInfo locationInfo) {
        if (locationInfo == null) {
            return false;
        }
        return (latitude == locationInfo.latitude && longitude == locationInfo.longitude && direction == locationInfo.direction && altitude == locationInfo.altitude && accuracy == locationInfo.accuracy && velocity == locationInfo.velocity);
    }

    /** Whether the fix came from the GPS provider. */
    public boolean isFromGps() {
        // Exact, case-sensitive match: a provider of "GPS" or "fused_gps" returns false here but
        // true from checkGpsOrVdr.
        return GPS_PROVIDER.equals(provider);
    }

    public boolean isGpsOrVdr() {
        return checkGpsOrVdr();
    }

    /**
     * A provider that StringUtil.isEmpty reports as empty returns false before toLowerCase is
     * reached.
     */
    public boolean checkGpsOrVdr() {
        if (com.didi.hawaii.utils.StringUtil.isEmpty(provider)) {
            return false;
        }
        // Case-insensitive substring test, so "GPS", "fused_gps" and "VDR" all pass, while
        // "network" fails.
        return provider.toLowerCase().contains("gps") || provider.toLowerCase().contains("vdr");
    }

    /**
     * Same substring test as checkGpsOrVdr but without its emptiness guard. An empty string
     * returns false; a null argument throws NullPointerException at toLowerCase.
     */
    public static boolean isGpsOrVdrProvider(String provider) {
        return provider.toLowerCase().contains("gps") || provider.toLowerCase().contains("vdr");
    }

    @Override
    public String toString() {
        // Fields appear by position, longitude before latitude, and only nvdrc is labelled;
        // accuracy, altitude and the org values are left out.
        return "[" + longitude + ", " + latitude + ", " + velocity + ", " + time + ", " + localTime + ", " + provider + ", " + direction + ", " + fusedAccuracy + ", nvdrc:" + nvdrc + ", " + pointStatus + ", " + locationType + ", " + source + ", " + satellitesNum + ", " + isBeiDou + "]";
    }
}
