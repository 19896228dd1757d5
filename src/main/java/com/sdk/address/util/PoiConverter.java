/*
 * Converts between the full RpcPoi model and the flatter RpcCommonPoi, and builds an RpcCommon
 * list of home and company entries from a recommendation response. The builders call
 * toRpcCommonPoi on the home and company POIs, then overwrite name with a localized label and copy
 * the response's search id. The two converters copy the same twelve fields in opposite directions;
 * other base_info fields do not survive a round trip.
 */
package com.sdk.address.util;

import android.content.Context;

import com.sdk.address.R;
import com.sdk.address.fastframe.ResourceProvider;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;

public class PoiConverter {

    /**
     * rpcRecSug and context must not be null. Home is added before company, and each is added only
     * when its POI and base_info are present, so the list holds 0 to 2 entries while errno is
     * still 0.
     */
    public static RpcCommon buildCommonAddresses(Context context, RpcRecSug rpcRecSug) {
        RpcCommon rpcCommon = new RpcCommon();
        rpcCommon.errno = 0;
        rpcCommon.commonAddresses = new ArrayList<>();
        RpcCommonPoi homePoi = toRpcCommonPoi(rpcRecSug.home_poi);
        if (homePoi != null) {
            homePoi.name = context.getString(R.string.poi_one_address_home_param);
            homePoi.searchId = (rpcRecSug.search_id);
            rpcCommon.commonAddresses.add(homePoi);
        }
        RpcCommonPoi companyPoi = toRpcCommonPoi(rpcRecSug.company_poi);
        if (companyPoi != null) {
            companyPoi.name = context.getString(R.string.poi_one_address_company_param);
            companyPoi.searchId = (rpcRecSug.search_id);
            rpcCommon.commonAddresses.add(companyPoi);
        }
        return rpcCommon;
    }

    /**
     * Same as buildCommonAddresses but reads labels from a ResourceProvider and also sets type to
     * 3 for home and 4 for company.
     */
    public static RpcCommon buildCommonAddressesWithType(ResourceProvider provider, RpcRecSug rpcRecSug) {
        RpcCommon rpcCommon = new RpcCommon();
        rpcCommon.errno = 0;
        rpcCommon.commonAddresses = new ArrayList<>();
        RpcCommonPoi homePoi = toRpcCommonPoi(rpcRecSug.home_poi);
        if (homePoi != null) {
            homePoi.name = provider.getString(R.string.poi_one_address_home_param);
            homePoi.type = 3;
            homePoi.searchId = (rpcRecSug.search_id);
            rpcCommon.commonAddresses.add(homePoi);
        }
        RpcCommonPoi companyPoi = toRpcCommonPoi(rpcRecSug.company_poi);
        if (companyPoi != null) {
            companyPoi.name = provider.getString(R.string.poi_one_address_company_param);
            companyPoi.type = 4;
            companyPoi.searchId = (rpcRecSug.search_id);
            rpcCommon.commonAddresses.add(companyPoi);
        }
        return rpcCommon;
    }

    /**
     * Returns null for null input. Name and type from the common POI are not carried over, and
     * searchId goes on the RpcPoi itself, not on base_info.
     */
    public static RpcPoi toRpcPoi(RpcCommonPoi rpcCommonPoi) {
        if (rpcCommonPoi == null) {
            return null;
        }
        RpcPoi rpcPoi = new RpcPoi();
        rpcPoi.base_info = new RpcPoiBaseInfo();
        rpcPoi.base_info.displayname = rpcCommonPoi.displayName;
        rpcPoi.base_info.address = rpcCommonPoi.address;
        rpcPoi.base_info.addressAll = rpcCommonPoi.addressDetail;
        rpcPoi.base_info.lat = rpcCommonPoi.latitude;
        rpcPoi.base_info.lng = rpcCommonPoi.longitude;
        rpcPoi.base_info.city_name = rpcCommonPoi.cityName;
        rpcPoi.base_info.city_id =rpcCommonPoi.cityId;
        rpcPoi.base_info.poi_id = rpcCommonPoi.poi_id;
        rpcPoi.base_info.countryId = rpcCommonPoi.countryID;
        rpcPoi.base_info.countryCode = rpcCommonPoi.countryCode;
        rpcPoi.searchId = rpcCommonPoi.searchId;
        rpcPoi.base_info.srctag = rpcCommonPoi.srcTag;
        return rpcPoi;
    }

    /**
     * Returns null when either the POI or its base_info is missing; name and type stay unset here,
     * which is why the builders fill them in.
     */
    public static RpcCommonPoi toRpcCommonPoi(RpcPoi rpcPoi) {
        if (rpcPoi == null || rpcPoi.base_info == null) {
            return null;
        }
        RpcCommonPoi rpcCommonPoi = new RpcCommonPoi();
        rpcCommonPoi.displayName = rpcPoi.base_info.displayname;
        rpcCommonPoi.address = rpcPoi.base_info.address;
        rpcCommonPoi.addressDetail = rpcPoi.base_info.addressAll;
        rpcCommonPoi.latitude = rpcPoi.base_info.lat;
        rpcCommonPoi.longitude = rpcPoi.base_info.lng;
        rpcCommonPoi.cityId = rpcPoi.base_info.city_id;
        rpcCommonPoi.cityName = rpcPoi.base_info.city_name;
        rpcCommonPoi.poi_id = rpcPoi.base_info.poi_id;
        rpcCommonPoi.countryID = rpcPoi.base_info.countryId;
        rpcCommonPoi.countryCode = rpcPoi.base_info.countryCode;
        rpcCommonPoi.searchId = rpcPoi.searchId;
        rpcCommonPoi.srcTag = rpcPoi.base_info.srctag;
        return rpcCommonPoi;
    }


}
