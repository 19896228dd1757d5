/*
 * Declares the event hooks for a POI selection screen. They cover refresh, long press, marker tap,
 * POI click and selection, loading common addresses, the home and company switch and save, the
 * search-record view, and the search mode. Every hook except onModeChanged receives the
 * PoiSelectParam in effect. All of them return void.
 */
package app.poi;

import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

public interface SolmeLioCallback {
    /**
     * 刷新
     */
    void onRefresh(PoiSelectParam param);

    /**
     * 长按事件
     */
    void onPoiLongPress(PoiSelectParam param, RpcPoi mapCenterPointPoi);

    /**
     * marker点击事件
     */
    void onMarkerTap(PoiSelectParam param, RpcPoi selectedCircleId);

    /**
     * 设置地址家与公司开关状态
     */
    void onSwitchChanged(PoiSelectParam param, boolean isOpen);

    /**
     * 保存家与公司数据
     */
    void onSaveHomeCompany(PoiSelectParam param, String home_company, boolean isSelect);

    /**
     * 选中地址
     */
    void onPoiSelected(PoiSelectParam param, RpcPoi pois);

    /**
     * 加载常用地址
     */
    void onLoadCommon(PoiSelectParam param);

    /**
     * 搜索记录
     */
    void onSearchRecord(PoiSelectParam param, boolean cameraIsMove, SearchRecordSwitchView view);

    /**
     * 设置搜索模式
     */
    void onModeChanged(int contentSearch);
    /**
     * 点击地址
     */
    void onPoiClick(PoiSelectParam param, RpcPoi pois);
}
