// Stand-in for the POI SDK's entry (com.didi.nav.driving.sdk): opens its address page by intent, answers reverse geocoding from the coordinate sent.
package com.didi.nav.driving.sdk.params;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.util.Collections;

import rpc.RpcCallback;

public class PoiBaseApi {
    public static final String ACTION_ADDRESS_PAGE = "com.sdk.poibase.action.ADDRESS_PAGE";
    public static final String EXTRA_PARAM = "poi_param";
    public static final String EXTRA_RESULT = "poi_result";
    private static Context context;

    public void init(Context c) {
        context = c;
    }

    public void reverseGeo(Context c, ReverseGeoParam param, RpcCallback<ReverseGeoResult> callback) {
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.lat = param.lat;
        info.lng = param.lng;
        info.displayname = param.lat + "," + param.lng;
        ReverseGeoResult result = new ReverseGeoResult();
        result.rego_result = Collections.singletonList(new RpcPoi(info));
        callback.onSuccess(result);
    }

    public void startAddressPage(Activity a, PoiSelectParam<?, ?> param, int requestCode, boolean reset) {
        a.startActivityForResult(page(param), requestCode);
    }

    public void startAddressPageFromFragment(Fragment f, PoiSelectParam<?, ?> param, int requestCode, boolean reset) {
        f.startActivityForResult(page(param), requestCode);
    }

    private static Intent page(PoiSelectParam<?, ?> param) {
        return new Intent(ACTION_ADDRESS_PAGE).putExtra(EXTRA_PARAM, param);
    }
}
