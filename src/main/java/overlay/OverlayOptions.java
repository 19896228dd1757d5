/*
 * Adds four write-only fields to ElementOptions, and each setter only stores its value. Until set,
 * position is null and rotation, priority and level are 0.
 */
package overlay;

import com.didi.common.map.model.LatLng;

import element.ElementOptions;

/** The options of an overlay icon: position, rotation, priority and level besides the element options. */
public class OverlayOptions extends ElementOptions {
    private LatLng position;
    private float rotation;
    private int priority;
    private int level;

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
