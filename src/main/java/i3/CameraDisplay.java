/*
 * Keeps traffic-camera markers on a map in step with a list of camera descriptors. updateCameras
 * picks a direction, file name and cached bitmap for each new descriptor, adds a marker and
 * records the pair as a CameraEntry. Camera-change, scale and gesture callbacks lead to
 * redrawIfVisible, which acts only while the light-mode flag is set: it hides bubbles that collide
 * on screen, then shows hidden ones that are no longer blocked. Markers passed to addMarker act as
 * obstacles only for icon-type cameras. Removed cameras fade out and are deleted 500 ms later, and
 * onDestroy removes markers, clears both lists, detaches listeners and empties the bitmap cache.
 */
package i3;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.MapGestureListenerAdapter;
import com.didi.map.outer.model.animation.Animation;
import com.didi.map.outer.model.animation.AlphaAnimation;

import ba.CameraDescriptor;
import g3.BitmapUtils;
import n3.NaviUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraDisplay implements CameraOverlay {

    public static final String TAG = "CameraDisplay";
    /**
     * Built with the no-argument constructor, so the delayed marker removals run on the looper of
     * the thread that constructed this object.
     */
    public final Handler handler = new Handler();
    public NaviMapView mapView = null;
    /**
     * Insertion order matters: hideOverlappingBubbles lets an earlier entry hide later ones of the
     * same bubble type.
     */
    public final List<CameraEntry> entries = new ArrayList<CameraEntry>();
    /**
     * Copy-on-write iteration gives hasVisibleOverlap a snapshot, so addMarker or removeMarker
     * during a redraw cannot throw ConcurrentModificationException.
     */
    public List<Marker> markers = new CopyOnWriteArrayList<>();
    /**
     * Set only by setLightMode; while false, redrawIfVisible and the scale callback do nothing.
     */
    public boolean visible;
    public boolean trafficVisible;
    public Bitmap leftBubbleBitmap;
    public Bitmap rightBubbleBitmap;
    /**
     * Last seen camera values; the listeners compare against them to skip redraws when nothing
     * changed.
     */
    public float zoom;
    public float bearing;
    public float tilt;
    /**
     * These flags make each register and unregister call idempotent, so repeated calls never add a
     * listener twice.
     */
    public boolean scaleListening = false;
    public boolean gestureListening;
    public boolean cameraListening = false;
    /**
     * The default LruCache sizeOf counts one per entry, so at most 10 bitmaps are kept and the
     * least recently used is evicted first.
     */
    public LruCache<String, Bitmap> bitmapCache = new LruCache<>(10);
    public final MapGestureListener gestureListener = new MapGestureListenerAdapter() {
        @Override
        public void onMapStable() {
            // Runs the overlap passes once a gesture has settled, when screen rectangles are
            // final.
            redrawIfVisible();
        }
    };
    public final DidiMap.OnCameraChangeListener cameraChangeListener = new DidiMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition position) {
            float zoom = position.zoom;
            float bearing = position.bearing;
            float tilt = position.tilt;
            // At most one field is stored per event, checked in the order zoom, bearing, tilt, and
            // a zero value is ignored. Example: stored zoom 15, event zoom 16 and bearing 30
            // stores only zoom 16 and redraws; a later event with the same bearing 30 then stores
            // the bearing and redraws again.
            if ((CameraDisplay.this.zoom != zoom) && (zoom != 0)) {
                CameraDisplay.this.zoom = zoom;
                redraw();
            }else if ((CameraDisplay.this.bearing != bearing) && (bearing != 0)) {
                CameraDisplay.this.bearing = bearing;
                redraw();
            } else if ((CameraDisplay.this.tilt != tilt) && (tilt != 0)) {
                CameraDisplay.this.tilt = tilt;
                redraw();
            }

        }
    };
    public final OnMapScaleChangedListener scaleListener = new OnMapScaleChangedListener() {
        @Override
        public void onScaleChanged(OnMapScaleChangedListener.ScaleChangedType type) {
            if (visible) {
                DidiMap map = getDidiMap();
                if (map != null) {
                    float zoom = map.getCameraPosition().zoom;
                    // Reads the zoom from the map rather than from the callback, and redraws only
                    // when it is nonzero and differs from the stored zoom.
                    if ((zoom != 0) && (zoom != CameraDisplay.this.zoom)) {
                        CameraDisplay.this.zoom = zoom;
                        redrawIfVisible();
                    }
                }
            }

        }
    };

    public CameraDisplay() {
    }

    public CameraDisplay(NaviMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onDestroy() {
        // Markers are removed at once here, with no fade, unlike removeCameraEntries.
        for (CameraEntry entry : entries) {
            entry.navigationCameraDescriptor = null;
            if (entry.marker != null) {
                entry.marker.remove();
            }
            entry.marker = null;
        }
        entries.clear();
        // Only forgets the external markers; they stay on the map.
        markers.clear();
        unregisterScaleListener();
        unregisterCameraListener();
        unregisterGestureListener();
        bitmapCache.evictAll();
    }

    @Override
    public void setCameraFollow(boolean follow) {
    }

    @Override
    public void setOverlayEnabled(boolean enabled) {
    }

    @Override
    public void setTrafficVisible(boolean enabled) {
        if (trafficVisible != enabled) {
            trafficVisible = enabled;
        }
    }

    @Override
    public void updateCarPosition(CameraDescriptor cameraDescriptor) {
        // Removes every entry whose descriptor equals the argument, fading out its marker.
        removeCameraEntries(cameraDescriptor);
    }

    @Override
    public void updateCameras(List<CameraDescriptor> cameraDescriptorList) {
        // A null or empty list changes nothing; the first non-empty update attaches the gesture
        // listener.
        if ((cameraDescriptorList != null) && (cameraDescriptorList.size() > 0)) {
            registerGestureListener();
            for (int index = 0; index < cameraDescriptorList.size(); ++index) {
                CameraDescriptor cameraDescriptor = cameraDescriptorList.get(index);
                // Descriptors flagged isUpdate get no new marker, so a camera already shown is not
                // duplicated.
                if ((cameraDescriptor != null) && (!cameraDescriptor.isUpdate)) {
                    // The direction depends on the position in this list; see assignDirection.
                    assignDirection(index, cameraDescriptor);
                    Marker marker = createMarker(cameraDescriptor);
                    if (marker != null) {
                        // For bubble-type cameras, the new marker is hidden if any visible bubble
                        // marker already recorded, with a different id, overlaps it. Each recorded
                        // bubble marker's z-index is then set to size minus index plus 3, whether
                        // or not it overlaps. Example: two entries and index 0 give existing
                        // bubbles 5 and the new one 3, replacing the 13 from createMarker.
                        if (cameraDescriptor.bubbleType == 0) {
                            int size = entries.size();
                            for (int i = 0; i < entries.size(); ++i) {
                                CameraEntry cameraEntry = entries.get(i);
                                if (cameraEntry.navigationCameraDescriptor.bubbleType == 0) {
                                    Marker over = cameraEntry.marker;
                                    if (over != null && over.isVisible() && (over.getId() != marker.getId()) && overlaps(over, marker)) {
                                        marker.setVisible(false);
                                    }

                                    over.setZIndex(size - index + 3);
                                }
                            }
                            marker.setZIndex(3);
                        }
                        // Added after the z-index pass, so the loop above never compares the new
                        // marker with itself.
                        addCameraEntry(cameraDescriptor, marker);
                    }
                }
            }
        }
    }

    @Override
    public void setLightMode(boolean visible) {
        // Sets every marker straight to the flag with no overlap check, so turning light mode on
        // can show colliding bubbles until the next redraw hides them.
        if (this.visible != visible) {
            for (CameraEntry entry : entries) {
                if ((entry != null)) {
                    if (entry.marker != null) {
                        if (entry.marker.isVisible() != visible) {
                            entry.marker.setVisible(visible);
                        }
                    }
                }
            }
            this.visible = visible;
        }
    }

    @Override
    public void addMarker(Marker marker) {
        if (marker != null) {
            // Markers registered here are checked only for icon-type cameras, through
            // hasVisibleOverlap.
            markers.add(marker);
        }
    }

    @Override
    public void removeMarker(Marker marker) {
        if (marker != null) {
            markers.remove(marker);
        }
    }

    @Override
    public void redraw() {
        redrawIfVisible();
    }

    /**
     * Walks entries in order and looks only at visible markers. An icon-type marker that overlaps
     * a visible external marker is hidden. In any other case, each later entry of the same bubble
     * type but a different group that overlaps it is hidden, so earlier entries win and markers of
     * one group never hide each other.
     */
    public final void hideOverlappingBubbles() {
        for (int index = 0; index < entries.size(); ++index) {
            CameraEntry cameraEntry = entries.get(index);
            if (cameraEntry != null) {
                CameraDescriptor cameraDescriptor = cameraEntry.navigationCameraDescriptor;
                int bubbleType = cameraDescriptor.bubbleType;
                int groupId = cameraDescriptor.groupId;
                Marker marker = cameraEntry.marker;
                if ((marker != null) && marker.isVisible()) {
                    if ((bubbleType == 1) && hasVisibleOverlap(marker)) {
                        marker.setVisible(false);
                    } else {
                        for (int next = index + 1; next < entries.size(); ++next) {
                            CameraEntry candidateEntry = entries.get(next);
                            if (candidateEntry != null) {
                                CameraDescriptor candidateDescriptor = candidateEntry.navigationCameraDescriptor;
                                if ((candidateDescriptor.bubbleType == bubbleType) && (groupId != candidateDescriptor.groupId)) {
                                    Marker candidateMarker = candidateEntry.marker;
                                    if ((candidateMarker != null) && candidateMarker.isVisible() && overlaps(marker, candidateMarker)) {
                                        candidateMarker.setVisible(false);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Shows hidden markers again unless a visible marker of the same type and a lower group id covers them.
    public final void showVisibleBubbles() {
        // The label lets a blocking candidate skip straight to the next entry, leaving the marker
        // hidden.
        outer:
        for (int index = 0; index < entries.size(); ++index) {
            CameraEntry cameraEntry = entries.get(index);
            if (cameraEntry != null) {
                int bubbleType = cameraEntry.navigationCameraDescriptor.bubbleType;
                int groupId = cameraEntry.navigationCameraDescriptor.groupId;
                Marker marker = cameraEntry.marker;
                if ((marker != null) && !marker.isVisible()) {
                    // Icon-type markers stay hidden while any visible external marker overlaps
                    // them.
                    if ((bubbleType != 1) || !hasVisibleOverlap(marker)) {
                        for (int next = 0; next < entries.size(); ++next) {
                            CameraEntry candidateEntry = entries.get(next);
                            if (candidateEntry.navigationCameraDescriptor.bubbleType == bubbleType) {
                                Marker candidateMarker = candidateEntry.marker;
                                // A hidden marker fails the isVisible test, so it never blocks
                                // itself. Example: a hidden marker of group 3 overlapping a
                                // visible one of group 2 stays hidden; if the visible one is group
                                // 4 it is shown.
                                if ((candidateMarker != null) && candidateMarker.isVisible() && overlaps(marker, candidateMarker)
                                        && candidateEntry.navigationCameraDescriptor.groupId < groupId) {
                                    continue outer;
                                }
                            }
                        }
                        marker.setVisible(true);
                    }
                }
            }
        }
    }

    /**
     * Hidden or null external markers are skipped, and the first intersection found returns true;
     * an empty list gives false.
     */
    public final boolean hasVisibleOverlap(Marker marker) {
        if (markers == null) {
            return false;
        }
        for (Marker m : markers) {
            if (m == null || !m.isVisible())
                continue;
            if (overlaps(marker, m))
                return true;
        }
        return false;
    }

    /**
     * Icons get direction 0 (centred). Bubbles get 1 or 2 by group parity and by whether they are
     * first in the list. Example: group 4 gives 1 at index 0 and 2 at any other index, and group 5
     * gives the reverse.
     */
    public final void assignDirection(int index, CameraDescriptor cameraDescriptor) {
        int groupId = cameraDescriptor.groupId;
        if (cameraDescriptor.bubbleType == 1) {
            cameraDescriptor.direction = 0;
        } else if ((groupId % 2) == 0) {

            if (index == 0) {
                cameraDescriptor.direction = 1;
            } else {
                cameraDescriptor.direction = 2;
            }
        } else if (index == 0) {
            cameraDescriptor.direction = 2;
        } else {
            cameraDescriptor.direction = 1;
        }
    }

    public final void fadeOutMarker(Marker marker) {
        if (marker == null) {
            return;
        }
        // Fades from opaque to transparent over 500 ms, the same delay delayRemoveMarker waits
        // before removing.
        Animation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(500L);
        marker.setAnimation(animation);
        marker.startAnimation();
    }

    // Fades the marker out and removes it once the animation has run.
    public final void delayRemoveMarker(final Marker marker) {
        if (marker == null) {
            return;
        }
        fadeOutMarker(marker);
        // The 500 ms delay matches the fade length, so the marker is removed only after it has
        // become fully transparent.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                destroyMarker(marker);
            }
        }, 500L);
    }

    /**
     * Returns null when the descriptor is null, no map is available or no bitmap loads. Direction
     * 1 anchors the bitmap at its bottom-right corner with the right-side background; direction 2
     * anchors it at its bottom-left corner with the left background; anything else centres it at
     * z-index 1.
     */
    public final Marker createMarker(CameraDescriptor cameraDescriptor) {
        if (cameraDescriptor == null) {
            return null;
        } else {
            int direction = cameraDescriptor.direction;
            String fileName;
            if (cameraDescriptor.bubbleType == 0) {
                fileName = getBubbleFileName(cameraDescriptor);
            } else {
                fileName = getIconFileName(cameraDescriptor);
            }

            // Stored on the descriptor even when marker creation later fails.
            cameraDescriptor.fileName = fileName;
            DidiMap didiMap = getDidiMap();
            if ((fileName != null) && (didiMap != null)) {
                Bitmap bitmap;
                float anchorY;
                float anchorX;
                int zIndex;
                // Icon types always carry direction 0 from assignDirection, so they reach the
                // default branch.
                switch (direction) {
                    case 1:
                        anchorX = 1.0F;
                        anchorY = 1.0F;
                        bitmap = getCachedBitmap(cameraDescriptor.bubbleType, fileName, 1);
                        zIndex = 13;
                        break;
                    case 2:
                        anchorX = 0.0F;
                        anchorY = 1.0F;
                        bitmap = getCachedBitmap(cameraDescriptor.bubbleType, fileName, 0);
                        zIndex = 13;
                        break;
                    default:
                        anchorX = 0.5F;
                        anchorY = 0.5F;
                        bitmap = getCachedBitmap(cameraDescriptor.bubbleType, fileName, 0);
                        zIndex = 1;
                }

                if (bitmap == null) {
                    return null;
                } else {
                    // Visibility follows isHostReady at creation; a marker created before the host
                    // is ready stays hidden until setLightMode or showVisibleBubbles shows it.
                    Marker marker = didiMap.addMarker((new MarkerOptions()).anchor(anchorX, anchorY).visible(isHostReady()).icon(BitmapDescriptorFactory.fromBitmap(bitmap, false)).zIndex(zIndex).position(cameraDescriptor.mapPoint)
                            .setNoDistanceScale(true).hundredfortythreelaxwx(true));
                    if (marker != null) {
                        marker.setInfoWindowEnable(false);
                        marker.setTitle(fileName);
                        marker.setVisible(isHostReady());
                    }

                    return marker;
                }
            } else {
                return null;
            }
        }
    }

    public final void addCameraEntry(@NonNull CameraDescriptor cameraDescriptor, @NonNull Marker marker) {
        CameraEntry cameraEntry = new CameraEntry();
        cameraEntry.navigationCameraDescriptor = cameraDescriptor;
        cameraEntry.marker = marker;
        entries.add(cameraEntry);
    }

    /**
     * Matching uses the descriptor's equals and goes through the whole list, so every equal entry
     * is removed; iterator.remove avoids a ConcurrentModificationException.
     */
    public final void removeCameraEntries(@NonNull CameraDescriptor cameraDescriptor) {
        Iterator<CameraEntry> iterator = entries.iterator();
        while (iterator.hasNext()) {
            CameraEntry cameraEntry = iterator.next();
            CameraDescriptor navigationCameraDescriptor = cameraEntry.navigationCameraDescriptor;
            if (navigationCameraDescriptor != null && navigationCameraDescriptor.equals(cameraDescriptor)) {
                delayRemoveMarker(cameraEntry.marker);
                iterator.remove();
            }
        }
    }

    /**
     * Unlisted eye types keep the default file. Speed types 3 and 4 need a positive multiple of 5:
     * speed 60 gives "camera_speed_60.png", while 62 or 0 gives "camera_speed_none.png".
     */
    public final String getBubbleFileName(CameraDescriptor cameraDescriptor) {
        String fileName = "camera_default.png";
        int eyeType = cameraDescriptor.eyeType;
        switch (eyeType) {
            case 1:
                fileName = "camera_red_light.png";
                break;
            case 3:
            case 4:
                int speed = cameraDescriptor.speed;
                if ((speed > 0) && ((speed % 5) == 0)) {
                    fileName = "camera_speed_" + cameraDescriptor.speed + ".png";
                } else {
                    fileName = "camera_speed_none.png";
                }
                break;
            case 5:
                fileName = "camera_bus.png";
                break;
            case 6:
                fileName = "camera_single.png";
                break;
            case 7:
                fileName = "camera_emergency.png";
                break;
            case 8:
                fileName = "camera_none_motor_way.png";
                break;
        }

        return fileName;
    }

    /**
     * Only speed types 3 and 4 differ from the default icon, with the same multiple-of-5 rule:
     * speed 40 gives "camera_speed_icon_40.png".
     */
    public final String getIconFileName(CameraDescriptor cameraDescriptor) {
        String fileName = "camera_icon_default.png";
        switch (cameraDescriptor.eyeType) {
            case 3:
            case 4:
                int speed = cameraDescriptor.speed;
                if ((speed > 0) && ((speed % 5) == 0)) {
                    fileName = "camera_speed_icon_" + cameraDescriptor.speed + ".png";
                } else {
                    fileName = "camera_speed_icon_none.png";
                }
        }

        return fileName;
    }

    public final Bitmap getCachedBitmap(int bubbleType, String fileName, int direction) {
        // Cache key combines bubble type, file name and direction.
        String key = bubbleType + fileName + direction;
        Bitmap bitmap = bitmapCache.get(key);
        if (bitmap != null) {
            return bitmap;
        } else {
            switch (bubbleType) {
                case 0:
                    bitmap = combineBubble(fileName, direction);
                    break;
                case 1:
                    bitmap = loadBitmapForCache(fileName);
                    break;
                default:
                    bitmap = loadBitmapForCache(fileName);
            }

            // A null result is not cached, so a failed load is tried again on the next request.
            if (bitmap != null) {
                bitmapCache.put(key, bitmap);
                return bitmap;
            } else {
                return null;
            }
        }
    }

    /**
     * Direction 0 selects the left background and any other value the right one. The icon is
     * loaded fresh on each call; only the combined result is cached, by getCachedBitmap.
     */
    public final Bitmap combineBubble(String fileName, int direction) {
        Bitmap effectBitmap;
        if (direction == 0) {
            effectBitmap = getLeftBubbleBitmap();
        } else {
            effectBitmap = getRightBubbleBitmap();
        }

        Bitmap iconBitmap = loadBitmap(fileName);
        return BitmapUtil.combineBitmap(effectBitmap, iconBitmap);
    }

    public final Bitmap getLeftBubbleBitmap() {
        // Loaded lazily; if loading fails the field stays null and the next call tries again.
        if (leftBubbleBitmap == null) {
            leftBubbleBitmap = loadBitmap("camera_bubble_bg.png");
        }

        return leftBubbleBitmap;
    }

    public final Bitmap getRightBubbleBitmap() {
        if (rightBubbleBitmap == null) {
            rightBubbleBitmap = loadBitmap("camera_bubble_bg_right.png");
        }

        return rightBubbleBitmap;
    }

    public final boolean isHostReady() {
        // Returns false when no map view is attached.
        return this.mapView != null ? this.mapView.isHostReady() : false;
    }

    public final Bitmap loadBitmapForCache(String fileName) {
        return loadBitmap(fileName);
    }

    public final Bitmap loadBitmap(String fileName) {
        DidiMap didiMap = this.getDidiMap();
        if (didiMap == null) {
            return null;
        } else {
            try {
                // The file is loaded with the map view's context; any Throwable yields null, which
                // callers treat as a missing bitmap.
                return BitmapUtils.convert(NaviUtils.loadBitmap(didiMap.getMapView().getContext(), fileName, true));
            } catch (Throwable e) {
                return null;
            }
        }
    }

    public final void registerScaleListener() {
        if (!this.scaleListening) {
            DidiMap didiMap = this.getDidiMap();
            // The scale API needs the extended map type; a map of any other type would throw
            // ClassCastException at this cast.
            if (didiMap != null) {
                ((DidiMapExt) didiMap).addOnMapScaleChangedListener(this.scaleListener);
            }

            this.scaleListening = true;
        }
    }

    public final void unregisterScaleListener() {
        if (this.scaleListening) {
            DidiMap didiMap = this.getDidiMap();
            if (didiMap != null) {
                ((DidiMapExt) didiMap).removeOnMapScaleChangedListener(this.scaleListener);
            }

            this.scaleListening = false;
        }
    }

    public final void registerGestureListener() {
        if (!this.gestureListening) {
            DidiMap didiMap = this.getDidiMap();
            if (didiMap != null) {
                didiMap.addMapGestureListener(this.gestureListener);
            }

            this.gestureListening = true;
        }
    }

    public final void unregisterGestureListener() {
        if (this.gestureListening) {
            DidiMap didiMap = this.getDidiMap();
            if (didiMap != null) {
                didiMap.removeMapGestureListener(this.gestureListener);
            }

            this.gestureListening = false;
        }
    }

    public final void registerCameraListener() {
        if (!this.cameraListening) {
            DidiMap didiMap = this.getDidiMap();
            if (didiMap != null) {
                // The map holds one camera-change listener set through this call, and
                // unregistering passes null to clear it.
                didiMap.setOnCameraChangeListener(this.cameraChangeListener);
            }

            this.cameraListening = true;
        }
    }

    public final void unregisterCameraListener() {
        if (this.cameraListening) {
            DidiMap didiMap = this.getDidiMap();
            if (didiMap != null) {
                didiMap.setOnCameraChangeListener(null);
            }

            this.cameraListening = false;
        }
    }

    public final DidiMap getDidiMap() {
        return this.mapView != null ? this.mapView.getDidiMap() : null;
    }

    public final void redrawIfVisible() {
        if (!this.visible) {
            return;
        }
        // Hiding runs before showing, so markers that collide at the new screen positions are
        // hidden first and only those left unblocked are revealed.
        this.hideOverlappingBubbles();
        this.showVisibleBubbles();
    }

    public final void destroyMarker(Marker marker) {
        if (marker != null) {
            marker.remove();
        }

    }

    // Whether the screen rectangles of the two markers intersect.
    public final boolean overlaps(Marker first, Marker second) {
        Rect firstRect;
        if (first != null && (second != null || !first.getId().equalsIgnoreCase(second.getId()))) {
            firstRect = first.getScreenRect();
            Rect secondRect = second.getScreenRect();
            // A marker without a screen rectangle counts as not overlapping.
            if (firstRect == null || secondRect == null) {
                return false;
            }

            return Rect.intersects(firstRect, secondRect);
        } else {
            return false;
        }
    }

    /**
     * Non-static inner class pairing a descriptor with its marker; onDestroy sets both fields to
     * null despite the annotations.
     */
    public class CameraEntry {
        @NonNull
        public CameraDescriptor navigationCameraDescriptor;
        @NonNull
        public Marker marker;
    }
}
