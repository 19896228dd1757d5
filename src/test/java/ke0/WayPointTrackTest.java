/*
 * Checks that the suggest-click event carries the first tag's name only when the point has tags.
 */
package ke0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.PoiTag;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;

public class WayPointTrackTest {
    @Test
    public void suggestClickSendsFirstTagOnlyWhenTagged() {
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.lat = 1;
        info.lng = 2;
        info.poi_tag = new ArrayList<>();
        PoiTag a = new PoiTag();
        a.name = "gate";
        info.poi_tag.add(a);
        // A second tag with no name shows that only the first tag is read.
        info.poi_tag.add(new PoiTag());
        Omega.clearSentEvents();
        WayPointTrack.INSTANCE.trackSuggestClick(new PoiSelectParam<>(), 0, 0, 0L, "q", new RpcPoi(info));
        // The list is emptied, not set to null, so the second event covers an empty tag list.
        info.poi_tag.clear();
        WayPointTrack.INSTANCE.trackSuggestClick(new PoiSelectParam<>(), 0, 0, 0L, "q", new RpcPoi(info));
        Map<String, Object> first = Omega.sentEvents().get(0).getAllAttrs();
        assertEquals("didisix_destconfirm_tosuglst_ck", Omega.sentEvents().get(0).getEventId());
        assertEquals("gate", first.get("tag_name"));
        // With no tags the attribute is left out entirely, not sent empty.
        assertFalse(Omega.sentEvents().get(1).getAllAttrs().containsKey("tag_name"));
    }
}
