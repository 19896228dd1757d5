/*
 * Serves address selection by forwarding PoiSelectParam requests to a PoiRepository or to a shared
 * CommonAddressRepository, and relays each outcome to a ResultCallback. The PoiRepository handles
 * recommendations, suggestions, home and company lookups and submissions; the
 * CommonAddressRepository handles common-address fetches and updates. Before most requests,
 * fillCurrentLocation overwrites the parameter's currentAddress with the device's last effective
 * fix, so the request carries fresh coordinates. When postProcessEnabled is set, recommendation
 * and suggestion answers go through the handle* methods instead of straight to the caller. Common
 * addresses are also cached as Gson JSON in a KeyValueStore, under keys built from cachePrefix.
 */
package rd0;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sdk.address.R;
import com.sdk.address.util.NetworkErrorUtil;
import com.sdk.address.util.PoiConverter;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import app.calsatia.CalsaTia;

import java.io.IOException;
import java.util.ArrayList;

import poirepo.PoiRepositoryFactory;
import poirepo.PoiRepository;
import te0.ResultCallback;

import se0.AddressRepositoryCallback;
import se0.AddressResult2;

public class SolmeLioAddressModel extends BaseAddressModel implements SolmeLioModelApi {

    public final Context context;
    /**
     * Chosen by PoiRepositoryFactory from the isOversea flag given to the constructor; serves
     * recommendation, suggestion, home/company and submit requests.
     */
    public PoiRepository repository;
    /**
     * Shared instance from getInstance. After a fetch or update succeeds, the common address is
     * read back from it by user id rather than taken from the callback's result.
     */
    public addressrepo.CommonAddressRepository addressRepository;

    public static final String TAG = "SolmeLioAddressModelr";

    /**
     * Prepended to the address type to form the KeyValueStore key, so type "home" is stored under
     * "ADDRESShome".
     */
    public final String cachePrefix = "ADDRESS";
    /**
     * Built once in the constructor from CalsaTia.getMccFor and the version code, e.g. values 460
     * and 12 give "cityListKey_of_460_12".
     */
    public final String cityListKey;


    public SolmeLioAddressModel(Context context, boolean isOversea) {
        super(context);
        this.context = context;
        this.repository = PoiRepositoryFactory.create(context, isOversea);
        this.addressRepository = addressrepo.CommonAddressRepository.getInstance(context);
        this.cityListKey = "cityListKey_of_" + CalsaTia.getMccFor(context.getApplicationContext()) + "_" + SystemUtil.getVersionCode();
    }


    /**
     * Replaces solmeLioParam.currentAddress with a new RpcPoiBaseInfo holding the last known
     * latitude and longitude, but only when the location manager reports an effective fix. Only
     * city_id and city_name carry over from the previous currentAddress; its other fields are
     * dropped. With no context or no valid fix, the parameter is left untouched. solmeLioParam
     * itself is dereferenced, so it must not be null.
     */
    public final void fillCurrentLocation(PoiSelectParam solmeLioParam) {
        Context c = context;
        if (c == null) return;
        //获取定位位置
        DIDILocation loc = DIDILocationManager.getInstance(c).getLastLocation();
        //如果当前定位有效的话则使用当前位置
        if (loc != null && loc.isEffective()) {
            RpcPoiBaseInfo baseInfo = new RpcPoiBaseInfo();
            baseInfo.lat = loc.getLatitude();
            baseInfo.lng = loc.getLongitude();
            if (solmeLioParam.currentAddress != null) {
                baseInfo.city_id = solmeLioParam.currentAddress.city_id;
                baseInfo.city_name = solmeLioParam.currentAddress.city_name;
            }
            solmeLioParam.currentAddress = baseInfo;
        }
    }

    /**
     * 保存选址(或修改地址)成功的地址
     */
    @Override
    public void saveRecentPoi(PoiSelectParam solmeLioParam, RpcPoi poic) {
        // Null inputs or a missing repository end the call silently.
        if(solmeLioParam == null || poic == null) return;
        if (repository == null) return;
        // Both callback branches are empty, so neither success nor failure is reported to anyone.
        repository.recordSelectedPoi(solmeLioParam, poic, new rpc.RpcCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase result) {
            }

            @Override
            public void onError(IOException e) {
            }
        });
    }

    @Override
    public void fetchCommonAddress(final PoiSelectParam solmeLioParam, String poiType, final ResultCallback<RpcCommon> callback) {
        // A null parameter returns without ever invoking callback, so a caller waiting on it gets
        // no answer.
        if(solmeLioParam == null) return;
        fillCurrentLocation(solmeLioParam);
        addressRepository.fetchCommonAddress(solmeLioParam, new AddressRepositoryCallback() {
            @Override
            public void onSuccess(AddressResult2 result) {
                // The AddressResult2 is ignored; the answer is re-read from addressRepository by
                // uid. Without getUserInfoCallback, an empty RpcCommon is delivered.
                RpcCommon common = new RpcCommon();
                if (solmeLioParam.getUserInfoCallback != null) {
                    common = addressRepository.getCommonAddress(solmeLioParam.getUserInfoCallback.getUid());
                }
                if (callback != null)
                    callback.onSuccess(common);
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null)
                    callback.onFailure(e);
            }
        });
    }

    @Override
    public void queryRecommendPoi(final PoiSelectParam solmeLioParam, final ResultCallback<RpcRecSug> callback) {
        if(solmeLioParam == null || repository == null) return;
        fillCurrentLocation(solmeLioParam);
        repository.requestRecommendPoi(solmeLioParam, new rpc.RpcCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug result) {
                // With post-processing on, the handler receives the address type, city id and
                // resolved user id along with the result, and callback is handed to it instead of
                // being called here.
                if (postProcessEnabled) {
                    handleRecommendResult(result, solmeLioParam.addressType,
                            solmeLioParam.city_id, resolveUserId(solmeLioParam), callback);
                } else {
                    if (callback != null)
                        callback.onSuccess(result);
                }
            }

            @Override
            public void onError(IOException e) {
                // Errors follow the same split, so the handler also sees failures for the same
                // type, city and user.
                if (postProcessEnabled) {
                    handleRecommendFailure(solmeLioParam.addressType,
                            solmeLioParam.city_id, resolveUserId(solmeLioParam), callback, e);
                } else {
                    if (callback != null)
                        callback.onFailure(e);
                }
            }
        });
    }

    @Override
    public void queryPoiRecSug(final PoiSelectParam solmeLioParam, final RpcPoi poic,final ResultCallback<RpcRecSug> callback) {
        if(solmeLioParam == null || poic == null) return;
        if (repository == null) return;
        fillCurrentLocation(solmeLioParam);
        // This is a plain relay with no post-processing; the result or error goes straight to
        // callback when one is present.
        repository.requestPoiRecSug(solmeLioParam, poic, new rpc.RpcCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });

    }

    @Override
    public void fetchPoiName(final PoiSelectParam solmeLioParam,final ResultCallback<String> callback) {

    }

    @Override
    public void saveCachedCommonAddress(String poiType, RpcCommon common) {
        // A null common deletes the key instead of storing serialized null, so a later read finds
        // nothing.
        final String key = cachePrefix + poiType;
        com.sdk.poibase.store.KeyValueStore storage = com.sdk.poibase.store.KeyValueStore.getInstance(getContext());
        if (common == null) {
            storage.remove(key);
        } else {
            storage.putString(key, new Gson().toJson(common));
        }
    }

    @Override
    public RpcCommon getCachedCommonAddress(String poiType) {
        final String key = cachePrefix + poiType;
        com.sdk.poibase.store.KeyValueStore storage = com.sdk.poibase.store.KeyValueStore.getInstance(getContext());
        // A missing key reads as the empty default, and the method returns null.
        String json = storage.getString(key, "");
        if (TextUtils.isEmpty(json)) return null;
        Gson gson = new Gson();
        RpcCommon c = null;
        // Malformed JSON is logged and also yields null, so a corrupt cache looks the same as an
        // empty one to callers.
        try {
            c = gson.fromJson(json, RpcCommon.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return c;
    }

    @Override
    public void updateCommonAddress(final PoiSelectParam solmeLioParam, RpcPoi poic,final ResultCallback<RpcCommon> callback) {
        if(solmeLioParam == null) return;
        fillCurrentLocation(solmeLioParam);
        // Only solmeLioParam is null-checked; poic is forwarded as is.
        addressRepository.updateCommonAddress(solmeLioParam, poic, new AddressRepositoryCallback() {
            @Override
            public void onSuccess(AddressResult2 result) {
                // A toast is shown before callback runs on both branches, so callers see a message
                // even when they pass no callback.
                ToastHelper.showSuccessToast(getContext(), R.string.poi_one_address_update_address_succ);
                RpcCommon common = new RpcCommon();
                if (solmeLioParam.getUserInfoCallback != null) {
                    common = addressRepository.getCommonAddress(solmeLioParam.getUserInfoCallback.getUid());
                }
                if (callback != null)
                    callback.onSuccess(common);
            }

            @Override
            public void onFailure(IOException e) {
                // Network errors get the connectivity message; any other IOException gets the
                // generic error text.
                if (NetworkErrorUtil.isNetworkError(e)) {
                    ToastHelper.showErrorToast(getContext(), R.string.poi_one_address_error_net);
                } else {
                    ToastHelper.showErrorToast(getContext(), R.string.poi_one_address_error_message);
                }
                if (callback != null)
                    callback.onFailure(e);
            }
        });
    }

    @Override
    public void queryHomeCompanySuggest(final PoiSelectParam solmeLioParam, final ResultCallback<RpcRecSug> callback) {
        if(solmeLioParam == null || repository == null) return;
        fillCurrentLocation(solmeLioParam);
        repository.requestSuggest(solmeLioParam, new rpc.RpcCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug result) {
                // Like queryRecommendPoi, but the query text is also passed. handleSuggestFailure
                // takes callback and error before the query, unlike handleSuggestResult.
                if (postProcessEnabled) {
                    handleSuggestResult(result, solmeLioParam.addressType,
                            solmeLioParam.city_id, resolveUserId(solmeLioParam),
                            solmeLioParam.query,callback);
                } else {
                    if (callback != null)
                        callback.onSuccess(result);
                }
            }

            @Override
            public void onError(IOException e) {
                if (postProcessEnabled) {
                    handleSuggestFailure(solmeLioParam.addressType,
                            solmeLioParam.city_id, resolveUserId(solmeLioParam), callback, e, solmeLioParam.query);
                } else {
                    if (callback != null)
                        callback.onFailure(e);
                }
            }
        });
    }

    @Override
    public void fetchHomeCompanyAddress(final PoiSelectParam solmeLioParam, final ResultCallback<RpcCommon> callback) {
        if(solmeLioParam == null || repository == null) return;
        fillCurrentLocation(solmeLioParam);
        repository.requestCommonAddress(solmeLioParam, new rpc.RpcCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug result) {
                if (callback != null) {
                    // All work happens only when a callback exists. A null result is delivered as
                    // a success with null rather than as a failure.
                    if (result == null) {
                        callback.onSuccess(null);
                        return;
                    }

                    RpcCommon commonAddr = new RpcCommon();
                    commonAddr.commonAddresses = new ArrayList<>();

                    // Each side is converted separately, and a conversion yielding null is
                    // skipped, so the list may hold home, company, both or neither, always in that
                    // order.
                    RpcCommonPoi home = PoiConverter.toRpcCommonPoi(result.home_poi);
                    if (home != null) {
                        home.name = getContext().getString(R.string.poi_one_address_home);
                        // Localized strings overwrite the converted names, and the home entry is
                        // tagged type 3 while company gets type 4.
                        home.type = 3;

                        commonAddr.commonAddresses.add(home);
                    }
                    RpcCommonPoi company = PoiConverter.toRpcCommonPoi(result.company_poi);
                    if (company != null) {
                        company.name = getContext().getString(R.string.poi_one_address_company);
                        company.type = 4;

                        commonAddr.commonAddresses.add(company);
                    }

                    callback.onSuccess(commonAddr);
                }
            }

            @Override
            public void onError(IOException e) {
                if (callback != null)
                    callback.onFailure(e);
            }
        });
    }

    @Override
    public void submitPoiForCommon(PoiSelectParam solmeLioParam, RpcPoi poi, final ResultCallback<HttpResultBase> callback) {
        // Unlike the other requests, this does not refresh currentAddress before sending.
        repository.submitCommonPoi(solmeLioParam, poi, new rpc.RpcCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

}
