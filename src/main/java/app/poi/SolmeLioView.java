/*
 * Declares the display operations of a POI selection screen: the POI list, the current POI,
 * markers, POI details, home and company entries, and the search record. Each one takes the
 * PoiSelectParam in effect.
 */
package app.poi;

import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

public interface SolmeLioView {

    /**
     * Takes a recommended RpcPoi along with the param, in the same way as the argument of
     * PoiApi.selectPoi.
     */
    void showPoi(PoiSelectParam param, RpcPoi recommendPoi);

    /**
     * 展示地址列表
     */
    void showPoiList(PoiSelectParam param);

    /**
     * 展示家与公司
     */
    void showHomeCompany(PoiSelectParam param, String tag, boolean isSelect);

    /**
     * 展示地址标记
     */
    void showPoiMarker(PoiSelectParam param, RpcPoi rpcPoi);

    /**
     * 展示当前选择的poi
     */
    void showCurrentPoi(PoiSelectParam param);

    /**
     * 展示地址信息
     */
    void showPoiInfo(PoiSelectParam param, RpcPoi poi);

    /**
     * 展示搜索记录
     */
    void showSearchRecord(PoiSelectParam param, boolean cameraIsMove, SearchRecordSwitchView view);
}
