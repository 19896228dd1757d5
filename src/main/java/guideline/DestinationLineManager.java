/*
 * Draws a straight two-point line on the map from a marker's position to a target coordinate and
 * keeps it in step with map frames. init stores the map, target and settings and, for a DidiMapExt
 * map, registers the frame listener; each frame may post refreshLine to the main thread, which
 * builds the line the first time and afterwards only moves its endpoints. Whether the line shows
 * depends on a global guide-line switch, the enabled flag and the visible flag. remove unregisters
 * the listener and drops the line, marker and map.
 */
package guideline;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import config.GuideSettings;

import ba.NavigationGlobal;

import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class DestinationLineManager {
    
    public static DestinationLineManager instance;
    
    public LatLng target;
    
    public MapMarker marker;
    
    public Polyline polyline;
    
    public DidiMap map;
    
    public GuideSettings settings;
    
    public boolean visible = true;
    
    public boolean enabled = true;
    
    public final Handler handler = new Handler(Looper.getMainLooper());
    
    public long lastUpdateTime = 0;
    
    public static DestinationLineManager getInstance() {
        synchronized (DestinationLineManager.class) {
            if (instance == null) {
                instance = new DestinationLineManager();
            }
        }
        return instance;
    }
    
    /**
     * Builds a new line without storing it in the polyline field; the caller must assign the
     * result, as refreshLine does.
     */
    public final Polyline createPolyline(DidiMap map, LatLng start, LatLng end) {
        List<LatLng> mPoints = new ArrayList<>();
        mPoints.add(start);
        mPoints.add(end);
        if (mPoints.isEmpty()) {
            return null;
        }
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.points(mPoints);
        polylineOptions.style(5);
        polylineOptions.color(Color.parseColor("#F62E2B"));
        polylineOptions.width(1.5f);
        polylineOptions.zIndex(11.0f);
        polylineOptions.arrow(false);
        polylineOptions.clickable(true);
        // Clears any line already held in the field so a rebuild does not leave an old one on the
        // map.
        removePolyline();
        Polyline polyline = map.addPolyline(polylineOptions);
        if (polyline != null) {
            // A line made while hidden is hidden at once, so a setVisible(false) given earlier
            // still holds.
            if (!visible) {
                polyline.setVisible(false);
            }
        }
        return polyline;
    }
    
    public final void removePolyline() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }
    
    /**
     * Must run before frames arrive, since refreshLine reads settings without a null check.
     */
    public void init(DidiMap map, LatLng target, GuideSettings settings) {
        this.target = target;
        this.settings = settings;
        this.map = map;
        if (map != null && map instanceof DidiMapExt) {
            ((DidiMapExt)map).setOnFrameListener(listener);
        }
    }
    
    /**
     * Hiding takes effect at once, but showing again waits for the next refreshLine, which
     * restores the line when isVisible() differs from this flag.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible && polyline != null) {
            polyline.setVisible(false);
        }
        com.didi.hawaii.utils.EventLog.record("\u8bbe\u7f6e\u7ec8\u70b9\u5f15\u5bfc\u7ebf\u662f\u5426\u9690\u85cf", visible + "");
    }
    
    /**
     * The listener and line are removed only for a DidiMapExt map; marker and map are cleared in
     * every case, so a refresh already posted reads the null map and returns.
     */
    public void remove(DidiMap map) {
        if (map != null && map instanceof DidiMapExt) {
            ((DidiMapExt)map).setOnFrameListener(null);
            removePolyline();
        }
        this.marker = null;
        this.map = null;
    }
    
    public void setMarker(MapMarker marker) {
        this.marker = marker;
    }
    
    /**
     * Applies in both directions at once: enabling shows the line even while visible is false,
     * until the next mode-1 refresh sets it back to that flag.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (polyline != null) {
            // setVisible(...) is called only when isVisible() differs from the wanted state.
            if (polyline.isVisible() != enabled) {
                polyline.setVisible(enabled);
            }
        }
    }
    
    /**
     * Draws only when the global switch is on, enabled is set, the mode is 1 and both marker
     * position and target exist; if the switch or enabled is off it hides the line, and in other
     * cases it leaves the line unchanged.
     */
    public final void refreshLine(DidiMap map) {
        if (map == null) {
            return;
        }
        if (NavigationGlobal.isGuideLineOpen() && enabled) {
            if (settings.getMode() == 1) {
                if (marker != null) {
                    List<LatLng> mPoints = new ArrayList<>();
                    LatLng markerPoint = marker.getPosition();
                    if (markerPoint != null) {
                        if (target != null) {
                            if (polyline == null) {
                                // 第一次创建
                                polyline = createPolyline(map, markerPoint, target);
                            } else {
                                mPoints.add(markerPoint);
                                mPoints.add(target);
                                polyline.setPoints(mPoints);
                                if (polyline.isVisible() != visible) {
                                    polyline.setVisible(visible);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            if (polyline != null) {
                if (polyline.isVisible()) {
                    polyline.setVisible(false);
                }
            }
        }
    }
    
    // 地图回调，节流后在主线程刷新连线
    public DidiMapExt.OnFrameListener listener = new DidiMapExt.OnFrameListener() {
        
        @Override
        public void onFrame() {
            // Throttles refreshes: with lastUpdateTime at 1000, a frame at 1020 is skipped and one
            // at 1026 posts; the initial 0 lets the first frame through.
            if (HWSystem.currentTime() - lastUpdateTime > 25) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the map field when the task runs, not when it was posted.
                        refreshLine(map);
                    }
                });
                lastUpdateTime = HWSystem.currentTime();
            }
        }
    };
    
    /**
     * The new target shows on the next refresh.
     */
    public void setTarget(LatLng target) {
        this.target = target;
    }
}
