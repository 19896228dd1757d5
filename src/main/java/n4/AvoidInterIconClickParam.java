/*
 * A mutable bag of a tapped route-avoid icon's details. Every field is public and also has a plain
 * setter, so it can be filled one value at a time before the listener gets it.
 */
package n4;

import com.didi.map.outer.model.LatLng;

import java.util.List;

/** The tapped route-avoid icon: its id, type, angle, place, texts, picture, line and bubble status. */
public class AvoidInterIconClickParam {
    public long iconId;
    public int type;
    public float angle;
    public LatLng position;
    public String icon, imgUrl, labelTitle, labelDesc, locDescription;
    public List<LatLng> geos;
    public int bubbleStatus;

    public void setIconId(long iconId) { this.iconId = iconId; }

    public void setType(int type) { this.type = type; }

    public void setAngle(float angle) { this.angle = angle; }

    public void setPosition(LatLng position) { this.position = position; }

    public void setIcon(String icon) { this.icon = icon; }

    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

    public void setGeos(List<LatLng> geos) { this.geos = geos; }

    public void setLabelTitle(String labelTitle) { this.labelTitle = labelTitle; }

    public void setLabelDesc(String labelDesc) { this.labelDesc = labelDesc; }

    public void setLocDescription(String locDescription) { this.locDescription = locDescription; }

    public void setBubbleStatus(int bubbleStatus) { this.bubbleStatus = bubbleStatus; }

    @Override
    public String toString() {
        // A short log form with only the id, type, position, title and bubble status; angle, icon,
        // image URL, description, location text and geometry are left out.
        return "AvoidInterIconClickParam{" + iconId + ", type=" + type + ", " + position + ", " + labelTitle + ", status=" + bubbleStatus + "}";
    }
}
