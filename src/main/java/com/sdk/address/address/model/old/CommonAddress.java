/*
 * Holds one place record whose fields Gson fills from short JSON keys such as "area", "to_name"
 * and "lat", or which can be copied from an Address. getFullAddress picks the first non-empty text
 * among address, addressDetail and the display name, and toString prints every field.
 */
package com.sdk.address.address.model.old;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonAddress implements Serializable {
    @SerializedName("area")
    public int cityId = 0;

    @SerializedName("cityname")
    public String cityName;

    @SerializedName("name")
    public String name;

    @SerializedName("to_name")
    public String displayName;

    @SerializedName("to_address")
    public String address;

    @SerializedName("addr")
    public String addressDetail;

    /**
     * A missing value leaves 0.0, which looks the same as a real zero coordinate.
     */
    @SerializedName("lat")
    public double latitude;

    @SerializedName("lng")
    public double longitude;

    @SerializedName("uid")
    public String uid;

    @SerializedName("searchid")
    public String searchId;

    @SerializedName("srctag")
    public String srcTag;

    public CommonAddress() {}

    /**
     * 地址名称
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * 完整地址
     */
    public String getFullAddress() {
        // TextUtils.isEmpty treats null and "" alike, so address "" with addressDetail "Gate 2"
        // returns "Gate 2". If all three are empty, the display name is returned even when it is
        // null.
        if (!TextUtils.isEmpty(address)) {
            return address;
        } else if (!TextUtils.isEmpty(addressDetail)) {
            return addressDetail;
        } else {
            return getDisplayName();
        }
    }

    @Override
    public String toString() {
        return "CommonAddressResult{" +
                "cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", name='" + name + '\'' +
                ", displayName='" + displayName + '\'' +
                ", address='" + address + '\'' +
                ", addressDetail='" + addressDetail + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", uid=" + uid +
                ", searchid=" + searchId +
                ", srctag=" + srcTag +
                '}';
    }

    /**
     * With a null addr, every field keeps its default: cityId 0, strings null and coordinates 0.0.
     * name is never copied here, so it stays null.
     */
    public CommonAddress(Address addr) {
        if (addr != null) {
            this.cityId = addr.cityId;
            this.cityName = addr.cityName;
            this.displayName = addr.getDisplayName();
            this.address = addr.getAddress();
            // addressDetail gets the same value as address, so the addressDetail branch in
            // getFullAddress cannot win for objects built here.
            this.addressDetail = addr.getAddress();
            this.latitude = addr.latitude;
            this.longitude = addr.longitude;
            this.searchId = addr.searchId;
            this.srcTag = addr.srcTag;
            this.uid = addr.uid;
        }
    }
}
