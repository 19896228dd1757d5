/*
 * Runs a search-and-confirm screen that reads a PoiSelectParam from the launching intent and
 * builds a header, a map and a preloaded DestinationConfirmFragment inside a list container that
 * slides in and out. When the map reports ready in onSurfaceChange, a SearchPageController is
 * built on a clone of the param, so presenter and map stay null until then. The fragment reports
 * city changes and picked places back through searchListener and fragmentListener, and selectParam
 * is the shared state those callbacks update. Back steps through controller pages before
 * finishing, a picked place is returned through setResultBack, and a local broadcast can close the
 * screen without the exit animation.
 */
package com.sdk.address.address.confirm.search;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.OnMapReadyCallback;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.sdk.address.R;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.bottom.PoiSearchListener;
import com.sdk.address.address.confirm.destination.DestinationConfirmFragment;
import com.sdk.address.address.confirm.destination.widget.DestinationConfirmCityAndAddressItem;
import com.sdk.address.address.confirm.search.page.MapSearchListPage;
import com.sdk.address.address.confirm.search.page.SearchPageController;
import com.sdk.address.address.confirm.search.page.map.SearchPoiDataPair;
import com.sdk.address.address.confirm.search.widget.SearchBottomLayout;
import com.sdk.address.address.confirm.search.widget.SearchConfirmHeaderView;
import com.sdk.address.commute.container.BaseAddressContainer;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.address.util.AddressConstants;
import com.sdk.address.util.AddressConverter;
import com.sdk.address.util.PoiUtil;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommonPoi;

import de0.HostContract;
import listener.PoiSelectHeaderViewListener;

import location.MyLocationController;

import log.AddressLog;

import support.CommonAddressHelper;
import support.SearchPageTracker;

/**
 * 搜索确认页
 */
public class SearchConfirmActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener, SearchConfirmCallback,
        HostContract.HostActivity {

    public static final String TAG = "SearchConfirmActivity";


    /**
     * 上一页传递的参数
     */
    public PoiSelectParam selectParam;
    /**
     * Computed in onCreate from mapChooseType and selectParam, then handed to the fragment's
     * arguments, so it must be set before initViews runs.
     */
    public String firstEnterOperationParam;

    public SearchConfirmHeaderView headerView;
    public DestinationConfirmCityAndAddressItem addressItem;
    /**
     * 展示地图及限定城市
     */
    public MapView mapView;
    /**
     * Null until onSurfaceChange delivers a map.
     */
    public Map map;

    /**
     * map region 控制
     */
    public SearchPageController presenter = null;
    /**
     * Read from the launching intent and passed to the header, to the first-enter parameter and to
     * the controller on each map surface change.
     */
    public String mapChooseType;

    /**
     * 展示联想列表
     */
    public FrameLayout listContainer = null;
    /**
     * Created and attached in addDestinationFragment during initViews; showFragment does nothing
     * while it is not yet added.
     */
    public DestinationConfirmFragment destinationFragment = null;
    /**
     * When set, applyMode resets the address item's edit state before reopening the list, and then
     * clears the flag.
     */
    public boolean fragmentPending = false;
    /**
     * True only while the slide-out animation runs, so onBackPressed does not start a second hide
     * on a list that is already leaving.
     */
    public boolean animatingOut = false;
    public SearchBottomLayout bottomLayout;

    //统计使用
    public long startTime = 0L;

    /**
     * Receives the fragment's search events; only city changes and place picks act, and the other
     * callbacks are left empty.
     */
    public final PoiSearchListener searchListener = new PoiSearchListener() {
        @Override
        public void onSearchTextChanged(@NonNull String s) {
        }

        @Override
        public void onPoiConfirmed(@Nullable RpcPoi poi) {
        }

        @Override
        public void onCityChanged(PoiSelectParam solmeLioParam) {
            // 当前城市切换时 退出预搜索 清理参数
            hideFragment();
            //更新后续所有要用到的城市信息
            selectParam = solmeLioParam;
            // The header city and query are refreshed from the new param, and the controller gets
            // its own clone so later header edits do not reach it through a shared object.
            addressItem.setRpcCity(PoiUtil.toRpcCity(selectParam.searchTargetAddress));
            headerView.getEndPoiSearchItem().setAddressViewEditText(solmeLioParam.query);
            presenter.updateSelectParam(selectParam.clone());
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onPoiSelected(RpcPoi rpcPoi, boolean recommendData) {

            hideFragment();

            // Shows the picked place on the map with the "second_page_poi_type" tag, then tracks
            // it as "rec_poi" when it came from recommendations and "sug_poi" otherwise.
            presenter.getMapPresenter().showPoi(true, SearchPoiDataPair.create(rpcPoi, "second_page_poi_type"));
            presenter.trackPoiClick(selectParam, rpcPoi
                    , recommendData ? "rec_poi" : "sug_poi", "search_second_page_entrance");
        }
    };

    /**
     * 隐藏、显示fragment
     */
    public final DestinationConfirmFragment.FragmentListener fragmentListener = new DestinationConfirmFragment.FragmentListener() {

        @Override
        public void onHide() {
            hideFragment();
        }

        @Override
        public void onFinishAll() {
            finishAllSugActivity();
        }

        // 从城市列表回到搜索页但是没有城市
        @Override
        public void onCityEmpty() {
            showCityModeIfNoCity();
        }
    };

    /**
     * Returns at once when the header already has a city with a positive id; a city id of 0 or
     * less, or no city, counts as "no city" and opens the city list.
     */
    public final void showCityModeIfNoCity() {
        if (null != headerView.getCurrentCity() && headerView.getCurrentCity().cityId > 0) {
            return;
        }

        // Runs 50 ms later through the header's message queue, hiding the bottom layout before the
        // city list slides in.
        headerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomLayout.setVisibility(View.GONE);
                showFragment(AddressConstants.SHOW_CITY_MODE);
            }
        }, 50L);
    }

    /**
     * 隐藏联想列表
     */
    public void hideFragment() {
        // Closes the keyboard before the slide-out so it does not stay over the map once the list
        // is gone.
        PoiUtil.hideKeyboard(this, addressItem);
        animateOutFragment();
    }



    @Override
    public void onRecommendPoiSet(RpcPoi poi) {
        // Hands the controller's recommended place to the address item with mode 2.
        addressItem.setRecommendPoi(poi, 2);
    }

    @Override
    public void onSearchFailed(Runnable retry) {
        // Opens the list in address mode first so the fragment can show its no-network view; the
        // retry action hides the list again before running the controller's retry.
        showFragment(AddressConstants.SHOW_ADDRESS_MODE);
        destinationFragment.showNoNetwork(() -> {
            hideFragment();
            retry.run();
        });
    }

    @Override
    public void onAbsorbPoiSet(RpcPoi poi) {
        // A place absorbed by the map is returned straight away with type 1, closing the screen.
        setResultBack(1, poi);
    }

    /**
     * header 部分顶部按钮点击事件监听
     */
    public final PoiSelectHeaderViewListener headerListener = new PoiSelectHeaderViewListener() {

        @Override
        public void onClear() {
            //进入搜索地址页面 清空按钮
            bottomLayout.setVisibility(View.GONE);
            // Clearing the text hides the bottom layout and reopens the list in address mode,
            // which with empty text shows only the history list.
            applyMode(true);
        }


        @Override
        public void onCityClick() {
            applyMode(false);

        }

        @Override
        public void onAddressAreaClick(int addType, String addTag) {
        }

        @Override
        public void onAddressClick(int addType, PoiSelectParam solmeLioParam, String currentPoiTag) {
        }

        @Override
        public void onFocusChanged(boolean isFoucs, EditText searchEditText) {
            if (isFoucs) {
                PoiUtil.showKeyboard(SearchConfirmActivity.this, searchEditText);
            }
        }
    };

    /**
     * Clears any pending edit state, then opens the list in city mode for false and address mode
     * for true.
     */
    private void applyMode(boolean isAddressMode) {
        if (fragmentPending) {
            addressItem.resetEditState();
        }
        fragmentPending = false;

        if (!isAddressMode) {
            showFragment(AddressConstants.SHOW_CITY_MODE);
        } else {
            showFragment(AddressConstants.SHOW_ADDRESS_MODE);
        }
    }


    /**
     * The place is written twice, as a raw RpcPoi under "poi_confirm_map_select_address" and
     * wrapped in an AddressResult under "ExtraAddressResult", then finish plays the slide-out
     * transition.
     */
    public void setResultBack(int type, RpcPoi address) {
        AddressLog.info("SearchConfirmActivity", "setResultBack type=" + type + " address=" + address);
        Intent intent = new Intent();
        intent.putExtra("poi_confirm_map_select_address", address);
        // the home/company block's callers read the place as an AddressResult
        AddressResult addressResult = new AddressResult();
        addressResult.address = address;
        intent.putExtra("ExtraAddressResult", addressResult);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 展示搜索
     */
    public final void showFragment(int addressSelectMode) {
        // Leaves the list hidden when the fragment is missing or not attached yet.
        if (null == destinationFragment || !destinationFragment.isAdded()) {
            return;
        }
        // On the map search list page the fragment opens prefilled with the current query; on any
        // other page it opens with only the city and point pair.
        if (presenter != null && presenter.getCurrentPage() instanceof MapSearchListPage) {


            destinationFragment.showSearchWithQuery(addressItem.getCurrentRpcCity()
                    , addressItem.getSolmeLioPointPairValue(), selectParam.query);
        } else {
            destinationFragment.showSearch(addressItem.getCurrentRpcCity()
                    , addressItem.getSolmeLioPointPairValue());
        }

        //设置是城市列表模式搜索模式 还是联想对象模式
        destinationFragment.setAddressSelectMode(addressSelectMode);
        // The list container is made visible before the slide-in starts, so the animation plays on
        // a shown view.
        Animation animation = AnimationUtils.loadAnimation(getApplication(),
                R.anim.departure_confirm_fragment_right_in);
        listContainer.setVisibility(View.VISIBLE);
        listContainer.startAnimation(animation);
        if (null != destinationFragment) {
            // In address mode an empty search box shows only the history list and returns, and any
            // text hides the history list; city mode leaves the history list as it is.
            if (addressSelectMode == AddressConstants.SHOW_ADDRESS_MODE) {

                if (TextUtils.isEmpty(headerView.getEndPoiSearchItem().getSearchAddressEditTextErasable().getText())) {
                    // 只展示历史联想列表
                    destinationFragment.showHistoryList();
                    return;
                }
                destinationFragment.hideHistoryList();
            }
        }
    }

    /**
     * Hides the history list at once but keeps the container visible until the slide-out ends,
     * when onAnimationEnd sets it to GONE and clears animatingOut.
     */
    public final void animateOutFragment() {
        Animation animation = AnimationUtils.loadAnimation(getApplication(),
                R.anim.departure_confirm_fragment_right_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animatingOut = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animatingOut = false;
                listContainer.setVisibility(View.GONE);
            }

            // A repeat is handled like the end, so the container is hidden and the flag cleared
            // either way.
            @Override
            public void onAnimationRepeat(Animation animation) {
                animatingOut = false;
                listContainer.setVisibility(View.GONE);
            }
        });
        listContainer.startAnimation(animation);
        if (null != destinationFragment) {
            destinationFragment.hideHistoryList();
        }
    }

    /**
     * 预先加载目的地搜索fragment
     */
    public final void addDestinationFragment() {
        // The container found here is the same view that the fragment is added into below.
        listContainer = findViewById(R.id.search_address_list_view);
        destinationFragment = new DestinationConfirmFragment();
        Bundle bundle = new Bundle();
        // The fragment gets a clone tagged with entrance page "select_dropoff_map", so setting
        // entrancePageId here does not change selectParam.
        PoiSelectParam param = selectParam.clone();
        param.entrancePageId = "select_dropoff_map";
        bundle.putSerializable("mSolmeLioParam", param);
        bundle.putString("mFirstEnterOperationParam", firstEnterOperationParam);


        destinationFragment.setArguments(bundle);
        destinationFragment.setPoiSearchListener(searchListener);
        destinationFragment.setFragmentListener(fragmentListener);
        // commitAllowingStateLoss lets the add go through even if the activity state was already
        // saved, at the cost that the add may be lost if that state is restored.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.search_address_list_view, destinationFragment, "mDestinationConfirmFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Answers with whether this activity is destroyed, using the BaseActivity check.
     */
    @Override
    public boolean isPinDragging() {
        return BaseActivity.isDestroy(this);
    }

    @Override
    public boolean isPinEnabled() {
        // Follows the same isDisplayMapLogo flag that onSurfaceChange uses for logo placement.
        return isDisplayMapLogo;
    }

    /** The host of the search fragment's home and company block. */
    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    /**
     * Kept so updateBackupSwitch can dismiss the dialog that showLoading opened.
     */
    public android.app.ProgressDialog loading;

    @Override
    public void showLoading(boolean cancelable) {
        // An indeterminate dialog with no title or message; cancelable decides whether the user
        // can dismiss it.
        loading = android.app.ProgressDialog.show(this, null, null, true, cancelable);
    }

    @Override
    public void updateBackupSwitch(BaseAddressContainer container, boolean success) {
        // The dialog is dismissed whatever the outcome, and a toast is shown only when the backup
        // switch failed.
        if (loading != null) {
            loading.dismiss();
        }
        if (!success) {
            Toast.makeText(this, R.string.backup_server_home_company_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean inContentView() {
        // Returning false, together with the empty loadContentView, leaves layout setup to
        // onCreate's own setContentView.
        return false;
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment's common-address container sees every result first, before the home and
        // company handling below.
        super.onActivityResult(requestCode, resultCode, data);
        if (destinationFragment != null && destinationFragment.commonAddressContainer != null) {
            destinationFragment.commonAddressContainer.onActivityResult(requestCode, resultCode, data);
        }
        // Requests 11 and 10 return company and home addresses, saved as common address types 2
        // and 1.
        if (data != null && Activity.RESULT_OK == resultCode) {
            // The name is set only when conversion gives a place, the fragment is updated only
            // while attached, and the save runs in every case, null place included.
            AddressResult addressResult = (AddressResult) data.getSerializableExtra("ExtraAddressResult");
            if (11 == requestCode) {
                RpcCommonPoi addressPoi = AddressConverter.toRpcCommonPoi(addressResult.address);
                if (addressPoi != null) { //添加公司地址
                    addressPoi.name = getString(R.string.poi_one_address_company);
                }
                if (null != destinationFragment && destinationFragment.isAdded()) {
                    destinationFragment.updateCompanyAddress(addressPoi);
                }
                CommonAddressHelper.saveCommonAddress(this, 2, addressPoi);
            } else if (10 == requestCode) {
                RpcCommonPoi addressPoi = AddressConverter.toRpcCommonPoi(addressResult.address);
                if (addressPoi != null) { //添加家地址
                    addressPoi.name = getString(R.string.poi_one_address_home);
                }
                if (null != destinationFragment && destinationFragment.isAdded()) {
                    destinationFragment.updateHomeAddress(addressPoi);
                }
                CommonAddressHelper.saveCommonAddress(this, 1, addressPoi);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Example: back while the list is shown and still, hides the list; back during its
        // slide-out, or with the list gone, goes to handleBack.
        if (listContainer.getVisibility() == View.VISIBLE && !animatingOut) {
            hideFragment();
        } else {
            handleBack();
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel closes every suggestion screen, while the back button steps back one controller
        // page first.
        if (v.getId() == R.id.search_cancel_button) {
            finishAllSugActivity();
        } else if (v.getId() == R.id.search_back_button) {
            handleBack();
        }
    }

    public final void handleBack() {
        // When the controller steps back a page, the header city and query are restored from
        // selectParam; with no controller yet, or nothing left to go back to, the screen finishes.
        if ((presenter != null && presenter.goBack())) {
            addressItem.setRpcCity(PoiUtil.toRpcCity(selectParam.searchTargetAddress));
            headerView.getEndPoiSearchItem().setAddressViewEditText(selectParam.query);

        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_confirm);
        setToolbarVisibility(View.GONE);
        Intent intent = getIntent();
        if (null != intent) {
            // A missing intent or param ends the screen before any view or map is set up, which is
            // why later lifecycle methods check mapView and presenter for null.
            selectParam = (PoiSelectParam) intent.getSerializableExtra("ExtraAddressParam");
        }

        // 检查必要组件与参数
        if (null == selectParam) {
            finish();
            return;
        }

        //select 城市不展示我的常用地址等
        selectParam.addressType = 2;
        selectParam.isShowCommonAddress = false;
        selectParam.isShowLocation = false;
        AddressLog.info(TAG
                , "onCreate-initialAddressPoi--（startPoiAddressPair == null）="
                        + (selectParam.startPoiAddressPair == null)
                        + "--" + (selectParam.endPoiAddressPair == null));

        mapChooseType = (String) intent.getSerializableExtra("map_choose_type_param");
        // Worked out before initViews, because addDestinationFragment puts this value into the
        // fragment's arguments.
        firstEnterOperationParam = CommonAddressHelper.getFirstEnterOperationParam(mapChooseType, selectParam);

        initViews(savedInstanceState);
        // The map is requested only after initViews has created and initialized mapView; the
        // result arrives in onSurfaceChange.
        mapView.getMapAsync(this);

        // Start of the page-duration measurement reported in onDestroy.
        startTime = System.currentTimeMillis();


        // Registered here and unregistered in onDestroy, so any screen that sends this action can
        // close this one.
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(finishReceiver, new IntentFilter("sdk_address_finish_sug_activity"));
        SearchPageTracker.Companion.trackPageShow(selectParam);
    }

    /**
     * Calls the base finish directly, skipping this class's finish override and its slide-out
     * transition, and prints any exception instead of throwing it.
     */
    public final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ("sdk_address_finish_sug_activity".equals(intent.getAction())) {
                try {
                    // 直接关闭，不带退出动画
                    SearchConfirmActivity.super.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public final void initViews(Bundle bundle) {

        mapView = findViewById(R.id.search_confirm_map_view);
        // Initialized with a vendor and given the saved state before the lifecycle forwarding in
        // onStart and onResume reaches it.
        mapView.init(MapVendor.DIDI);
        mapView.onCreate(bundle);

        headerView = findViewById(R.id.search_confirm_header_view);
        headerView.bindData(selectParam, mapChooseType);
        headerView.setSolmeLioHeaderViewListener(headerListener);
        headerView.setOnEndOnlyHeaderViewListener(new SearchConfirmHeaderView.OnEndOnlyHeaderViewListener() {
            @Override
            public void onEndOnlyClick() {

                // With no end item or no current city the list opens in city mode; otherwise it
                // opens in address mode.
                if (headerView.getEndPoiSearchItem() == null ||
                        headerView.getEndPoiSearchItem().getCurrentRpcCity() == null) {
                    applyMode(false);
                } else {
                    applyMode(true);
                }
            }
        });

        // Taken from the header only after bindData, so it holds the bound param's city and query.
        addressItem = headerView.getEndPoiSearchItem();
        findViewById(R.id.search_cancel_button).setOnClickListener(this);
        findViewById(R.id.search_back_button).setOnClickListener(this);

        bottomLayout = (SearchBottomLayout) findViewById(R.id.search_bottom_confirm_layout);

        // Called last because it reads the list container, selectParam and
        // firstEnterOperationParam, all set up by this point.
        addDestinationFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports the time since onCreate set startTime, then releases the receiver, location
        // updates, map and controller.
        SearchPageTracker.Companion.trackPageDuration(selectParam, System.currentTimeMillis() - startTime);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(finishReceiver);
        if (myLocation != null) {
            myLocation.stop();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onSurfaceChange(Map map) {
        // Ignored when the map is null, so presenter, location and the surface listener are
        // created only once a real map arrives.
        if (map == null) {
            return;
        }
        this.map = map;
        this.map.getUiSettings().setZoomControlsEnabled(false);
        this.map.getUiSettings().setCompassEnabled(false);
        // The logo and scale view are moved only when isDisplayMapLogo is set, both using logoLeft
        // as the left margin.
        if (isDisplayMapLogo) {
            this.map.getUiSettings().setLogoGravity(4);
            this.map.getUiSettings().setLogoMarginLeft(logoLeft);
            this.map.getUiSettings().setScaleViewMarginLeft(logoLeft);
        }

        // Built on a clone of selectParam, so later changes to selectParam reach the controller
        // only through updateSelectParam.
        presenter = new SearchPageController(selectParam.clone(), map, getContentLayout(), this);

        this.map.addOnSurfaceChangeListener(new Map.OnSurfaceChangeListener() {
            @Override
            public void onSurfaceChange() {
                // Each later surface change is forwarded with mapChooseType so the controller can
                // adjust the map region.
                presenter.onMapSurfaceChanged(mapChooseType);
            }
        });

        // Starts location updates tied to this map; they are stopped in onDestroy.
        myLocation = new MyLocationController(this, this.map, mLocationListener);
        myLocation.start();

    }

    @Override
    public void onPause() {
        super.onPause();
        // mapView and presenter can both be null here: mapView when onCreate finished early,
        // presenter until the map is ready.
        if (mapView != null) {
            mapView.onPause();
        }
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mapView != null) {
            mapView.onResume();
        }
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passes start and stop to the map view so its lifecycle follows the activity's.
        if (null != mapView) {
            mapView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != mapView) {
            mapView.onStop();
        }
    }


    /**
     * 当地图定位回调的时候调用
     */
    @Override
    public void handleLocationChanged(DIDILocation didiLocation) {
        // Location fixes are dropped until onSurfaceChange has created myLocation.
        if (myLocation != null) {
            myLocation.onLocationChanged(didiLocation);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every normal finish, including those from setResultBack and handleBack, plays the
        // slide-out exit; only finishReceiver skips it.
        overridePendingTransition(0, R.anim.poi_one_address_right_out);
    }
}
