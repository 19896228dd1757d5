/*
 * Passes an open/closed flag and a target to the guide line built into a DidiMapExt map. attach
 * keeps the map only if it is a DidiMapExt and pushes the target; setGuideLineOpen forwards only
 * real changes; detach closes the line and resets the flag.
 */
package guideline;

import androidx.annotation.Nullable;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

public final class MapGuideLineController {
    public boolean guideLineOpen = false;
    
    @Nullable
    public DidiMapExt mapExt;
    
    /**
     * Reopens the line after a target change when the flag is set.
     */
    public void updateTarget(LatLng latLng) {
        if (mapExt != null) {
            mapExt.getGuideLine().setTarget(latLng);
            if (guideLineOpen) {
                mapExt.getGuideLine().setOpen(true);
            }
        }
    }
    
    public void setGuideLineOpen(boolean open) {
        if (guideLineOpen == open) {
            return;
        }
        this.guideLineOpen = open;
        if (mapExt != null) {
            mapExt.getGuideLine().setOpen(open);
        }
    }
    
    public void attach(LatLng target, DidiMap map) {
        if (map instanceof DidiMapExt) {
            this.mapExt = (DidiMapExt)map;
        }
        if (mapExt == null) {
            return;
        }
        updateTarget(target);
    }
    
    public void detach() {
        if (mapExt != null) {
            mapExt.getGuideLine().setOpen(false);
            guideLineOpen = false;
        }
    }
}
