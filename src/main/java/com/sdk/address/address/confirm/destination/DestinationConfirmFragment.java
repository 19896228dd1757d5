/*
 * Builds its views in code: a vertical LinearLayout holding a hidden history ListView and a
 * SearchListLayout. When the host activity is a HostContract.HostActivity, it also inflates a
 * CommonAddressContainer into the same root. The host drives the fragment. showSearch sets the
 * search target. showSearchWithQuery runs a search on a shared single-thread executor and applies
 * the answer on the main thread. updateHomeAddress and updateCompanyAddress feed the rows of the
 * history list. Picks from either list go to the PoiSearchListener and are remembered in an
 * in-memory history.
 */
package com.sdk.address.address.confirm.destination;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.sdk.address.address.bottom.PoiSearchListener;
import com.sdk.address.address.confirm.search.page.SearchPageController;
import com.sdk.address.address.confirm.search.widget.SearchListLayout;
import com.sdk.address.commute.container.CommonAddressContainer;
import com.sdk.address.util.AddressConstants;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;

import de0.HostContract;
import log.AddressLog;

/**
 * The search list over the search-confirm map: the places the POI server finds for the query in
 * the chosen city, listed by the SearchListLayout (loading, results, no result, no network with a retry;
 * a click picks one), above them the history list (home, company and the places
 * picked before), on top the home and company block (CommonAddressContainer, hosted by the page). Arguments: "mSolmeLioParam" (the page's param), "mFirstEnterOperationParam".
 */
public class DestinationConfirmFragment extends Fragment {
    /**
     * Host callbacks. Only onCityEmpty is called from here, when a search has no city outside the
     * city mode.
     */
    public interface FragmentListener {
        void onHide();

        void onFinishAll();

        void onCityEmpty();
    }

    private PoiSearchListener poiSearchListener;
    private FragmentListener fragmentListener;
    private PoiSelectParam param;
    private int addressSelectMode;
    private ListView historyList;
    private SearchListLayout resultList;
    public CommonAddressContainer commonAddressContainer;
    /**
     * Picks made in this fragment instance, newest first and without duplicates; kept only in
     * memory.
     */
    private final List<RpcPoi> history = new ArrayList<>();
    private final List<RpcPoi> results = new ArrayList<>();
    private RpcCommonPoi home;
    private RpcCommonPoi company;
    /**
     * Static, so the searches of all instances run one at a time, in the order they were
     * submitted.
     */
    private static final ExecutorService searchExecutor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Raised on each search. A posted answer applies only while its seq still equals this value,
     * so an older search's result never replaces a newer one's.
     */
    private int searchSeq;

    public void setPoiSearchListener(PoiSearchListener listener) {
        poiSearchListener = listener;
    }

    public void setFragmentListener(FragmentListener listener) {
        fragmentListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        param = (PoiSelectParam) requireArguments().getSerializable("mSolmeLioParam");
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        historyList = new ListView(requireContext());
        resultList = new SearchListLayout(requireContext());
        resultList.setSolmeLioParam(param);
        historyList.setVisibility(View.GONE);
        // position indexes historyShown(), rebuilt at click time in the same home, company,
        // history order that showHistoryList used for the rows.
        historyList.setOnItemClickListener((parent, view, position, id) -> pick(historyShown().get(position), true));
        resultList.setOnItemSelectedListener((poi, isRec, position) -> pick(poi, false));
        if (requireActivity() instanceof HostContract.HostActivity) {
            // When param already is an AddressParam, the container gets the same object and the
            // copies below change nothing. Otherwise a new AddressParam carries the user callback,
            // the query, the city and the target.
            AddressParam addressParam = param instanceof AddressParam ? (AddressParam) param : new AddressParam();
            addressParam.getUserInfoCallback = param.getUserInfoCallback;
            // the home/company page searches the page's query in its city
            addressParam.query = param.query;
            addressParam.city_id = param.city_id;
            addressParam.searchTargetAddress = param.searchTargetAddress;
            commonAddressContainer = new CommonAddressContainer((HostContract.HostActivity) requireActivity());
            commonAddressContainer.onInflate(inflater, root, addressParam);
        }
        root.addView(historyList);
        root.addView(resultList);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the host is not a HostActivity, so this guard is needed.
        if (commonAddressContainer != null) {
            commonAddressContainer.onDestroy();
        }
    }

    private void pick(RpcPoi poi, boolean recommendData) {
        // equals decides what counts as a duplicate. A new poi goes to the front; one already
        // present keeps its place.
        if (!history.contains(poi)) {
            history.add(0, poi);
        }
        if (poiSearchListener != null) {
            poiSearchListener.onPoiSelected(poi, recommendData);
        }
    }

    private List<RpcPoi> historyShown() {
        List<RpcPoi> shown = new ArrayList<>();
        // Home and company come first when set, then the history. For example, with home set, no
        // company and two picks, row 0 is home and rows 1 and 2 are the picks.
        if (home != null) {
            shown.add(home);
        }
        if (company != null) {
            shown.add(company);
        }
        shown.addAll(history);
        return shown;
    }

    private static List<String> names(List<RpcPoi> pois) {
        List<String> names = new ArrayList<>();
        for (RpcPoi poi : pois) {
            // A poi without base_info still gets a row, shown as "", so rows and positions stay
            // aligned.
            names.add(poi.base_info == null ? "" : poi.base_info.displayname);
        }
        return names;
    }

    /** Opens the search in the city, around the place of the point pair. */
    public void showSearch(RpcCity city, PoiSelectPointPair pointPair) {
        if (city != null) {
            // The target starts from the city's coordinates and moves to the point pair's poi when
            // that poi's base info is valid.
            RpcPoiBaseInfo target = new RpcPoiBaseInfo();
            target.city_id = city.cityId;
            target.city_name = city.cityName;
            target.lat = city.lat;
            target.lng = city.lng;
            if (pointPair != null && pointPair.rpcPoi != null && pointPair.rpcPoi.isBaseInfoValid()) {
                target.lat = pointPair.rpcPoi.base_info.lat;
                target.lng = pointPair.rpcPoi.base_info.lng;
            }
            // Written into the shared param, so the next search, which clones param, uses this
            // target.
            param.searchTargetAddress = target;
        } else if (fragmentListener != null && addressSelectMode != AddressConstants.SHOW_CITY_MODE) {
            // the page answers with the city mode, which opens the search again: once is enough
            fragmentListener.onCityEmpty();
        }
    }

    /** Opens the search and runs it for the query. */
    public void showSearchWithQuery(RpcCity city, PoiSelectPointPair pointPair, String query) {
        showSearch(city, pointPair);
        if (city == null) {
            // no city to search in (the page asks for one)
            return;
        }
        param.query = query;
        // The clone is the worker's own snapshot, so later changes to param do not alter a search
        // that is already queued.
        PoiSelectParam request = param.clone();
        // For example, queries "a" then "ab" take seq 1 and 2. When the answer for seq 1 arrives,
        // searchSeq is already 2, so that answer is dropped.
        final int seq = ++searchSeq;
        if (resultList != null) {
            resultList.showLoading();
        }
        searchExecutor.execute(() -> {
            List<RpcPoi> found;
            try {
                // Runs on the executor thread; only IOException is treated as a network failure.
                found = SearchPageController.searchPois(request);
            } catch (IOException e) {
                AddressLog.info("DestinationConfirmFragment", "search failed " + e);
                mainHandler.post(() -> {
                    if (seq == searchSeq && resultList != null) {
                        // The retry calls showSearchWithQuery again with the same city, point pair
                        // and query, and that call takes a new seq.
                        resultList.showNoNetwork(null, () -> {
                            showSearchWithQuery(city, pointPair, query);
                            return Unit.INSTANCE;
                        });
                    }
                });
                return;
            }
            mainHandler.post(() -> {
                if (seq != searchSeq) {
                    return;
                }
                // results is changed only on the main thread and only after the stale check, so it
                // always holds the latest search's answer.
                results.clear();
                results.addAll(found);
                if (resultList == null) {
                    return;
                }
                if (results.isEmpty()) {
                    resultList.showNoResult();
                } else {
                    // The layout gets a copy of results, so a later clear here does not change the
                    // list the layout holds.
                    resultList.showResults(false, new RpcRecSug.TrackParameter(), new ArrayList<>(results));
                }
            });
        });
    }

    /** Shows the list's no-network state; its retry runs {@code retry}. */
    public void showNoNetwork(Runnable retry) {
        if (resultList != null) {
            // The Kotlin callback must return Unit, hence Unit.INSTANCE. retry must be non-null.
            resultList.showNoNetwork(null, () -> {
                retry.run();
                return Unit.INSTANCE;
            });
        }
    }

    public void setAddressSelectMode(int mode) {
        addressSelectMode = mode;
    }

    public void showHistoryList() {
        // Builds a new adapter from historyShown() on each call, so the rows show home, company
        // and history as they stand at this call.
        historyList.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names(historyShown())));
        historyList.setVisibility(View.VISIBLE);
    }

    public void hideHistoryList() {
        historyList.setVisibility(View.GONE);
    }

    public void updateHomeAddress(RpcCommonPoi poi) {
        home = poi;
    }

    public void updateCompanyAddress(RpcCommonPoi poi) {
        company = poi;
    }
}
