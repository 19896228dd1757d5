/*
 * Builds and sends a point-of-interest report from the address-selection flow. The five-argument
 * report copies caller data from the PoiSelectParam into a FixInfo and pairs it with a fixed
 * ReportContext. It hands both to a ReportEntry, then reports a DetailInfo built from the optional
 * POI and the optional extra map. The four-argument overload makes the same call with no extra
 * map.
 */
package com.sdk.address.report;

import android.app.Activity;
import android.util.SparseArray;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.util.SystemUtil;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import app.calsatia.CalsaTia;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

import rq.ReportContext;

public class PoiReportHelper {

    /**
     * Address type names: every value in ADDRESS_TYPES is one of these, and OTHER_TYPE is only
     * used as the fallback for unmapped types.
     */
    public static final String PICKUP_TYPE = "pickup";
    public static final String DROPOFF_TYPE = "dropoff";
    public static final String HOME_TYPE = "home";
    public static final String OTHER_TYPE = "other";
    public static final String COMPANY_TYPE = "company";

    // Maps PoiSelectParam.addressType to the address type name sent with the report
    public static final SparseArray<String> ADDRESS_TYPES = new SparseArray<>(5);
    static {
        // Keys 2 and 5 both map to dropoff, so those two address types are reported identically.
        ADDRESS_TYPES.put(1, PICKUP_TYPE);
        ADDRESS_TYPES.put(2, DROPOFF_TYPE);
        ADDRESS_TYPES.put(3, HOME_TYPE);
        ADDRESS_TYPES.put(4, COMPANY_TYPE);
        ADDRESS_TYPES.put(5, DROPOFF_TYPE);
    }

    public static void report(Activity activity, PoiSelectParam param, ReportEntry.DetailPageType type, RpcPoiBaseInfo poi) {
        // Passing a null map leaves the location type, entrance type and user id of the DetailInfo
        // unset.
        report(activity, param, type, poi, null);
    }

    public static void report(Activity activity, PoiSelectParam<?, ?> param, ReportEntry.DetailPageType type, RpcPoiBaseInfo poi, @Nullable HashMap<String, String> reportMap) {
        // Both arguments are required: the activity supplies the application context for the
        // region code and hosts the ReportEntry, and a null in either ends the call silently with
        // nothing reported.
        if (activity == null || param == null) {
            return;
        }

        FixInfo.Builder infoBuilder = new FixInfo.Builder();
        // Uid and phone are set only when a user-info callback is present; otherwise the builder
        // leaves them unset.
        if (param.getUserInfoCallback != null) {
            infoBuilder.setUid(param.getUserInfoCallback.getUid());
            infoBuilder.setPhone(param.getUserInfoCallback.getPhone());
        }
        // The FixInfo source is fixed to "2", distinct from the "6" returned by the ReportContext
        // below.
        infoBuilder.setSource("2");
        infoBuilder.setAccKey(param.accKey);
        infoBuilder.setRegionCode(CalsaTia.getMccFor(activity.getApplicationContext()));
        infoBuilder.setVersion(SystemUtil.getVersion());
        infoBuilder.setProductId(String.valueOf(param.productid));
        infoBuilder.setRequesterType(param.requesterType);
        // A null query is sent as an empty string rather than null.
        infoBuilder.setQuery(param.query == null ? "" : param.query);

        RpcPoiBaseInfo currentAddress = param.currentAddress;
        // City id and coordinates come from param.currentAddress, not from the reported POI, and
        // stay unset when that address is null.
        if (currentAddress != null) {
            infoBuilder.setCityId(String.valueOf(currentAddress.city_id));
            infoBuilder.setLng(String.valueOf(currentAddress.lng));
            infoBuilder.setLat(String.valueOf(currentAddress.lat));
        }

        // Types missing from the table fall back to other; for example addressType 5 yields
        // dropoff, while 7 yields other.
        infoBuilder.setAddressType(ADDRESS_TYPES.get(param.addressType, OTHER_TYPE));

        FixInfo fixInfo = new FixInfo(infoBuilder);

        // Only the source is supplied here; every other getter of this context returns null.
        ReportContext reportContext = new ReportContext() {
            @Override
            public String getSource() {
                return "6";
            }

            @Override
            public String getRouteID() {
                return null;
            }

            @Override
            public String getOrderType() {
                return null;
            }

            @Override
            public String getPassengerId() {
                return null;
            }

            @Override
            public String getOrderID() {
                return null;
            }

            @Override
            public String getLatitude() {
                return null;
            }

            @Override
            public String getOrderStatus() {
                return null;
            }

            @Override
            public String getPhone() {
                return null;
            }

            @Override
            public String getDriverId() {
                return null;
            }

            @Override
            public String getDirection() {
                return null;
            }

            @Override
            public String getCityId() {
                return null;
            }

            @Override
            public String getLongitude() {
                return null;
            }

            @Override
            public String getTravelID() {
                return null;
            }
        };

        ReportEntry entry = new ReportEntry(activity, fixInfo, reportContext);
        ReportEntry.DetailInfo dInfo = new ReportEntry.DetailInfo();
        // Without a POI the DetailInfo carries nothing beyond any map fields; with one, its id,
        // address, display name and coordinates are copied, with lat passed before lng to LatLng.
        if (poi != null) {
            dInfo = new ReportEntry.DetailInfo();
            dInfo.poiid = poi.poi_id;
            dInfo.address = poi.address;
            dInfo.displayname = poi.displayname;
            dInfo.latlng = new LatLng(poi.lat, poi.lng);
        }
        // Keys absent from the map give null fields, since HashMap.get returns null for them.
        if (reportMap != null) {
            dInfo.locationType = reportMap.get("location_type");
            dInfo.entranceType = reportMap.get("entrance_type");
            dInfo.userid = reportMap.get("userid");
        }
        // The caller's page type is passed through unchanged together with the assembled detail
        // info.
        entry.report(type, dInfo);
    }

}
