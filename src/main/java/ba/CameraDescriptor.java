/*
 * Describes one camera or safety marker along a route: its map point, eye type, speed, weight,
 * risk classification, display direction, file name strings and an optional nested descriptor in
 * subNcd. Fields are public and set by whoever builds the object. The predicate methods classify
 * it from eyeType and riskType alone, and refreshHighRisk latches isHighRisk. equals treats two
 * descriptors as the same camera by position and three numeric fields, ignoring display state.
 */
package ba;

import androidx.annotation.NonNull;

import com.didi.map.outer.model.LatLng;

public class CameraDescriptor {
    public static final int CAMERA_RISK_TYPE_LOCAL_STRICT_SNAP = 2;
    public static final int CAMERA_RISK_TYPE_MULTI_PEOPLE_SNAP = 1;
    public static final int CAMERA_RISK_TYPE_RECENT_NEW_ADD_SNAP = 4;
    public static final int CAMERA_RISK_TYPE_SOON_SNAP = 3;
    /**
     * Direction codes for the direction and curDirection fields, which both default to
     * DIRECTION_CENTER.
     */
    public static final int DIRECTION_CENTER = 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;
    public static final int EYE_TYPE_BUBBLE = 0;
    public static final int EYE_TYPE_ICON = 1;
    public static final int EYE_TYPE_SAFETY_ACCIDENT_AREA = 500;
    public static final int EYE_TYPE_SAFETY_NO_LIGHT_CROSSING = 502;
    public static final int EYE_TYPE_SAFETY_PEOPLE_EASY_COME = 501;
    public boolean anchorCenter;
    public int bubbleType;
    public String describe;
    public int eyeType;
    public int groupId;
    /**
     * The annotation does not stop the field from starting out null until assigned; equals guards
     * for that case.
     */
    @NonNull
    public LatLng mapPoint;
    public int speed;
    public int weight;
    /**
     * Stays -1 until a distance is assigned.
     */
    public int distance = -1;
    public String fileName = "";
    public CameraDescriptor subNcd;
    public boolean isUpdate = false;
    public boolean isHighRisk = false;
    public boolean isSpeedSection = false;
    public boolean isGroup = false;
    public String subFileName = "";
    public int riskType = 0;
    public int riskLevel = 0;
    public int direction = 0;
    public String riskTypeName = "";
    public int curDirection = 0;
    public int index;

    /**
     * A descriptor with a null mapPoint, on either side, is never equal to another instance, even
     * one with identical fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CameraDescriptor)) {
            return false;
        }
        CameraDescriptor cameraDescriptor = (CameraDescriptor) obj;
        if (cameraDescriptor == null) {
            return false;
        }
        LatLng latLng = this.mapPoint;
        if (latLng == null || cameraDescriptor.mapPoint == null) {
            return false;
        }
        // Only eyeType, speed, weight and mapPoint are compared; distance, fileName, riskType,
        // direction and the flags are ignored. Two cameras at the same point with the same
        // eyeType, speed and weight are equal even when their risk data differs.
        return this.eyeType == cameraDescriptor.eyeType && this.speed == cameraDescriptor.speed && this.weight == cameraDescriptor.weight && this.mapPoint.equals(cameraDescriptor.mapPoint);
    }

    /**
     * Types 2, 3 and 4 count as risk snaps; type 1, multi-people snap, is excluded here and
     * handled by refreshHighRisk instead.
     */
    public boolean isRiskSnap() {
        return this.riskType == CAMERA_RISK_TYPE_LOCAL_STRICT_SNAP || this.riskType == CAMERA_RISK_TYPE_SOON_SNAP
                || this.riskType == CAMERA_RISK_TYPE_RECENT_NEW_ADD_SNAP;
    }

    /**
     * Inclusive range of the five eyeType values 19 through 23.
     */
    public boolean isSpecialEye() {
        return this.eyeType >= 19 && this.eyeType <= 23;
    }

    /**
     * Inclusive range 500 to 502, which covers exactly the three EYE_TYPE_SAFETY constants.
     */
    public boolean isSafetyEye() {
        return EYE_TYPE_SAFETY_ACCIDENT_AREA <= this.eyeType && this.eyeType <= EYE_TYPE_SAFETY_NO_LIGHT_CROSSING;
    }

    /**
     * Latching: once isHighRisk is true it stays true. For example, riskType 1 sets it, and a
     * later change of riskType to 3 still returns true. Nothing in this class resets it.
     */
    public boolean refreshHighRisk() {
        this.isHighRisk = this.isHighRisk || this.riskType == 1;
        return this.isHighRisk;
    }

    public boolean isSafetyNoLightCrossing() {
        return EYE_TYPE_SAFETY_NO_LIGHT_CROSSING == this.eyeType;
    }

    @Override
    public String toString() {
        return "NavigationCameraDescriptor{index=" + this.index + ", distance=" + this.distance + ", eyeType=" + this.eyeType + ", speed=" + this.speed + ", mapPoint=" + this.mapPoint + ", weight=" + this.weight + ", anchorCenter=" + this.anchorCenter + ", fileName='" + this.fileName + "', groupId=" + this.groupId + ", bubbleType=" + this.bubbleType + ", direction=" + this.direction + ", curDirection=" + this.curDirection + ", describe='" + this.describe + "'}";
    }
}
