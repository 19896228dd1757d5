/*
 * Mutable record of one lane-guidance item: an optional bitmap, several flag strings, counts, ids,
 * a link id and a map point. All fields are public and have no setters, and the bitmap and map
 * point start as null.
 */
package ba;

import android.graphics.Bitmap;

import com.didi.map.outer.model.LatLng;

public class LaneDescriptor {
    public Bitmap laneBitmap = null;

    public String flag;

    public String newFlag;

    public String property;

    public String recommendFlag;

    public int id;
    public int laneCount;
    public int emptyCount;

    public long linkId;
    public String lane;
    public LatLng mapPoint = null;

    public int startIndex;

    public int recommendState;

    public LaneDescriptor() {
    }

    @Override
    public String toString() {
        // Prints the fields comma-separated in a fixed order that differs from declaration order,
        // starting with startIndex. laneBitmap and lane are left out.
        return "NavigationLaneDescriptor{ " + this.startIndex + "," + this.mapPoint + "," + this.flag + "," + this.newFlag + "," + this.property + "," + this.laneCount + "," + this.emptyCount + "," + this.linkId + "," + this.id + "," + this.recommendFlag + "," + this.recommendState + "}";
    }
}
