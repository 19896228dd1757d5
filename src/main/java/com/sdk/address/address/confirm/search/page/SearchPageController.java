/*
 * Runs POI searches on one background thread, posts each answer back to the main thread and stacks
 * it as a page; the newest page is the current one. Showing a page sends its first place to the
 * callback as the recommendation. The same place goes through MapPresenter onto the POI page's pin
 * and into the bottom card, along with all of that page's places. A failed search gives the
 * callback a retry that repeats the same param. goBack pops a page and shows the one below it.
 * destroy sets a flag that every posted result checks, so answers that arrive after it are
 * dropped.
 */
package com.sdk.address.address.confirm.search.page;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.sdk.address.R;
import com.sdk.address.address.confirm.search.SearchConfirmCallback;
import com.sdk.address.address.confirm.search.page.map.SearchPoiDataPair;
import com.sdk.address.address.confirm.search.widget.SearchBottomLayout;
import com.sdk.poibase.PoiHttp;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import log.AddressLog;
import mapcontrol.SearchMapElementController;

/**
 * Runs the search-confirm map: each search (the page's query in its city, around the city's
 * place or else the driver's position) asks the POI server for places and becomes a page; the
 * first place goes to the POI page (MapSearchPoiPage: its SearchPin on the map, the pin's address
 * in the bottom card), listed there with the others; a place clicked there is shown instead, and
 * the confirmed one goes back to the page.
 */
public class SearchPageController {
    public static final String PATH_POI_SEARCH = "/poiservice/poi/search";
    /**
     * Static, so every controller shares one worker thread, and searches run one at a time in the
     * order they were submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** The POI server's answer: the places it found. */
    public static class PoiListResult extends HttpResultBase {
        public ArrayList<RpcPoi> pois;
    }

    private PoiSelectParam selectParam;
    private final Map map;
    private final SearchConfirmCallback callback;
    private final SearchBottomLayout bottomLayout;
    private final MapPresenter mapPresenter = new MapPresenter();
    private final MapSearchPoiPage poiPage;
    /**
     * The stack of answered searches; its last element is the current page.
     */
    private final ArrayList<MapSearchListPage> pages = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Checked inside every posted runnable, so answers that arrive after destroy touch neither the
     * callback nor the views.
     */
    private boolean destroyed;
    private boolean entered;

    public SearchPageController(PoiSelectParam selectParam, Map map, View contentLayout, SearchConfirmCallback callback) {
        this.selectParam = selectParam;
        this.map = map;
        this.callback = callback;
        bottomLayout = contentLayout.findViewById(R.id.search_bottom_confirm_layout);
        // the POI page: the pin on the map, the card's address, the confirmed place back to the page
        poiPage = new MapSearchPoiPage(map, selectParam, callback, bottomLayout, new SearchMapElementController(map));
        search(selectParam);
    }

    /** Asks the POI server for the places matching the param's query around its city or the driver. */
    public static List<RpcPoi> searchPois(PoiSelectParam param) throws IOException {
        HashMap<String, Object> body = new HashMap<>();
        body.put("query", param.query);
        // The target address wins over the current address. Only when both are missing does the
        // request fall back to the param's city id and the location provider's live coordinates.
        RpcPoiBaseInfo target = param.searchTargetAddress != null ? param.searchTargetAddress : param.currentAddress;
        if (target != null) {
            body.put("city_id", target.city_id);
            body.put("lat", target.lat);
            body.put("lng", target.lng);
        } else {
            body.put("city_id", param.city_id);
            body.put("lat", LocationProvider.getInstance().getLat());
            body.put("lng", LocationProvider.getInstance().getLng());
        }
        PoiListResult result = PoiHttp.post(PATH_POI_SEARCH, body, PoiListResult.class);
        // A null answer or any nonzero errno becomes an IOException that carries the server's
        // message, so callers have a single failure path.
        if (result == null || result.errno != 0) {
            throw new IOException("POI search failed: " + (result == null ? null : result.errmsg));
        }
        // Never returns null: no places gives an empty list, which showPage handles by hiding the
        // card.
        return result.pois == null ? new ArrayList<>() : result.pois;
    }

    private void search(PoiSelectParam param) {
        EXECUTOR.execute(() -> {
            List<RpcPoi> pois;
            try {
                pois = searchPois(param);
            } catch (IOException e) {
                AddressLog.info("SearchPageController", "search failed " + e);
                mainHandler.post(() -> {
                    if (!destroyed) {
                        // The retry captures the same param, so retrying repeats the failed query
                        // even if updateSelectParam has changed the param since.
                        callback.onSearchFailed(() -> search(param));
                    }
                });
                return;
            }
            mainHandler.post(() -> {
                if (!destroyed) {
                    // Pages are pushed in the order the answers arrive, and the single worker
                    // thread keeps that equal to the order of the requests.
                    pages.add(new MapSearchListPage(param, pois));
                    showPage();
                }
            });
        });
    }

    private void showPage() {
        MapSearchListPage page = getCurrentPage();
        // With no page or no places, the bottom card is hidden, and the recommendation and the pin
        // stay as they were.
        if (page == null || page.pois.isEmpty()) {
            bottomLayout.setVisibility(View.GONE);
            return;
        }
        RpcPoi first = page.pois.get(0);
        callback.onRecommendPoiSet(first);
        mapPresenter.showPoi(false, SearchPoiDataPair.create(first, "first_page_poi_type"));
    }

    public MapSearchListPage getCurrentPage() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    public MapPresenter getMapPresenter() {
        return mapPresenter;
    }

    /** A new city or query: a new search, whose answer becomes the next page. */
    public void updateSelectParam(PoiSelectParam param) {
        selectParam = param;
        // Earlier pages are kept, so goBack can return to the previous query.
        search(param);
    }

    /** Steps back to the previous search's page; false when there is none. */
    public boolean goBack() {
        // The first page is never popped: with one page or none there is nothing to go back to.
        if (pages.size() <= 1) {
            return false;
        }
        pages.remove(pages.size() - 1);
        // At least one page remains after the pop, so getCurrentPage is not null here.
        selectParam = getCurrentPage().param;
        showPage();
        return true;
    }

    public void trackPoiClick(PoiSelectParam param, RpcPoi poi, String source, String entrance) {
        // poi must not be null; a missing base_info logs a null id.
        AddressLog.info("SearchPageController", "poi click " + (poi.base_info == null ? null : poi.base_info.poi_id)
                + " source=" + source + " entrance=" + entrance + " query=" + param.query);
    }

    /** The first surface change puts the pin where the page was entered for (the map-choose type). */
    public void onMapSurfaceChanged(String mapChooseType) {
        // Later calls skip the pin placement, and a null map-choose type is passed on as an empty
        // string.
        if (!entered) {
            entered = true;
            poiPage.initLocationByEntranceType(selectParam, mapChooseType == null ? "" : mapChooseType);
        }
        // Every surface change re-centres the camera on the last place shown, if there is one.
        if (mapPresenter.shown != null) {
            mapPresenter.moveTo(mapPresenter.shown.rpcPoi);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        // Set before the page is torn down, so results already queued on the main thread are
        // dropped.
        destroyed = true;
        poiPage.onPageDestroy();
    }

    /** Shows one place under the POI page's pin and in the bottom card with the search's other places. */
    public class MapPresenter {
        /**
         * The last pair that showPoi accepted; it is null until one is accepted and is
         * package-visible so onMapSurfaceChanged can re-centre on it.
         */
        SearchPoiDataPair shown;

        public void showPoi(boolean fromSearch, SearchPoiDataPair pair) {
            RpcPoi poi = pair.rpcPoi;
            // An invalid place is ignored entirely: shown, the pin and the card all keep the
            // previous place.
            if (poi == null || !poi.isBaseInfoValid()) {
                return;
            }
            shown = pair;
            poiPage.setSugPoi(poi, pair.poiType);
            MapSearchListPage page = getCurrentPage();
            // The card gets the place together with the current page's whole list, or a null list
            // before any page exists.
            bottomLayout.show(fromSearch, new CommonAddressResult(poi, page == null ? null : page.pois));
        }

        void moveTo(RpcPoi poi) {
            // Reads base_info directly; the places that reach it from onMapSurfaceChanged have
            // already passed showPoi's base-info check.
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(poi.base_info.lat, poi.base_info.lng)));
        }
    }
}
