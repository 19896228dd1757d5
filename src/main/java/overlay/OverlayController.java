/*
 * Declares what one drawn overlay supports: id and type, draw order through priority, z-index and
 * level, and visibility. It also covers placement by position, rotation and points, a full options
 * replace, pixel measures that need a Context, a tap listener and removal.
 */
package overlay;

import android.content.Context;
import android.graphics.Rect;

import com.didi.common.map.model.LatLng;

import java.util.List;

/** The map engine's side of an overlay: what Overlay hands each change to and reads its state from. */
public interface OverlayController {
    String getId();

    int getPriority();

    void setVisible(boolean visible);

    void setPriority(int priority);

    void setZIndex(int zIndex);

    void setPosition(LatLng point);

    void setOptions(OverlayOptions options);

    void setRotation(float rotation);

    int getPixelSize(Context context);

    Object getObject();

    int getAnchorOffset(Context context);

    void setClickListener(Overlay.OnTapListener listener);

    void setPoints(List<OverlayPoint> points);

    Rect getBounds();

    float getRotation();

    LatLng getPosition();

    int getType();

    void setLevel(int level);

    void remove();
}
