/*
 * Implements the address SDK interface. Every page opener builds one explicit intent for the
 * search-confirm page and starts it for a result from an Activity or a Fragment. The intent
 * carries the param, the theme, a boolean flag, and optionally a RpcRecSug or a city id. The data
 * methods either run a PoiHttp post or a home/company store update on a new thread, or read at
 * once on the calling thread. Every result or IOException reaches the ResultCallback through
 * answer(). KeyValueStore keeps the last city list and one select param per city, and
 * CityIndexStore receives the city rows after each successful fetch.
 */
package com.sdk.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.sdk.address.address.AddressException;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.city.CityParam;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiHttp;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.store.KeyValueStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import a7.CityIndex;
import d7.CityIndexStore;
import md0.AddressApi;
import md0.CrossPageCache;
import pe0.LogUtil2;
import se0.HomeAndCompany;
import te0.ResultCallback;

/**
 * The address SDK's API (md0.AddressFactory creates it): the address pages open the search-confirm
 * page with the parameters; the requests go to the address server (the POI host) off the main
 * thread and answer on it; home and company go through the se0 home/company store.
 */
public class AddressApiImpl implements AddressApi {
    public static final String TAG = "AddressApi";
    public static final String SEARCH_CONFIRM_PAGE = "com.sdk.address.address.confirm.search.SearchConfirmActivity";
    public static final String PATH_CITY_LIST = "/poiservice/city/list";
    public static final String PATH_SUBMIT_ADDRESS = "/poiservice/address/submit";
    /**
     * Key prefix for cacheSolmeLioParam; for example, city 12 is stored under "solmelio_param_12".
     */
    public static final String CACHE_PARAM_PREFIX = "solmelio_param_";
    /**
     * This is a single key, so one cached city list serves every cityId that is passed to
     * fetchCityList.
     */
    public static final String CACHE_CITY_LIST = "city_list";

    /**
     * Null when the no-arg constructor is used; it is still put on every page intent as
     * "ExtraAddressTheme".
     */
    public final DidiAddressTheme theme;
    /**
     * Bound to the main looper, so answer() delivers every callback on the main thread, whatever
     * thread produced the result.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The city list answer of the address server. */
    public static class CityListResult extends HttpResultBase {
        public ArrayList<RpcCity> cities;
    }

    public AddressApiImpl() {
        this(null);
    }

    public AddressApiImpl(DidiAddressTheme theme) {
        this.theme = theme;
    }

    /**
     * Builds the intent shared by every opener. setClassName combines the context's package with
     * the page's class name string. The param goes under "ExtraAddressParam"; the AddressParam
     * openers pass theirs here too, so an AddressParam is a PoiSelectParam. The theme and the
     * boolean flag follow. A null param throws before any activity starts.
     */
    private Intent pageIntent(Context context, PoiSelectParam param, boolean hasDragUpMenuItem) throws AddressException {
        if (param == null) {
            throw new AddressException("AddressParam is null");
        }
        return new Intent().setClassName(context, SEARCH_CONFIRM_PAGE)
                .putExtra("ExtraAddressParam", param)
                .putExtra("ExtraAddressTheme", theme)
                .putExtra("ExtraDragUpMenuItem", hasDragUpMenuItem);
    }

    private void open(Activity activity, PoiSelectParam param, int requestCode, boolean flag, RpcRecSug recSug) throws AddressException {
        // The rec-sug extra is put even when it is null; callers that have none pass null.
        activity.startActivityForResult(pageIntent(activity, param, flag).putExtra("ExtraRecSug", recSug), requestCode);
    }

    private void open(Fragment fragment, PoiSelectParam param, int requestCode, boolean flag, RpcRecSug recSug) throws AddressException {
        // requireContext() throws IllegalStateException for a fragment that is not attached,
        // before any intent is built. The result comes back to the fragment's onActivityResult.
        fragment.startActivityForResult(pageIntent(fragment.requireContext(), param, flag).putExtra("ExtraRecSug", recSug), requestCode);
    }

    /**
     * The openers below differ only in the host and in what they pass as the flag and rec-sug
     * arguments. Each boolean, whatever its name, becomes the "ExtraDragUpMenuItem" extra.
     */
    @Override
    public void openSolmeLioActivity(Activity activity, PoiSelectParam param, int requestCode) throws AddressException {
        open(activity, param, requestCode, false, null);
    }

    @Override
    public void openSolmeLioActivityWithMenu(Activity activity, PoiSelectParam param, int requestCode, boolean hasDragUpMenuItem) throws AddressException {
        open(activity, param, requestCode, hasDragUpMenuItem, null);
    }

    @Override
    public void openSolmeLioActivityThird(Activity activity, PoiSelectParam param, int requestCode, boolean isHomePage) throws AddressException {
        open(activity, param, requestCode, isHomePage, null);
    }

    @Override
    public void openSolmeLioActivityFourth(Activity activity, PoiSelectParam param, int requestCode, boolean isHomePage) throws AddressException {
        open(activity, param, requestCode, isHomePage, null);
    }

    @Override
    public void openAddressActivityWithRecSug(Activity activity, AddressParam param, int requestCode, RpcRecSug recSug) throws AddressException {
        open(activity, param, requestCode, false, recSug);
    }

    /** The tree holds no city selection page; the request is logged and nothing opens. */
    @Override
    public void openCityActivityForResult(Activity activity, CityParam param, int requestCode) {
        LogUtil2.info(TAG, "no city page in this build, request " + requestCode);
    }

    @Override
    public void openAddressActivity(Activity activity, AddressParam param, int requestCode) throws AddressException {
        open(activity, param, requestCode, false, null);
    }

    @Override
    public void openAddressActivityWithFlag(Activity activity, AddressParam param, int requestCode, boolean hasDragUpMenuItem) throws AddressException {
        open(activity, param, requestCode, hasDragUpMenuItem, null);
    }

    @Override
    public void openSolmeLioFragment(Fragment fragment, PoiSelectParam param, int requestCode) throws AddressException {
        open(fragment, param, requestCode, false, null);
    }

    @Override
    public void openAddressFragmentWithFlagAndRecSug(Fragment fragment, AddressParam param, int requestCode, boolean addSearchMenu, RpcRecSug recSug) throws AddressException {
        open(fragment, param, requestCode, addSearchMenu, recSug);
    }

    @Override
    public void openAddressFragment(Fragment fragment, AddressParam param, int requestCode) throws AddressException {
        open(fragment, param, requestCode, false, null);
    }

    @Override
    public void openCityFragment(Fragment fragment, CityParam param, int requestCode) {
        LogUtil2.info(TAG, "no city page in this build, request " + requestCode);
    }

    @Override
    public void openAddressFragmentWithRecSug(Fragment fragment, AddressParam param, int requestCode, RpcRecSug recSug) throws AddressException {
        open(fragment, param, requestCode, false, recSug);
    }

    /**
     * The single delivery point for results. With no callback, nothing is posted. Otherwise
     * exactly one of onFailure or onSuccess runs later on the main thread, even when this is
     * called from the main thread.
     */
    private <T> void answer(ResultCallback<T> callback, T result, IOException error) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> {
            if (error != null) {
                callback.onFailure(error);
            } else {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * The city list: from the cache when useCache and one is kept, else from the address server;
     * a fetched list is cached and written to the city index.
     */
    @Override
    public void fetchCityList(Context context, int cityId, boolean useCache, boolean needCityId, int getResult, ResultCallback<ArrayList<RpcCity>> resultCallback) {
        KeyValueStore store = KeyValueStore.getInstance(context);
        // The default "" means there is no cache. A hit needs both useCache and a stored list, so
        // useCache false always goes to the server.
        String cached = store.getString(CACHE_CITY_LIST, "");
        if (useCache && !cached.isEmpty()) {
            // A cache hit is still posted, so the callback never runs inside this call. The cached
            // JSON holds the full CityListResult, and only its cities are passed on.
            answer(resultCallback, new Gson().fromJson(cached, CityListResult.class).cities, null);
            return;
        }
        // The request body holds only city_id and need_city_id, and is built on the calling thread
        // before the worker thread starts.
        Map<String, Object> body = new HashMap<>();
        body.put("city_id", cityId);
        body.put("need_city_id", needCityId);
        // Each uncached call starts a new thread. That thread does the post, then the cache write,
        // then the index rebuild, in that order.
        new Thread(() -> {
            try {
                CityListResult result = PoiHttp.post(PATH_CITY_LIST, body, CityListResult.class);
                // A null answer, a nonzero errno or a missing cities list all become one
                // IOException, so the cache and the index keep their old contents.
                if (result == null || result.errno != 0 || result.cities == null) {
                    throw new IOException("city list refused");
                }
                // Caching the whole result keeps the stored JSON in the CityListResult shape that
                // the cache branch parses.
                store.putString(CACHE_CITY_LIST, new Gson().toJson(result));
                // Each RpcCity becomes a CityIndex row with its id, name and group, and
                // replaceAllCities receives the full list. For example, 300 cities give 300 rows.
                ArrayList<CityIndex> index = new ArrayList<>();
                for (RpcCity city : result.cities) {
                    CityIndex row = new CityIndex();
                    row.cityID = city.cityId;
                    row.cityName = city.cityName;
                    row.groupName = city.group;
                    index.add(row);
                }
                CityIndexStore.replaceAllCities(context, index);
                answer(resultCallback, result.cities, null);
            } catch (IOException e) {
                answer(resultCallback, null, e);
            }
        }).start();
    }

    @Override
    public void submitAddress(Context context, AddressParam param, String cityId, ResultCallback<RpcCommon> resultCallback) throws AddressException {
        // Refused at once, before any thread starts, when there is no param or no user-info
        // callback to supply the uid.
        if (param == null || param.getUserInfoCallback == null) {
            throw new AddressException("AddressParam is null");
        }
        Map<String, Object> body = new HashMap<>();
        // getUid() runs on the calling thread. The body sends the uid, addressType, the cityId
        // string and targetAddress.
        body.put("uid", param.getUserInfoCallback.getUid());
        body.put("type", param.addressType);
        body.put("city_id", cityId);
        body.put("address", param.targetAddress);
        new Thread(() -> {
            try {
                RpcCommon result = PoiHttp.post(PATH_SUBMIT_ADDRESS, body, RpcCommon.class);
                // errno 0 is the only accepted answer; a null result or any other errno becomes
                // onFailure.
                if (result == null || result.errno != 0) {
                    throw new IOException("submit refused");
                }
                answer(resultCallback, result, null);
            } catch (IOException e) {
                answer(resultCallback, null, e);
            }
        }).start();
    }

    /** Sets the poi as the user's home (addressType 3) or company (4) through the home/company store. */
    @Override
    public void submitPoi(Context context, AddressParam param, RpcPoi poi, ResultCallback<RpcCommon> resultCallback) throws AddressException {
        // Only the home and company types pass. Any other addressType, or a missing param or poi,
        // throws before the thread starts.
        if (param == null || poi == null || (param.addressType != AddressParam.ADDRESS_TYPE_HOME
                && param.addressType != AddressParam.ADDRESS_TYPE_COMPANY)) {
            throw new AddressException("AddressParam.addressType illegal");
        }
        // The store is looked up on the calling thread; the update and the read-back run together
        // on the worker thread.
        se0.AddressApi store = se0.AddressApiImpl.getInstance(context);
        new Thread(() -> {
            boolean done = param.addressType == AddressParam.ADDRESS_TYPE_HOME
                    ? store.updateHome(param, poi) : store.updateCompany(param, poi);
            if (done) {
                // After a successful update, both home and company are read back for the uid. The
                // answer therefore lists the current pair, not only the entry that changed.
                answer(resultCallback, commonOf(store.getHomeAndCompany(param.getUserInfoCallback.getUid())), null);
            } else {
                // When the store returns false, this is reported through onFailure as an
                // IOException.
                answer(resultCallback, null, new IOException("address not saved"));
            }
        }).start();
    }

    /**
     * Home is added before company, and each is skipped when absent. The list therefore has zero,
     * one or two entries, in that order.
     */
    private static RpcCommon commonOf(HomeAndCompany hc) {
        RpcCommon common = new RpcCommon();
        common.commonAddresses = new ArrayList<>();
        add(common.commonAddresses, hc.home, AddressParam.ADDRESS_TYPE_HOME);
        add(common.commonAddresses, hc.company, AddressParam.ADDRESS_TYPE_COMPANY);
        return common;
    }

    private static void add(ArrayList<RpcCommonPoi> list, RpcPoi poi, int type) {
        if (poi == null) {
            return;
        }
        RpcCommonPoi common = new RpcCommonPoi();
        // The entry shares the poi's base_info, takes the home or company type from the caller,
        // and uses displayname as its name. The name is null when base_info is missing.
        common.base_info = poi.base_info;
        common.type = type;
        common.name = poi.base_info == null ? null : poi.base_info.displayname;
        list.add(common);
    }

    /** The user's home and company as kept by the home/company store. */
    @Override
    public void fetchCommonPois(Context context, AddressParam param, ResultCallback<ArrayList<RpcCommonPoi>> resultCallback) throws AddressException {
        if (param == null || param.getUserInfoCallback == null) {
            throw new AddressException("AddressParam is null");
        }
        // Unlike submitPoi, the store read runs on the calling thread; only the delivery is posted
        // to the main thread.
        HomeAndCompany hc = se0.AddressApiImpl.getInstance(context).getHomeAndCompany(param.getUserInfoCallback.getUid());
        answer(resultCallback, commonOf(hc).commonAddresses, null);
    }

    @Override
    public void cacheSolmeLioParam(Context context, int cityId, PoiSelectParam param) {
        // Stores the param as Gson JSON under the city's key; a later call for the same city
        // replaces it.
        KeyValueStore.getInstance(context).putString(CACHE_PARAM_PREFIX + cityId, new Gson().toJson(param));
    }

    @Override
    public void clearCache(Context context, int solmeLioFragmentIdentifier) {
        CrossPageCache.obtain().recycle(solmeLioFragmentIdentifier);
    }

    @Override
    public void initSolmeLio(Context context, PoiSelectParam param) {
        // A null param caches nothing; otherwise the param is filed under its own city_id.
        if (param != null) {
            cacheSolmeLioParam(context, param.city_id, param);
        }
    }

    @Override
    public void openSolmeLioActivityInCity(Activity activity, PoiSelectParam param, int requestCode, String cityId) {
        try {
            // Adds "ExtraCityId" instead of a rec-sug extra. This method declares no exception, so
            // a null param is logged here instead of being thrown.
            activity.startActivityForResult(pageIntent(activity, param, false).putExtra("ExtraCityId", cityId), requestCode);
        } catch (AddressException e) {
            LogUtil2.info(TAG, e.getMessage());
        }
    }

    @Override
    public void openSolmeLioActivityFlagged(Activity activity, PoiSelectParam param, int requestCode, boolean hasDragUpMenuItem) throws AddressException {
        open(activity, param, requestCode, hasDragUpMenuItem, null);
    }

    @Override
    public void openSolmeLioFragmentWithMenu(Fragment fragment, PoiSelectParam param, int requestCode, boolean hasDragUpMenuItem) throws AddressException {
        open(fragment, param, requestCode, hasDragUpMenuItem, null);
    }

    @Override
    public void openCityActivityWithFlag(Activity activity, CityParam param, int requestCode, boolean isStartFromFlierService) {
        openCityActivityForResult(activity, param, requestCode);
    }

    @Override
    public void openCityFragmentWithFlag(Fragment fragment, CityParam param, int requestCode, boolean isStartFromFlierService) {
        openCityFragment(fragment, param, requestCode);
    }

    @Override
    public void openSolmeLioFragmentAlt(Fragment fragment, PoiSelectParam param, int requestCode, boolean hasDragUpMenuItem) throws AddressException {
        open(fragment, param, requestCode, hasDragUpMenuItem, null);
    }

    @Override
    public void openSolmeLioFragmentFlagged(Fragment fragment, PoiSelectParam param, int requestCode, boolean hasDragUpMenuItem) throws AddressException {
        open(fragment, param, requestCode, hasDragUpMenuItem, null);
    }

    @Override
    public void openAddressActivityWithFlagAndRecSug(Activity activity, AddressParam param, int requestCode, boolean hasHomeAndCompany, RpcRecSug recSug) throws AddressException {
        open(activity, param, requestCode, hasHomeAndCompany, recSug);
    }

    @Override
    public void openAddressFragmentWithFlag(Fragment fragment, AddressParam param, int requestCode, boolean hasHomeAndCompany) throws AddressException {
        open(fragment, param, requestCode, hasHomeAndCompany, null);
    }
}
