package com.didi.sdk.map.common.base.model;

import com.sdk.poibase.model.RpcPoi;

import java.util.List;

/** A place the address map settled on, with the other places found with it. */
public class CommonAddressResult {
    private final RpcPoi address;
    private final List<RpcPoi> addressList;

    public CommonAddressResult(RpcPoi address, List<RpcPoi> addressList) {
        this.address = address;
        this.addressList = addressList;
    }

    public RpcPoi getAddress() {
        return address;
    }

    public List<RpcPoi> getAddressList() {
        return addressList;
    }

    /** How the place was chosen (click_poi, click_card_list_poi, ...) and where its address came from (backend, none, ...). */
    private String clickType;
    private String requestSource;

    public String getClickType() {
        return clickType;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public String getRequestSource() {
        return requestSource;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }
}
