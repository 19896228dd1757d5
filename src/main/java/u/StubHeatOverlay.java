/*
 * Heat overlay delegate with no state: data updates and remove do nothing, and getId returns an
 * empty string.
 */
package u;

import com.didi.common.map.model.HeatDataNode;

import java.util.List;

public class StubHeatOverlay implements delegate.HeatOverlayDelegate {
    @Override
    public String getId() {
        return "";
    }

    @Override
    public void remove() {

    }

    @Override
    public void updateData(List<HeatDataNode> list) {

    }

    public StubHeatOverlay(String cardId, String overlayOptions) {
    }
}
