/*
 * Shows the user's position on a map as two stacked markers, an arrow and an avatar, plus an
 * optional accuracy circle. Marker and circle settings are kept in option objects that the
 * context-and-map constructor builds. setLocation writes the position, normal icons and circle
 * centre into those options, creates any missing markers, and then pushes the options onto the
 * live markers and circle. updateLocation instead swaps in error icons behind a remote feature
 * toggle and drops the circle, and the locationReceived flag records which of the two ran last so
 * that applyVisible knows whether a circle may be re-added. Info windows, listeners and rotation
 * are forwarded to both markers once they exist.
 */
package sr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapMarker;
import com.didi.common.map.model.MapMarkerOptions;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.MapCircleOptions;
import com.didi.common.map.model.MapCircle;
import com.didi.sdk.map.common.R;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import xr.DensityUtils;

import java.util.ArrayList;

public class MyLocationMarker {

    /**
     * Tag passed to the map only when the arrow marker is added, not the avatar.
     */
    public static final String MAP_LOCATION_TAG = "map_location_tag";
    public static final String TAG = "MyLocationMarker";
    /**
     * Requested visibility: setVisible stores it, and createMarkers and setLocation read it, while
     * isVisible reports the markers' actual state instead.
     */
    public boolean visible = true;
    public Context context;
    public com.didi.common.map.Map map;
    public MapMarker arrowMarker;
    public MapMarkerOptions arrowOptions;
    public MapMarker avatarMarker;
    public MapMarkerOptions avatarOptions;
    public MapCircle accuracyCircle;
    public MapCircleOptions circleOptions;
    public float accuracy;
    /**
     * Starts true, so loadAvatarIcon does nothing until this flag is cleared.
     */
    public boolean avatarIconLoaded = true;
    /**
     * Last radius handed to the circle after clamping; zero means none yet, which makes the next
     * update set the new radius at once instead of animating.
     */
    public int currentRadius;
    /**
     * Milliseconds within which isThrottled reports a repeated call.
     */
    public long throttleInterval = 1500;
    public long lastCallTime;
    /**
     * True after updateLocation passes its null check, false after setLocation; applyVisible only
     * re-adds a circle while this is false.
     */
    public boolean locationReceived = false;
    /**
     * When false, updateAccuracyCircle removes the circle instead of resizing it.
     */
    public boolean circleEnabled = true;

    public MyLocationMarker() {}

    /**
     * The list always has two entries, arrow then avatar, and either may be null before the
     * markers are created or after removeMarkers.
     */
    public ArrayList<MapMarker> getMarkers() {
        ArrayList<MapMarker> markers = new ArrayList<>(2);
        markers.add(arrowMarker);
        markers.add(avatarMarker);
        return markers;
    }

    public MyLocationMarker init(Context context, com.didi.common.map.Map map) {
        return this;
    }

    /**
     * 更新位置，显示定位异常图标；位置为空时移除标记
     */
    public void updateLocation(LatLng latLng) {
        if (latLng == null) {
            removeMarkers();
            return;
        }

        // The flag is set before the toggle checks, so even when they return early, applyVisible
        // will not re-add a circle until setLocation runs again.
        locationReceived = true;

        IToggle toggle = Apollo.getToggle("android_user_location_accuracy_circle");
        if (!toggle.allow()) {
            return;
        }
        // Both the toggle and its "is_show" experiment parameter must allow it; the parameter
        // defaults to "0", so a missing parameter also ends the method here.
        if (!"1".equals(toggle.getExperiment().getParam("is_show", "0"))) {
            return;
        }

        // These error drawables replace the normal icons that setLocation uses.
        final int arrowResId = R.drawable.location_arrow_error;
        final int avatarResId = R.drawable.location_avator_error;

        // The circle is dropped in the error state, and applyVisible will not bring it back
        // because locationReceived is now true.
        if (accuracyCircle != null) {
            map.remove(accuracyCircle);
            accuracyCircle = null;
        }

        if (arrowOptions == null) {
            arrowOptions = new MapMarkerOptions();
        }
        // A position already stored by setLocation is kept, so on later calls only the icon
        // changes; the given position is used only when none is stored.
        if (arrowOptions.getPosition() == null) {
            arrowOptions.position(latLng);
        }
        arrowOptions.icon(BitmapDescriptorFactory.fromResource(context, arrowResId));
        if (arrowMarker == null) {
            arrowMarker = map.addMarker(MAP_LOCATION_TAG, arrowOptions);
        }
        // Pushes icon, position, rotation, anchor, z-index and flat flag from arrowOptions onto
        // the arrow marker, including one just added above.
        applyOptions();

        if (avatarOptions == null) {
            avatarOptions = new MapMarkerOptions();
        }
        if (avatarOptions.getPosition() == null) {
            avatarOptions.position(latLng);
        }
        avatarOptions.icon(BitmapDescriptorFactory.fromResource(map.getContext(), avatarResId));
        if (avatarMarker == null) {
            avatarMarker = map.addMarker(avatarOptions);
        }

        updateAvatarMarker();
    }

    /**
     * Copies icon, position, anchor and z-index from avatarOptions onto the live avatar marker;
     * unlike applyOptions for the arrow, it does not apply rotation or flatness.
     */
    public void updateAvatarMarker() {
        if (avatarMarker == null) {
            return;
        }

        avatarMarker.setIcon(context, avatarOptions.getIcon());
        avatarMarker.setPosition(avatarOptions.getPosition());
        avatarMarker.setAnchor(
                avatarOptions.getAnchorU(), avatarOptions.getAnchorV());
        avatarMarker.setZIndex(avatarOptions.getZIndex());
    }

    public void updateAccuracyCircle(float accuracy) {
        if (accuracyCircle == null) {
            return;
        }

        IToggle toggle = Apollo.getToggle("android_user_location_accuracy_circle");
        if (!toggle.allow()) {
            return;
        }

        if (!"1".equals(toggle.getExperiment().getParam("is_show", "0"))) {
            return;
        }

        // Bounds come from the experiment and default to 30 and 400. Example: an accuracy of 25.7
        // truncates to 25, which is below 30, so the circle is removed; an accuracy of 520 passes
        // this check and is clamped to 400 below.
        int min = toggle.getExperiment().getParam("radius_min", 30);
        int max = toggle.getExperiment().getParam("radius_max", 400);
        int radius = (int) accuracy;
        if (radius < min || !circleEnabled) {
            if (accuracyCircle != null) {
                map.remove(accuracyCircle);
                accuracyCircle = null;
            }
            return;
        }

        radius = radius > max ? max : radius;
        // With currentRadius 100 and a new radius of 150, the radius animates linearly from 100 to
        // 150 over 500 ms; with currentRadius 0, or an unchanged radius, it is set at once.
        if (radius != currentRadius && currentRadius != 0) {
            ValueAnimator animator = ValueAnimator.ofInt(currentRadius, radius);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animationRadius = (int) animation.getAnimatedValue();
                    // Each frame calls updateRadius, which returns early if the circle was removed
                    // in the meantime.
                    updateRadius(animationRadius);
                }
            });
            animator.setDuration(500L);
            animator.start();
        } else {
            updateRadius(radius);
        }
        // Stored at once, before any animation ends, so the next call animates from this call's
        // target.
        currentRadius = radius;
    }

    /**
     * Besides the radius, re-applies fill, stroke and centre from circleOptions, so each resize
     * also moves the circle to the centre last stored by setLocation.
     */
    public final void updateRadius(int radius) {
        if (accuracyCircle == null || circleOptions == null) {
            return;
        }
        accuracyCircle.setRadius(radius);
        accuracyCircle.setFillColor(circleOptions.getFillColor());
        accuracyCircle.setStrokeColor(circleOptions.getStrokeColor());
        accuracyCircle.setStrokeWidth(circleOptions.getStrokeWidth());
        accuracyCircle.setCenter(circleOptions.getCenter());
    }

    public int getArrowIconRes() {
        return R.drawable.location_arrow;
    }

    public int getAvatarIconRes() {
        return R.drawable.location_avator;
    }

    /**
     * Builds all three option sets but adds nothing to the map; markers and circle appear only
     * through setLocation, updateLocation, createMarkers or applyVisible.
     */
    public MyLocationMarker(Context context, com.didi.common.map.Map map) {
        this.context = context;
        this.map = map;

        arrowOptions = new MapMarkerOptions();
        Bitmap arrowBitmap = BitmapFactory.decodeResource(context.getResources(), getArrowIconRes());
        arrowOptions.icon(BitmapDescriptorFactory.fromBitmap(arrowBitmap));
        // Centres the icon on the marker position.
        arrowOptions.anchor(0.5f, 0.5f);
        arrowOptions.title("location");
        arrowOptions.zIndex(DensityUtils.dipToPx(1));

        avatarOptions = new MapMarkerOptions();
        Bitmap avatarBitmap = BitmapFactory.decodeResource(context.getResources(), getAvatarIconRes());
        avatarOptions.icon(BitmapDescriptorFactory.fromBitmap(avatarBitmap));
        avatarOptions.anchor(0.5f, 0.5f);
        avatarOptions.title("location");
        // The avatar gets a higher z-index than the arrow, so the avatar is drawn above it.
        avatarOptions.zIndex(DensityUtils.dipToPx(2));

        circleOptions = new MapCircleOptions();
        circleOptions.fillColor(Color.parseColor("#0D7F00FF"));
        circleOptions.strokeWidth(1.0f);
        circleOptions.strokeColor(Color.parseColor("#1A7F00FF"));
        // The circle starts with radius zero; updateRadius sets its real size after it is added.
        circleOptions.radius(0.0);
    }

    /**
     * Returns false until a position has been stored in arrowOptions and the arrow marker exists.
     * The angle is kept in arrowOptions, so a later applyOptions call reapplies it instead of
     * resetting it.
     */
    public boolean updateRotation(float rotate) {
        if (arrowOptions == null || arrowOptions.getPosition() == null || arrowMarker == null) {
            return false;
        }

        arrowOptions.rotation(rotate);
        arrowMarker.setRotation(arrowOptions.getRotation());
        arrowMarker.setFlat(arrowOptions.getExtra().isFlat());
        return true;
    }

    /**
     * Nulls each reference after removal so that createMarkers and setLocation add fresh objects;
     * the options keep their stored positions.
     */
    public void removeMarkers() {
        if (arrowMarker != null) {
            map.remove(arrowMarker);
            arrowMarker = null;
        }

        if (avatarMarker != null) {
            map.remove(avatarMarker);
            avatarMarker = null;
        }

        if (accuracyCircle != null) {
            map.remove(accuracyCircle);
            accuracyCircle = null;
        }
    }

    /**
     * Each early return ends the whole method, so the avatar marker is added and visibility
     * applied only on a call that also adds the arrow marker.
     */
    public void createMarkers() {
        if (arrowOptions == null) {
            return;
        }
        if (arrowMarker != null) {
            return;
        }
        arrowMarker = map.addMarker(MAP_LOCATION_TAG, arrowOptions);

        if (avatarOptions == null) {
            return;
        }
        if (avatarMarker != null) {
            return;
        }
        avatarMarker = map.addMarker(avatarOptions);

        // Besides setting marker visibility, this may add the circle when showing, provided no
        // updateLocation has run since the last setLocation.
        applyVisible(visible);
    }

    /**
     * 仅在头像图标尚未加载时重新加载
     */
    public final void loadAvatarIcon() {
        // avatarIconLoaded is set only when both the options and the marker exist, so a call made
        // before the marker is created leaves the reload for a later call.
        if (avatarIconLoaded) {
            return;
        }
        if (avatarOptions != null && avatarMarker != null) {
            Bitmap avatarBitmap = BitmapFactory.decodeResource(context.getResources(), getAvatarIconRes());
            avatarOptions.icon(BitmapDescriptorFactory.fromBitmap(avatarBitmap));
            avatarMarker.setIcon(context, avatarOptions.getIcon());
            avatarIconLoaded = true;
        }
    }

    /**
     * Only the info windows are hidden and disabled; the markers themselves stay visible. Nothing
     * happens unless both markers exist.
     */
    public void hideMarkers() {
        if (arrowMarker == null || avatarMarker == null) {
            return;
        }
        arrowMarker.hideInfoWindow();
        arrowMarker.setInfoWindowEnable(false);
        avatarMarker.hideInfoWindow();
        avatarMarker.setInfoWindowEnable(false);
    }

    public void showInfoWindow(View... views) {
        // Both markers share one adapter built over the given views; it is attached only if both
        // markers exist.
        setInfoWindowAdapter(new ViewInfoWindowAdapter(views));

        if (arrowMarker == null || avatarMarker == null) {
            return;
        }
        arrowMarker.setInfoWindowEnable(true);
        arrowMarker.showInfoWindow();
        avatarMarker.setInfoWindowEnable(true);
        avatarMarker.showInfoWindow();
    }

    /**
     * Requires both markers; a call made before createMarkers is dropped and not replayed later.
     */
    public void setInfoWindowAdapter(Map.InfoWindowAdapter adapter) {
        if (arrowMarker == null || avatarMarker == null) {
            return;
        }
        arrowMarker.setInfoWindowAdapter(adapter);
        avatarMarker.setInfoWindowAdapter(adapter);
    }

    public void setMarkerDragListener(Map.OnMarkerDragListener listener) {
        if (arrowMarker == null || avatarMarker == null) {
            return;
        }
        arrowMarker.setOnMarkerDragListener(listener);
        avatarMarker.setOnMarkerDragListener(listener);
    }

    public void setMarkerClickListener(Map.OnMarkerTapListener listener) {
        if (arrowMarker == null || avatarMarker == null) {
            return;
        }
        arrowMarker.setOnMarkerTapListener(listener);
        avatarMarker.setOnMarkerTapListener(listener);
    }

    /**
     * Disabling removes the circle at once; enabling re-adds nothing by itself and leaves that to
     * the next setLocation or applyVisible.
     */
    public void setCircleEnabled(boolean circleEnabled) {
        this.circleEnabled = circleEnabled;
        if (!circleEnabled) {
            if (accuracyCircle != null && map != null) {
                map.remove(accuracyCircle);
                accuracyCircle = null;
            }
        }
    }

    public void setVisible(final boolean isShow) {
        this.visible = isShow;
        applyVisible(visible);
    }

    /**
     * Marker visibility changes only when both markers exist, but the circle is handled even when
     * they do not.
     */
    public final void applyVisible(final boolean isShow) {
        if (arrowMarker != null && avatarMarker != null) {
            arrowMarker.setVisible(isShow);
            avatarMarker.setVisible(isShow);
        }

        if (isShow) {
            // A circle is added only when none exists and setLocation was the last location
            // update, since the error state from updateLocation runs without a circle.
            if (accuracyCircle == null && !locationReceived) {
                accuracyCircle = map.addCircle(circleOptions);
            }
        } else {
            if (accuracyCircle != null) {
                map.remove(accuracyCircle);
                accuracyCircle = null;
            }
        }
    }

    /**
     * Reads the markers themselves rather than the visible field, so it returns false until both
     * markers exist.
     */
    public boolean isVisible() {
        if (arrowMarker == null || avatarMarker == null) {
            return false;
        }
        return arrowMarker.isVisible() && avatarMarker.isVisible();
    }

    /**
     * Order matters: the options receive position, normal icons and centre first, so that the
     * markers created, the circle added and the apply calls below all use the new values.
     */
    public void setLocation(LatLng latLng, float accuracy) {
        if (latLng == null) {
            return;
        }

        // Clears the error state set by updateLocation so that applyVisible may add the circle
        // again.
        locationReceived = false;

        avatarOptions.position(latLng);
        avatarOptions.icon(BitmapDescriptorFactory.fromResource(context, getAvatarIconRes()));
        arrowOptions.position(latLng);
        arrowOptions.icon(BitmapDescriptorFactory.fromResource(context, getArrowIconRes()));

        circleOptions.center(latLng);

        if (avatarMarker == null) {
            createMarkers();
        }
        if (arrowMarker == null) {
            createMarkers();
        }

        // The circle is added with the radius held in circleOptions; updateAccuracyCircle then
        // resizes it, or removes it if the accuracy is below the minimum or the circle is
        // disabled.
        if (accuracyCircle == null && visible) {
            accuracyCircle = map.addCircle(circleOptions);
        }

        applyOptions();
        updateAvatarMarker();
        updateAccuracyCircle(accuracy);
    }

    /**
     * Unlike updateAvatarMarker, this also applies rotation and the flat flag, so a rotation set
     * by updateRotation survives.
     */
    public final void applyOptions() {
        if (arrowMarker == null || arrowOptions == null) {
            return;
        }

        arrowMarker.setIcon(context, arrowOptions.getIcon());
        arrowMarker.setPosition(arrowOptions.getPosition());
        arrowMarker.setRotation(arrowOptions.getRotation());
        arrowMarker.setAnchor(
                arrowOptions.getAnchorU(), arrowOptions.getAnchorV());
        arrowMarker.setZIndex(arrowOptions.getZIndex());
        arrowMarker.setFlat(arrowOptions.getExtra().isFlat());
    }

    public void setLocationAccuracy(LatLng latLng, float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * On the first call lastCallTime is 0, so the gap exceeds 1500 and the method returns false
     * after recording the time. With lastCallTime 10000, a call at 11000 gives a gap of 1000 and
     * returns true without updating; a call at 11600 gives 1600, returns false and records 11600.
     * A zero or negative gap also returns false and resets the time.
     */
    public final boolean isThrottled() {
        long now = System.currentTimeMillis();
        if (0 < now - lastCallTime && now - lastCallTime < throttleInterval) {
            return true;
        }
        lastCallTime = now;
        return false;
    }

    /**
     * Info window adapter that supplies up to two views for a marker's window.
     */
    public class ViewInfoWindowAdapter implements Map.InfoWindowAdapter {

        public View[] views;

        public ViewInfoWindowAdapter(View... views) {
            this.views = views;
        }

        /**
         * The content view is always null; the window views come from getInfoWindow.
         */
        @Override
        public View getInfoContents(MapMarker marker, Position position) {
            return null;
        }

        /**
         * Neither argument is read, so every marker and position gets the same pair of views.
         */
        @Override
        public View[] getInfoWindow(MapMarker marker, Position position) {
            View first = null;
            if (views != null) {
                if (views.length >= 1) {
                    first = views[0];
                }
            }

            View last = null;
            if (views != null) {
                if (views.length >= 2) {
                    last = views[1];
                } else if (views.length >= 1) {
                    last = views[0];
                }
            }

            // The first slot is the first view and the second slot is the second view, or the
            // single view when only one is given. When views is null, both slots are null.
            return new View[]{first, last};
        }
    }
}
