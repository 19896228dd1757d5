/*
 * Backend calls for one heat overlay: its id, removal and new data nodes; none declares a checked
 * exception.
 */
package delegate;

import com.didi.common.map.model.HeatDataNode;
import java.util.List;

/** The map SDK's delegate for one HeatOverlay: what a map backend gives it (u/StubHeatOverlay is the app's own empty one). */
public interface HeatOverlayDelegate {
    String getId();

    void remove();

    void updateData(List<HeatDataNode> list);
}
