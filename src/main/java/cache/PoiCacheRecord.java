/*
 * A plain mutable record. Every field has a setter, but timestamp, city, type and extInfo have no
 * getter, so this class lets them be set but not read back.
 */
package cache;

/** One place kept in the local POI cache, with when, in which city and for which list type it was stored. */
public class PoiCacheRecord {
    private long timestamp;
    /**
     * cityId, cityName and city are three separate fields; setting one never fills the others.
     */
    private int cityId;
    private String cityName;
    /**
     * address and addressAll are stored separately; nothing here derives one from the other.
     */
    private String address;
    private String addressAll;
    /**
     * The same holds for displayName and fullName.
     */
    private String displayName;
    private String fullName;
    /**
     * lat and lng are primitives, so a record never given them reads 0.0, not null.
     */
    private double lat;
    private double lng;
    private String coordinateType;
    private String poiId;
    private String searchId;
    private String city;
    /**
     * Also a primitive: 0 until setType is called.
     */
    private int type;
    private String extInfo;

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public int getCityId() { return cityId; }
    public void setCityId(int cityId) { this.cityId = cityId; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getAddressAll() { return addressAll; }
    public void setAddressAll(String addressAll) { this.addressAll = addressAll; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getFullName() { return fullName; }
    public void setFullName(String fullName) { this.fullName = fullName; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLng() { return lng; }
    public void setLng(double lng) { this.lng = lng; }
    public String getCoordinateType() { return coordinateType; }
    public void setCoordinateType(String coordinateType) { this.coordinateType = coordinateType; }
    public String getPoiId() { return poiId; }
    public void setPoiId(String poiId) { this.poiId = poiId; }
    public String getSearchId() { return searchId; }
    public void setCity(String city) { this.city = city; }
    public void setType(int type) { this.type = type; }
    public void setExtInfo(String extInfo) { this.extInfo = extInfo; }
}
