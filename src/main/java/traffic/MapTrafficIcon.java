/*
 * Data holder for one traffic icon: an event identity (eventId, subId, type), placement values
 * (position, coorIndex, shapeOffset, routeId, points) and display values such as title, subtitle,
 * icon, labels and score. An instance is built in one of three ways: by fromRoutePoint, which
 * copies identity and placement from a TrafficEventRoutePoint; by the five-argument constructor;
 * or empty and then filled through setters. All fields are public, so direct writes and setters
 * have the same effect. The static type checks pass straight through to the map library's
 * LableBubbleUtils.
 */
package traffic;

import androidx.annotation.Nullable;

import com.didi.map.alpha.maps.internal.ILableBubble;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.LatLng;

import java.util.List;

public class MapTrafficIcon {

    public static final int BUBBLE_TYPE_ACCIDENT = 0;
    public static final int BUBBLE_TYPE_BLOCK_ACCIDENT = 1;

    /**
     * Status codes run from 0 to 17 without gaps; setBubbleStatus stores any int and nothing here
     * checks it against this range.
     */
    public static final int BUBBLE_STATUS_BLOCK = 0;
    public static final int BUBBLE_STATUS_BLOCK_ACCIDENT = 1;
    public static final int BUBBLE_STATUS_BLOCK_MULTI = 2;
    public static final int BUBBLE_STATUS_BLOCK_SCHOOL = 3;
    public static final int BUBBLE_STATUS_BLOCK_HOSPITAL = 4;
    public static final int BUBBLE_STATUS_BLOCK_IMAGE = 5;
    public static final int BUBBLE_STATUS_BLOCK_TRAFFIC_LIGHT = 6;
    public static final int BUBBLE_STATUS_BLOCK__CHARGE = 7;
    public static final int BUBBLE_STATUS_BLOCK_TRAFFIC_CONTROL = 8;
    public static final int BUBBLE_STATUS_BLOCK_TRAFFIC_CONSTRUCTION = 9;
    public static final int BUBBLE_STATUS_BLOCK_EXIT = 10;
    public static final int BUBBLE_STATUS_BLOCK_POI_RAILWAY_STATION = 11;
    public static final int BUBBLE_STATUS_BLOCK_POI_BUS_STATION = 12;
    public static final int BUBBLE_STATUS_BLOCK_POI_MALL = 13;
    public static final int BUBBLE_STATUS_BLOCK_POI_INDUSTRIAL_PARK = 14;
    public static final int BUBBLE_STATUS_BLOCK_POI_MARKET = 15;
    public static final int BUBBLE_STATUS_BLOCK_REASON_JOIN_MAIN = 16;
    public static final int BUBBLE_STATUS_BLOCK_REASON_TRAFFIC_INFLOWS = 17;

    /**
     * Each of these three checks returns whatever ILableBubble.LableBubbleUtils decides for the
     * given code, usually the value from getType().
     */
    public static boolean isTrafficSingleEvent(int mType) {
        return ILableBubble.LableBubbleUtils.isTrafficSingleEvent(mType);
    }

    public static boolean isPOIEvent(int mType) {
        return ILableBubble.LableBubbleUtils.isPOIEvent(mType);
    }

    public static boolean isEcologyEvent(int mType) {
        return ILableBubble.LableBubbleUtils.isEcologyEvent(mType);
    }

    /**
     * visible
     */
    public boolean visible;

    /**
     * Set from the route point's coorIdx by fromRoutePoint and otherwise left at 0; this class
     * only stores it and reads it back.
     */
    public int coorIndex;

    public int shapeOffset;

    /**
     * path point
     */
    public List<LatLng> points;

    /**
     * fromBubble and level are never changed by fromRoutePoint or by either constructor, so they
     * keep false and 0 unless their setters are called.
     */
    public boolean fromBubble = false;

    public int level = 0;

    /**
     * The text fields default to an empty string rather than null, so getters and toString return
     * empty text when nothing was set; labels and points, by contrast, stay null until set.
     */
    public String title = "";

    public int count = 0;

    public String subtitle = "";

    public String icon = "";

    public String detail = "";

    public String iconUrl = "";

    public List<String> labels;

    public long routeId;

    public float score;

    /**
     * Returns null for a null point. Otherwise it copies nine fields, with visibility taken as the
     * inverse of isFake; title, level, count, score, labels, points and bubbleStatus keep their
     * defaults.
     */
    @Nullable
    public static MapTrafficIcon fromRoutePoint(TrafficEventRoutePoint point) {
        if (point == null) {
            return null;
        }
        MapTrafficIcon icon = new MapTrafficIcon();
        icon.setEventId(point.eventId);
        icon.setSubId(point.mSubId);
        icon.setType(point.mType);
        // A fake route point yields a hidden icon: isFake true gives visible false.
        icon.setVisible(!point.isFake);
        icon.setCoorIndex(point.coorIdx);
        icon.setShapeOffset(point.shapeOffset);
        icon.setPosition(point.pos);
        icon.setRouteId(point.mRouteId);
        icon.setDistributeType(point.distributeType);
        return icon;
    }

    public int getSubId() {
        return subId;
    }

    public long getEventId() {
        return eventId;
    }
    public int getCount() {
        return count;
    }
    public void setFromBubble(boolean fromBubble) {
        this.fromBubble = fromBubble;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    public int getType() {
        return type;
    }
    public String getTitle() {
        return title;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }
    public int getBubbleStatus() {
        return bubbleStatus;
    }
    public void setDistributeType(int distributeType) {
        this.distributeType = distributeType;
    }
    public int getDistributeType() {
        return distributeType;
    }
    public String getSubtitle() {
        return subtitle;
    }
    public String getIcon() {
        return icon;
    }
    public int getCoorIndex() {
        return coorIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Stores the given LatLng reference itself, so the icon and the caller share one object.
     */
    public void setPosition(LatLng data) {
        position = data;
    }

    public int type;

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int subId;

    public int distributeType;

    public void setCoorIndex(int coorIndex) {
        this.coorIndex = coorIndex;
    }

    public void setShapeOffset(int shapeOffset) {
        this.shapeOffset = shapeOffset;
    }

    /**
     * bubble status
     */
    public int bubbleStatus;

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show up through
     * getPoints.
     */
    public void setPoints(List<LatLng> points) {
        this.points = points;
    }

    public int getShapeOffset() {
        return shapeOffset;
    }

    public LatLng position;

    public long eventId;

    /**
     * Sets only the identity, type, visibility and position; coorIndex, shapeOffset, routeId and
     * distributeType stay 0.
     */
    public MapTrafficIcon(long id, int subId, int type, boolean visible, LatLng data) {
        eventId = id;
        this.subId = subId;
        this.type = type;
        this.visible = visible;
        position = data;
    }

    /**
     * Every field keeps its declared default; fromRoutePoint relies on this constructor before it
     * calls the setters.
     */
    public MapTrafficIcon() {

    }

    public boolean isFromBubble() {
        return fromBubble;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public long getRouteId() {
        return routeId;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setBubbleStatus(int bubbleStatus) {
        this.bubbleStatus = bubbleStatus;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Only eventId (shown as mId) and fromBubble are labelled. The other values follow, separated
     * by commas, in this fixed order: subId, type, visible, coorIndex, shapeOffset, position,
     * level, title, count, subtitle, routeId. icon, detail, iconUrl, labels, points, score,
     * distributeType and bubbleStatus are left out.
     */
    @Override
    public String toString() {
        return "MapTrafficIcon{"
            + "mId=" + eventId
            + ", " + subId
            + ", " + type
            + ", " + visible
            + ", " + coorIndex
            + ", " + shapeOffset
            + ", " + position
            + ", fromBubble=" + fromBubble
            + ", " + level
            + ", " + title
            + ", " + count
            + ", " + subtitle
            + ", " + routeId + '}';
    }
}
