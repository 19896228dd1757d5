/*
 * A value object passed with pin and address events. It holds the chosen place and the list of
 * places found with it, plus flags and strings describing how the place was reached, and request
 * context fields set after construction. The list is fixed at construction, while setRpcPoi can
 * replace the main place. The three-argument constructor is for a single place and leaves the list
 * null.
 */
package com.didi.sdk.map.common.base.model;

import com.sdk.poibase.model.RpcPoi;

import java.util.List;

/** A place the address map settled on, with the other places found with it. */
public class CommonAddressResult {
    private RpcPoi address;
    /**
     * Final and never replaced, but null when the three-argument constructor was used, so callers
     * must check it.
     */
    private final List<RpcPoi> addressList;
    /** The place was absorbed to by the pin; the name shown for it. */
    private boolean absorbed;
    private String displayName;
    /** The operation that led to the place, and how the address was had (none: no server answer). */
    private String operation;
    private String resultType;

    /**
     * Leaves absorbed false and all strings null; only the place and its list are set.
     */
    public CommonAddressResult(RpcPoi address, List<RpcPoi> addressList) {
        this.address = address;
        this.addressList = addressList;
    }

    /**
     * Chains to the two-argument constructor with a null list, then sets the absorb flag and
     * display name.
     */
    public CommonAddressResult(RpcPoi address, boolean absorbed, String displayName) {
        this(address, null);
        this.absorbed = absorbed;
        this.displayName = displayName;
    }

    /**
     * Replaces only the main place; the list and every other field keep their values.
     */
    public void setRpcPoi(RpcPoi poi) {
        this.address = poi;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public RpcPoi getAddress() {
        return address;
    }

    public List<RpcPoi> getAddressList() {
        // Returns the list as held, so changes a caller makes show up in this result.
        return addressList;
    }

    /** How the place was chosen (click_poi, click_card_list_poi, ...) and where its address came from (backend, none, ...). */
    private String clickType;
    /**
     * Free text with no check against the listed kinds.
     */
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

    /** Whether the pin was absorbed to the place. */
    public boolean isAbsorbed() {
        return absorbed;
    }

    /** The language of the answer, the place first given and its type, the fence, the request's category, whether the passenger guide shows, and the order's start. */
    public String language;
    /**
     * Held apart from address; nothing here keeps originAddress, orderStartPoint and the main
     * place in step.
     */
    public RpcPoi originAddress;
    public String poiType;
    public String originPoiType;
    /**
     * Set only through its setter or by direct assignment; null until one of them runs.
     */
    public com.sdk.poibase.model.poi.FenceInfo fenceInfo;
    public String requestCategory;
    /**
     * False unless set.
     */
    public boolean showPassengerGuide;
    public RpcPoi orderStartPoint;

    public void setLanguage(String language) { this.language = language; }

    public void setOriginAddress(RpcPoi originAddress) { this.originAddress = originAddress; }

    /**
     * The only getter among the public context fields; the others are read directly.
     */
    public String getPoiType() { return poiType; }

    public void setOriginPoiType(String originPoiType) { this.originPoiType = originPoiType; }

    public void setFenceInfo(com.sdk.poibase.model.poi.FenceInfo fenceInfo) { this.fenceInfo = fenceInfo; }

    public void setRequestCategory(String requestCategory) { this.requestCategory = requestCategory; }

    public void setShowPassengerGuide(boolean showPassengerGuide) { this.showPassengerGuide = showPassengerGuide; }

    public void setOrderStartPoint(RpcPoi orderStartPoint) { this.orderStartPoint = orderStartPoint; }
}
