/*
 * Carries one pass point together with its source, type, city, scale and tag attributes.
 */
package navi.session;

import com.didi.map.core.point.GeoPoint;

public class PassPointInfo {

    public static final int MAX_PASS_COUNT = 5;
    public navigation.route.NavPoint pass;
    public int passSourceType;
    public int passType = 1;
    public String passCity = "";
    public int scaleLevel;
    public GeoPoint tl;
    public GeoPoint br;
    public byte passTag;

    public static final byte PASS_ATTACHED = 0x00;
    public static final byte PASS_UNATTACH = 0x01;

    /**
     * Leaves passTag at the byte default of 0, which equals PASS_ATTACHED.
     */
    public PassPointInfo() {
    }

    public PassPointInfo(navigation.route.NavPoint pass) {
        // Stores the result of pass.copy() rather than the caller's object; a null argument throws
        // NullPointerException.
        this.pass = pass.copy();
        this.passTag = PASS_ATTACHED;
    }
}
