/*
 * Declares the POI-selection operations over PoiSelectParam. They cover choosing, selecting,
 * marking and updating RpcPoi entries, loading common addresses, and loading or saving the home
 * and company entries.
 */
package app.poi;

import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

public interface PoiApi {

    /**
     * mode is a raw int, and this interface does not restrict which values are accepted.
     */
    void setSearchMode(int mode);

    /**
     * 选择地址
     */
    void selectPoi(PoiSelectParam param, RpcPoi recommendPoi);

    /**
     * 提交地址数据
     */
    void choosePoi(PoiSelectParam param, RpcPoi rpcPoi);

    /**
     * 加载常用地址
     */
    void loadCommonAddresses(PoiSelectParam param);

    /**
     * 标记选中的地址
     */
    void markPoiSelected(PoiSelectParam param, RpcPoi pois);

    /**
     * 更新地址
     */
    void updatePoi(PoiSelectParam param, RpcPoi rpcPoi);

    /**
     * 加载家与公司信息
     */
    void loadHomeCompany(PoiSelectParam param);

    /**
     * 保存家与公司信息
     */
    void saveHomeCompany(PoiSelectParam param, String tag, boolean saveDelete);

}
