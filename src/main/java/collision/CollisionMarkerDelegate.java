/*
 * An engine-neutral face over one drawn marker. State such as position, alpha, visibility,
 * priority and z index is set and read back in pairs. The look comes from anchor bitmaps or a
 * whole option, and getMarker hands out the engine's own object. Width and height take a Context.
 */
package collision;

import android.content.Context;
import android.graphics.Rect;

import com.didi.common.map.model.LatLng;

import java.util.List;

/** A collision marker as one map engine draws it. */
public interface CollisionMarkerDelegate {
    void setPosition(LatLng latLng);

    LatLng getPosition();

    void setAlpha(float alpha);

    float getAlpha();

    int getType();

    void setVisible(boolean visible);

    boolean isVisible();

    void remove();

    String getId();

    List<LatLng> getPoints();

    void setCollisionType(int collisionType);

    void setAnchorBitmaps(List<AnchorBitmap> icons);

    void setCollisionOption(MapCollisionMarkerOption option);

    Rect getScreenRect();

    int getPriority();

    void setPriority(int priority);

    Object getMarker();

    int getWidth(Context context);

    int getHeight(Context context);

    void setOnClickListener(MapCollisionMarker.Listener listener);

    void setZIndex(int zIndex);

    int getZIndex();

    boolean isClickable();
}
