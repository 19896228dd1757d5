/*
 * Declares the operations an address screen offers over AddressParam. They cover paging through
 * address lists, selecting, saving, updating, marking and deleting RpcPoi entries, and managing
 * the home and company entries and their display switch. Only saveAddress takes a RetryCallback
 * for its HttpResultBase result. Every method returns void, so any outcome must reach callers by
 * other means.
 */
package app.poi;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

import retry.RetryCallback;

public interface AddressApi {

    /**
     * 设置分页数
     */
    void setPageSize(int size);

    /**
     * 加载地址列表
     */
    void loadAddressList(AddressParam param);

    /**
     * 选择地址
     */
    void selectAddress(AddressParam param, RpcPoi recommendPoi);

    /**
     * 加载下一页地址列表
     */
    void loadAddresses(AddressParam param);

    /**
     * 加载指定页地址列表
     */
    void loadPage(AddressParam param, int page);

    /**
     * 提交地址数据
     */
    void saveAddress(AddressParam addressParam, RpcPoi rpcPoi, RetryCallback<HttpResultBase> retryCallback);

    /**
     * 更新地址数据
     */
    void updateAddress(AddressParam param, RpcPoi rpcPoi);

    /**
     * 标记选中的地址
     */
    void markAddressSelected(AddressParam param, RpcPoi pois);
    /**
     * 删除地址数据
     */
    void deleteAddress(AddressParam addressParam, RpcPoi rpcPoi);

    /**
     * 更新家与公司信息
     */
    void updateHomeCompany(AddressParam addressParam, String tag, boolean retryCallback);

    /**
     * 家与公司显示开关的设置
     */
    void setHomeCompanySwitch(AddressParam param, boolean heSwitch);

}
