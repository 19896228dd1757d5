/*
 * Keeps one PoiElement for each marker it has added to the map; showPoiDataPair removes them all
 * when asked and then adds a marker for a valid POI, and getMapElement hands out that same live
 * list.
 */
package mapcontrol;

import com.didi.common.map.Map;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.LatLng;
import com.sdk.address.address.confirm.search.page.map.SearchPoiDataPair;

import java.util.ArrayList;
import java.util.List;

import mapelement.IMapElement;

/** The places the search map shows besides the pin, each a marker, kept in sight by best views. */
public class SearchMapElementController {
    private final Map map;
    private final List<IMapElement> elements = new ArrayList<>();

    public SearchMapElementController(Map map) {
        this.map = map;
    }

    public List<IMapElement> getMapElement() {
        return elements;
    }

    /** Shows the place of the pair (a marker under its name), replacing the one shown before. */
    public void showPoiDataPair(boolean clear, SearchPoiDataPair pair) {
        if (clear) {
            for (IMapElement element : elements) {
                // Every element this class adds is a PoiElement, which this cast relies on.
                map.remove(((PoiElement) element).marker);
            }
            elements.clear();
        }
        // Runs after the clearing, so clear with a null or invalid pair only removes the old
        // markers; with clear false the new marker joins the earlier ones.
        if (pair == null || pair.rpcPoi == null || !pair.rpcPoi.isBaseInfoValid()) {
            return;
        }
        MarkerOptions options = new MarkerOptions();
        options.position = new LatLng(pair.rpcPoi.base_info.lat, pair.rpcPoi.base_info.lng);
        options.title = pair.rpcPoi.base_info.displayname;
        elements.add(new PoiElement(map.addMarker(pair.poiType, options)));
    }

    static class PoiElement implements IMapElement {
        final Object marker;

        PoiElement(Object marker) {
            this.marker = marker;
        }
    }
}
