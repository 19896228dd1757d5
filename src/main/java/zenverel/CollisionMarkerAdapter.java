/*
 * Wraps an SDK CollisionMarker behind CollisionMarkerDelegate and forwards setters and most
 * getters to it. Coordinates, anchor bitmaps and options are converted through MapConverter on the
 * way. Position, type, priority and z-index are read from the options object fetched once in the
 * constructor, not from the marker itself. When the marker is null, setters do nothing and getters
 * return defaults such as 0, false, null or an empty id. setOnClickListener is the exception and
 * requires a marker.
 */
package zenverel;

import android.content.Context;
import android.graphics.Rect;

import com.didi.common.map.model.LatLng;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.CollisionMarker;
import com.didi.map.outer.model.CollisionMarkerOption;

import java.util.List;

import collision.AnchorBitmap;
import collision.CollisionMarkerDelegate;
import collision.MapCollisionMarker;
import collision.MapCollisionMarkerOption;
import converter.MapConverter;

public class CollisionMarkerAdapter implements CollisionMarkerDelegate {
    public final int type;
    public CollisionMarker marker;
    /**
     * Set only in the constructor, and only when a marker was given; otherwise it stays null and
     * the option-based getters fall back to defaults.
     */
    public CollisionMarkerOption options;

    public CollisionMarkerAdapter(CollisionMarker marker) {
        // getType also returns this 256 when no options were obtained.
        type = 256;
        this.marker = marker;
        if (marker != null) {
            options = marker.getOptions();
        }
    }

    @Override
    public void setPosition(LatLng latLng) {
        if (marker != null) {
            marker.setPosition(MapConverter.toMapLatLng(latLng));
        }
    }

    @Override
    public LatLng getPosition() {
        if (options != null) {
            // Reads the options captured at construction rather than the marker, and converts the
            // SDK LatLng back to the common type.
            return MapConverter.toCommonLatLng(options.getPosition());
        }
        return null;
    }

    @Override
    public void setAlpha(float alpha) {
        if (marker != null) {
            marker.setAlpha(alpha);
        }
    }

    @Override
    public float getAlpha() {
        if (marker != null) {
            return marker.getAlpha();
        }
        // Without a marker this reports 0, which looks the same as a fully transparent marker.
        return 0;
    }

    @Override
    public int getType() {
        if (options != null) {
            // The type comes from the options and not from the type field.
            return options.getType();
        } else {
            return 256;
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (marker != null) {
            marker.setVisible(visible);
        }
    }

    @Override
    public boolean isVisible() {
        boolean res = false;
        if (marker != null) {
            res = marker.isVisible();
        }
        return res;
    }

    @Override
    public void remove() {
        if (marker != null) {
            marker.remove();
        }
    }

    @Override
    public String getId() {
        if (marker != null) {
            return marker.getId();
        } else {
            // Without a marker the id is an empty string, not null.
            return "";
        }
    }


    @Override
    public List<LatLng> getPoints() {
        // not supported yet
        return null;
    }

    @Override
    public void setCollisionType(int collisionType) {
        if (marker != null) {
            marker.setCollisionType(collisionType);
        }
    }

    @Override
    public void setAnchorBitmaps(List<AnchorBitmap> icons) {
        if (marker != null) {
            // The whole icon list is converted to SDK anchor bitmaps and handed over in a single
            // call.
            marker.setAnchorBitmap(MapConverter.toMapAnchorBitmaps(icons));
        }
    }

    @Override
    public void setCollisionOption(MapCollisionMarkerOption option) {
        if (marker != null) {
            marker.setCollisionOption(MapConverter.toCollisionMarkerOption(option));
        }
    }

    @Override
    public Rect getScreenRect() {
        if (marker != null) {
            return marker.getScreenRect();
        }
        return null;
    }

    @Override
    public int getPriority() {
        if (options != null) {
            // The priority comes from the construction-time options, so it may not match a value
            // passed to setPriority.
            return options.getPriority();
        }
        return 0;
    }

    @Override
    public void setPriority(int priority) {
        if (marker != null) {
            marker.setPriority(priority);
        }
    }

    @Override
    public Object getMarker() {
        // Returns the raw SDK marker as an Object for callers that need the SDK type, or null when
        // none is held.
        if (marker != null) {
            return marker;
        }
        return null;
    }

    @Override
    public int getWidth(Context context) {
        if (marker != null) {
            // The size is measured with the given context, and the result is 0 when no marker is
            // held.
            return marker.getWidth(context);
        }

        return 0;
    }

    @Override
    public int getHeight(Context context) {
        if (marker != null) {
            return marker.getHeight(context);
        }

        return 0;
    }

    @Override
    public void setOnClickListener(final MapCollisionMarker.Listener listener) {
        // Unlike the other methods, this dereferences marker with no null check, and the listener
        // must be non-null when events arrive. Each click and touch is passed on to the listener,
        // and both callbacks then return false.
        marker.setOnClickListener(new DidiMap.OnCollisionMarkerClickListener() {
            @Override
            public boolean onMarkerClick(CollisionMarker marker) {
                listener.onClick();
                return false;
            }

            @Override
            public boolean onMarkerTouch(CollisionMarker marker, float x, float y) {
                listener.onTouch(x, y);
                return false;
            }
        });
    }

    @Override
    public void setZIndex(int zIndex) {
        if (marker != null) {
            marker.setZIndex(zIndex);
        }
    }

    @Override
    public int getZIndex() {
        if (options != null) {
            // If the stored z-index has a fraction, the cast truncates it toward zero, so 2.7
            // becomes 2 and -1.5 becomes -1.
            int zIndex = (int) options.getZIndex();
            return zIndex;
        } else {
            return 0;
        }
    }

    @Override
    public boolean isClickable() {
        if (marker != null) {
            return marker.isClickable();
        } else {
            return false;
        }
    }
}
