/*
 * Callback contract for point-of-interest input events. Every method receives the PoiSelectParam
 * of the input that raised the event, and most also carry the RpcPoi, the text or the toggle state
 * involved, so one listener can serve several inputs and tell them apart.
 */
package je0;

import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

public interface SolmeLioListener {
    void onPoiSelected(PoiSelectParam solmeLioParam, RpcPoi rpcPoi);

    void onPoiTextChanged(PoiSelectParam solmeLioParam, String text, boolean enabled);

    void onPoiHighlighted(PoiSelectParam solmeLioParam, RpcPoi rpcPoi);

    void onPoiFocus(PoiSelectParam solmeLioParam, RpcPoi rpcPoi);

    void onPoiCleared(PoiSelectParam solmeLioParam);

    void onPoiReset(PoiSelectParam solmeLioParam);

    void onPoiRemoved(PoiSelectParam solmeLioParam, RpcPoi rpcPoi);

    void onSwitchViewChanged(PoiSelectParam solmeLioParam, boolean checked, SearchRecordSwitchView searchRecordSwitchView);
}
