/*
 * Declares the common-address operations keyed by PoiSelectParam: saving, loading from the network
 * or from cache, and updating the home and company switch.
 */
package app.poi;

import com.sdk.poibase.PoiSelectParam;

public interface CommonAddressApi {
    /**
     * 提交地址数据
     */
    void saveCommonAddress(PoiSelectParam param, String choose);

    /**
     * 加载常用地址
     */
    void loadCommonAddresses(PoiSelectParam param);
    
    /**
     * 更新home&company switch
     */
    void updateHomeCompanySwitch(PoiSelectParam param, boolean showHomeCompanySwitch);
    /**
     * 加载缓存中常用地址数据
     */
    void loadCachedCommonAddresses(PoiSelectParam param);
}
