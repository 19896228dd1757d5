package layout;

import android.graphics.Rect;

import com.sdk.poibase.model.poi.FenceInfo;

import java.util.ArrayList;
import java.util.List;

import mapmarker.LayoutMarker;

/**
 * Places POI markers so that they do not cover each other: highlighted markers first, then the others in order;
 * a marker whose bounds overlap a placed one, or lie off the screen's width, is not shown. Inside a fence every
 * marker is shown; with recommending off only highlighted markers are.
 */
public class MarkerLayout {

    public static void arrange(List<? extends LayoutMarker> markers, int screenWidth, FenceInfo fenceInfo, boolean recommendEnabled) {
        boolean inFence = fence.FenceUtil.hasFence(fenceInfo);
        List<LayoutMarker> ordered = new ArrayList<>();
        for (LayoutMarker m : markers) {
            if (m.isHighlighted()) {
                ordered.add(0, m);
            } else {
                ordered.add(m);
            }
        }
        List<Rect> placed = new ArrayList<>();
        for (LayoutMarker m : ordered) {
            Rect r = m.getMarkerBounds();
            boolean show = m.isHighlighted() || (recommendEnabled && (inFence || (r.left >= 0 && r.right <= screenWidth && !overlaps(placed, r))));
            if (show) {
                placed.add(r);
            }
            m.setSelected(show);
        }
    }

    private static boolean overlaps(List<Rect> placed, Rect r) {
        for (Rect p : placed) {
            if (Rect.intersects(p, r)) {
                return true;
            }
        }
        return false;
    }
}
